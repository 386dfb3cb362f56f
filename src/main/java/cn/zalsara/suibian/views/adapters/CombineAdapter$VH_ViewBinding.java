/*
 * Connects the image, title and time views of a recipe grid cell to CombineAdapter.VH by resource
 * id; each lookup throws if the id is missing or the view has the wrong type.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class CombineAdapter$VH_ViewBinding implements Unbinder {
  public CombineAdapter$VH_ViewBinding(CombineAdapter.VH target, View source) {
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
