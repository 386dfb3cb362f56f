/*
 * Connects FeedbackActivity to its layout: the constructor stores the web_view WebView in mWebView
 * and routes btn_close clicks to closeClick, and unbind undoes both.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view2;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View view) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.btn_close, "method 'closeClick'");
        // Kept in a field so unbind can remove the click listener.
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        view2.setOnClickListener(null);
        view2 = null;
    }
}
