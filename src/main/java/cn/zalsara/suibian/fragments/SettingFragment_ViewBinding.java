/*
 * Assigns the ten settings row layouts to SettingFragment's fields and wires the daily bonus row
 * to onDailyBonusClick through a debounced listener. The constructor does all its lookups against
 * the inflated root. unbind only detaches the daily bonus listener and may run once.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SettingFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    // dailyBonusView marks whether the bindings are live: after the first unbind it is null, so a
    // repeat call throws.
    if (this.dailyBonusView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.dailyBonusView.setOnClickListener(null);
      this.dailyBonusView = null;
    }
  }

  /**
   * Not stored on the fragment; kept only so unbind can remove its listener.
   */
  private View dailyBonusView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_edit, "field 'mEditLayout'", RelativeLayout.class);
    target.mHelpLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_help, "field 'mHelpLayout'", RelativeLayout.class);
    target.mFeedBackLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_feedback, "field 'mFeedBackLayout'", RelativeLayout.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_rating, "field 'mRatingLayout'", RelativeLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_share, "field 'mShareLayout'", RelativeLayout.class);
    target.mUserAgLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_user, "field 'mUserAgLayout'", RelativeLayout.class);
    target.mPrivacyAgLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_privacy, "field 'mPrivacyAgLayout'", RelativeLayout.class);
    target.mCol1Layout = Utils.findRequiredViewAsType(source, R.id.layout_setting_col1, "field 'mCol1Layout'", RelativeLayout.class);
    target.mCol2Layout = Utils.findRequiredViewAsType(source, R.id.layout_setting_col2, "field 'mCol2Layout'", RelativeLayout.class);
    target.mLogoutLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting_logout, "field 'mLogoutLayout'", RelativeLayout.class);
    View view;
    // The daily bonus row is found without a cast because only its click is bound. A missing id
    // throws, with the method named in the message.
    view = Utils.findRequiredView(source, R.id.layout_daily_bonus, "method 'onDailyBonusClick'");
    this.dailyBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDailyBonusClick();
      }
    });
  }
}
