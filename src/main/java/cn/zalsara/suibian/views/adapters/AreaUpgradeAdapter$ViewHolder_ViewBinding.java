/*
 * Connects an AreaUpgradeAdapter.ViewHolder to the views of its row. Each holder field is looked
 * up in the source view by id and cast to its widget type, and clicks on the action button are
 * sent to the holder's onClick. ButterKnife's Utils lookups throw with the quoted field
 * description when a required id is missing or its view has another type.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;

public final class AreaUpgradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View clickView;

  public AreaUpgradeAdapter$ViewHolder_ViewBinding(final AreaUpgradeAdapter.ViewHolder target,
      View source) {
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // A single lookup serves both the mButton field and the onClick binding. The same view is cast
    // on the next line and given the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_action, "field 'mButton'", ImageButton.class);
    clickView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so rapid taps inside that window call onClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgressTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTitleTextView'", TextView.class);
    target.mLockLayout = Utils.findRequiredViewAsType(source, R.id.cl_lock, "field 'mLockLayout'", ConstraintLayout.class);
    target.mLockTextView = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mLockTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {}
}
