/*
 * ButterKnife binding for WebActivity. The constructor finds the required close button and WebView
 * in the source view and assigns them to the activity's fields. unbind nulls those fields so the
 * activity is no longer referenced, and a second unbind call throws IllegalStateException.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mCloseImageButton'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseImageButton = null;
    target.mWebView = null;
  }
}
