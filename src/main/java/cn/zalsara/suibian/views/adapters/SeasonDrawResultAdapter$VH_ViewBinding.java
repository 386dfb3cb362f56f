/*
 * Fills the image and text views of SeasonDrawResultAdapter.VH from grid_item_draw. Both lookups
 * are required and throw on a missing id or a wrong view class. ButterKnife.bind finds this
 * constructor through the holder's binary name.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class SeasonDrawResultAdapter$VH_ViewBinding implements Unbinder {

  public SeasonDrawResultAdapter$VH_ViewBinding(
      SeasonDrawResultAdapter.VH target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override public void unbind() {

  }
}
