/*
 * Connects a BackPackAdapter.ViewHolder to its row views by looking up each field's id in the
 * source view and casting it through ButterKnife's Utils. A missing id or a wrong view type
 * throws.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class BackPackAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BackPackAdapter$ViewHolder_ViewBinding(BackPackAdapter.ViewHolder target, View source) {
    target.mPropsImageView = Utils.findRequiredViewAsType(source, R.id.img_props, "field 'mPropsImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_props_name, "field 'mNameTextView'", TextView.class);
    target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_props_num, "field 'mNumTextView'", TextView.class);
    target.mBGFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mBGFrameLayout'", FrameLayout.class);
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagTextView'", TextView.class);
  }

  /**
   * Nothing is released here, and the holder's fields stay set.
   */
  @Override
  public void unbind() {}
}
