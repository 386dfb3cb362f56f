/*
 * Finds each required child of a SingleOccupyControlsLayout by id, stores it in the layout's
 * fields, and wires four buttons to its click methods; unbind undoes all of this. The constructor
 * runs once with the inflated root as source. unbind may run only once, and a second call throws.
 * The four clicked views are kept in this object only so unbind can remove their listeners.
 */
package cn.zalsara.suibian.views.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;

public class SingleOccupyControlsLayout_ViewBinding implements Unbinder {
  private SingleOccupyControlsLayout target;

  /**
   * This and the next three fields hold the clickable views whose listeners unbind must clear.
   */
  private View viewRightMain;

  private View viewRightBottom;

  private View viewUpgradeTimes;

  private View viewCenter;

  /**
   * Each findRequiredViewAsType throws, quoting the field description, if the id is missing from
   * source or the view has another type. A layout change therefore fails at bind time instead of
   * leaving a null field.
   */
  public SingleOccupyControlsLayout_ViewBinding(SingleOccupyControlsLayout target, View source) {
    this.target = target;

    // view is reused for each clickable child: it is found, cast into its field, remembered for
    // unbind and then given a listener.
    View view;
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
    target.mCenterBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_center_bg, "field 'mCenterBGImageView'", ImageView.class);
    target.mCenterFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_center, "field 'mCenterFrameLayout'", FrameLayout.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mCenterTextView'", TextView.class);
    target.mLeftBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_left_main, "field 'mLeftBGImageView'", ImageView.class);
    target.mLeftBottomBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'mLeftBottomBGImageView'", ImageView.class);
    target.mGainTextView = Utils.findRequiredViewAsType(source, R.id.tv_gain, "field 'mGainTextView'", TextView.class);
    target.mLeftMainIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_left_main_icon, "field 'mLeftMainIconImageView'", ImageView.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'mLevelTextView'", TextView.class);
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mUserView'", NicknameView.class);
    target.mAvatarLayout = Utils.findRequiredViewAsType(source, R.id.cl_avatar, "field 'mAvatarLayout'", ConstraintLayout.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", CircleImageView.class);
    target.mAvatarFrameImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar_frame, "field 'mAvatarFrameImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_right_main, "field 'mRightMainButton' and method 'rightMainClick'");
    target.mRightMainButton = Utils.castView(view, R.id.btn_right_main, "field 'mRightMainButton'", StateButton.class);
    viewRightMain = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the main thread
    // has re-enabled clicks after the previous one, so rapid repeat taps do not call
    // rightMainClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightMainClick();
      }
    });
    target.mRightTopTextView = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'mRightTopTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right_bottom, "field 'mRightBottomButton' and method 'rightBottomClick'");
    target.mRightBottomButton = Utils.castView(view, R.id.btn_right_bottom, "field 'mRightBottomButton'", StateButton.class);
    viewRightBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade_times, "field 'mUpgradeTimesButton' and method 'upgradeTimesClick'");
    target.mUpgradeTimesButton = Utils.castView(view, R.id.btn_upgrade_times, "field 'mUpgradeTimesButton'", StateButton.class);
    viewUpgradeTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgradeTimesClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mCountdownView'", CountdownView.class);
    target.mCenterCaptureImageView = Utils.findRequiredViewAsType(source, R.id.iv_center_capture, "field 'mCenterCaptureImageView'", ImageView.class);
    target.mAvatarLogoImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar_logo, "field 'mAvatarLogoImageView'", ImageView.class);
    // The center button has no field on target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'centerClick'");
    viewCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.centerClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleOccupyControlsLayout target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views.
    target.mAnimationView = null;
    target.mCenterBGImageView = null;
    target.mCenterFrameLayout = null;
    target.mCenterTextView = null;
    target.mLeftBGImageView = null;
    target.mLeftBottomBGImageView = null;
    target.mGainTextView = null;
    target.mLeftMainIconImageView = null;
    target.mLevelTextView = null;
    target.mUserView = null;
    target.mAvatarLayout = null;
    target.mAvatarImageView = null;
    target.mAvatarFrameImageView = null;
    target.mRightMainButton = null;
    target.mRightTopTextView = null;
    target.mRightBottomButton = null;
    target.mUpgradeTimesButton = null;
    target.mProgressBar = null;
    target.mCountdownView = null;
    target.mCenterCaptureImageView = null;
    target.mAvatarLogoImageView = null;

    // Listeners are removed from the kept views so they can no longer call into the released
    // target.
    viewRightMain.setOnClickListener(null);
    viewRightMain = null;
    viewRightBottom.setOnClickListener(null);
    viewRightBottom = null;
    viewUpgradeTimes.setOnClickListener(null);
    viewUpgradeTimes = null;
    viewCenter.setOnClickListener(null);
    viewCenter = null;
  }
}
