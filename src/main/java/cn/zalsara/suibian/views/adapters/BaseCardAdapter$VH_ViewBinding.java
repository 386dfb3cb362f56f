/*
 * Connects a BaseCardAdapter.VH to the eight views of its card by id, casting each through
 * ButterKnife's Utils. The lookups throw if a required id is missing from the card layout or its
 * view has another type. The holder's constructor calls ButterKnife.bind after inflating the
 * layout, and that call is what runs these lookups.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StepProgressView;

public final class BaseCardAdapter$VH_ViewBinding implements Unbinder {
  public BaseCardAdapter$VH_ViewBinding(BaseCardAdapter.VH target, View source) {
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootLayout'", ConstraintLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mTopLayout'", ConstraintLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mPieceTextView = Utils.findRequiredViewAsType(source, R.id.tv_piece, "field 'mPieceTextView'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.pv_level, "field 'mProgressView'", StepProgressView.class);
    target.mBaseImageView = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'mBaseImageView'", ImageView.class);
    target.mLockLayout = Utils.findRequiredViewAsType(source, R.id.cl_lock, "field 'mLockLayout'", ConstraintLayout.class);
    target.mLockPieceTextView = Utils.findRequiredViewAsType(source, R.id.tv_lock_piece, "field 'mLockPieceTextView'", TextView.class);
  }

  /**
   * Nothing is released, so the holder keeps its view fields after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {}
}
