/*
 * Binds the personal screen's views into a PersonalFragment's fields and wires three click targets
 * (the report button, the daily gold row and the capture count row) to the fragment's handler
 * methods. The constructor does every lookup against the given root view. It keeps the three
 * clickable views so unbind can detach their listeners. unbind may run only once, because it uses
 * the report view to tell whether the bindings are still live.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.ExpProgressBar;
import cn.zalsara.suibian.views.widgets.NicknameView;

public class PersonalFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    // The constructor sets reportView and this method nulls it, so a second unbind finds it null
    // and throws.
    if (this.reportView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Each listener is removed before its view reference is dropped, because the anonymous
      // listeners capture the target fragment.
      this.reportView.setOnClickListener(null);
      this.reportView = null;
      this.dailyGoldView.setOnClickListener(null);
      this.dailyGoldView = null;
      this.captureCountView.setOnClickListener(null);
      this.captureCountView = null;
    }
  }

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored on the
   * fragment as its report button.
   */
  private View reportView;

  private View dailyGoldView;

  private View captureCountView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mExpView = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mExpView'", ExpProgressBar.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mAvatarImageView'", CircleImageView.class);
    target.mUserExpImageView = Utils.findRequiredViewAsType(source, R.id.img_user_exp, "field 'mUserExpImageView'", ImageView.class);
    target.mBeginnerImageView = Utils.findRequiredViewAsType(source, R.id.img_beginner, "field 'mBeginnerImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTextView'", NicknameView.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mLevelTextView'", TextView.class);
    target.mExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_exp, "field 'mExpTextView'", TextView.class);
    target.mOccupyNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_occupy_num, "field 'mOccupyNumTextView'", TextView.class);
    target.mGainDayTextView = Utils.findRequiredViewAsType(source, R.id.tv_gain_day, "field 'mGainDayTextView'", TextView.class);
    target.mTerritoryNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_territory_num, "field 'mTerritoryNumTextView'", TextView.class);
    target.mBadgeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_badge, "field 'mBadgeRecyclerView'", RecyclerView.class);
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.layout_personal, "field 'mPersonalLayout'", LinearLayout.class);
    target.mDailyTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_daily_title, "field 'mDailyTitleTextView'", TextView.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mProfileImageView'", ImageView.class);
    View view;
    // The report button is looked up once and used twice: castView stores it, typed, in the
    // fragment's button field, and the untyped view gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'mReportButton' and method 'onReportClick'");
    target.mReportButton = Utils.castView(view, R.id.btn_report, "field 'mReportButton'", Button.class);
    this.reportView = view;
    // DebouncingOnClickListener drops clicks that arrive while one is still being handled, so a
    // quick double tap calls onReportClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportClick();
      }
    });
    // The two rows below have click handlers but no fragment field, so they are found with
    // findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.ll_daily_gold, "method 'onDailyGoldClick'");
    this.dailyGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDailyGoldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capture_count, "method 'onCaptureCountClick'");
    this.captureCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCaptureCountClick();
      }
    });
  }
}
