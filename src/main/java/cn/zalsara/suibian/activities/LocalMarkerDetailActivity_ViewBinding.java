package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.MultiDetailView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.pridelix.banner.HBanner;

/**
 * Binds the point detail fields, and the check-in and promotion clicks.
 */
public class LocalMarkerDetailActivity_ViewBinding implements Unbinder {
  private LocalMarkerDetailActivity target;
  private View checkinClickView;
  private View promotionClickView;

  public LocalMarkerDetailActivity_ViewBinding(final LocalMarkerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPromotionImageView = Utils.findRequiredViewAsType(source, R.id.iv_promotion, "field 'mPromotionImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b_promotion_info, "field 'mPromotionInfoButton' and method 'onPromotionClick'");
    target.mPromotionInfoButton = Utils.castView(view, R.id.b_promotion_info, "field 'mPromotionInfoButton'", Button.class);
    promotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromotionClick();
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", HBanner.class);
    target.mOccupyAvatarImageView = Utils.findRequiredViewAsType(source, R.id.ci_occupy_avatar, "field 'mOccupyAvatarImageView'", CircleImageView.class);
    target.mOccupyNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_occupy_name, "field 'mOccupyNameTextView'", NicknameView.class);
    target.mOccupyShieldImageView = Utils.findRequiredViewAsType(source, R.id.iv_occupy_shield, "field 'mOccupyShieldImageView'", ImageView.class);
    target.mMultiRewardDailyTextView = Utils.findRequiredViewAsType(source, R.id.tv_multi_reward_daily, "field 'mMultiRewardDailyTextView'", TextView.class);
    target.mGainIncreaseTextView = Utils.findRequiredViewAsType(source, R.id.tv_gain_increase, "field 'mGainIncreaseTextView'", TextView.class);
    target.mOccupyRewardTextView = Utils.findRequiredViewAsType(source, R.id.tv_occupy_reward, "field 'mOccupyRewardTextView'", TextView.class);
    target.mOccupyUpgradeNumButton = Utils.findRequiredViewAsType(source, R.id.b_occupy_upgrade_num, "field 'mOccupyUpgradeNumButton'", Button.class);
    target.mOccupyStateButton = Utils.findRequiredViewAsType(source, R.id.b_occupy_state, "field 'mOccupyStateButton'", Button.class);
    target.mShieldButton = Utils.findRequiredViewAsType(source, R.id.ib_shield, "field 'mShieldButton'", ImageButton.class);
    target.mIntroTextView = Utils.findRequiredViewAsType(source, R.id.tv_multi_info, "field 'mIntroTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mCommentLayout'", LinearLayout.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mRecommendLayout'", LinearLayout.class);
    target.mAuthImageView = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'mAuthImageView'", ImageView.class);
    target.mAuthButton = Utils.findRequiredViewAsType(source, R.id.b_auth, "field 'mAuthButton'", Button.class);
    target.mRecommendButton = Utils.findRequiredViewAsType(source, R.id.b_recommend, "field 'mRecommendButton'", Button.class);
    target.mCommentNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNumTextView'", TextView.class);
    target.mPoiLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_occupy_level, "field 'mPoiLevelTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_camp, "field 'mProgressBar'", ProgressBar.class);
    target.mTribeCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_tribe_camp_num, "field 'mTribeCampNumTextView'", TextView.class);
    target.mUnionCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_union_camp_num, "field 'mUnionCampNumTextView'", TextView.class);
    target.mCampProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_camp_progress, "field 'mCampProgressFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_checkin, "field 'mCheckinLayout' and method 'onCheckinClick'");
    target.mCheckinLayout = Utils.castView(view, R.id.ll_checkin, "field 'mCheckinLayout'", LinearLayout.class);
    checkinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckinClick();
      }
    });
    target.mOccupyInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_occupy_info, "field 'mOccupyInfoLayout'", RelativeLayout.class);
    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.b_img_close, "field 'mCloseImageButton'", Button.class);
    target.mMarkerInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_poi_info, "field 'mMarkerInfoLayout'", ConstraintLayout.class);
    target.mPoiNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'mPoiNameTextView'", TextView.class);
    target.mPoiAverageTextView = Utils.findRequiredViewAsType(source, R.id.tv_poi_average, "field 'mPoiAverageTextView'", TextView.class);
    target.mPoiAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'mPoiAddressTextView'", TextView.class);
    target.mPoiScoreRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_poi_score, "field 'mPoiScoreRatingBar'", RatingBar.class);
    target.mPoiGoLayout = Utils.findRequiredViewAsType(source, R.id.ll_poi_go, "field 'mPoiGoLayout'", LinearLayout.class);
    target.mPoiPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_poi_phone, "field 'mPoiPhoneLayout'", LinearLayout.class);
    target.mMarkerMultiDetailLayout = Utils.findRequiredViewAsType(source, R.id.ll_marker_multi_detail, "field 'mMarkerMultiDetailLayout'", LinearLayout.class);
    target.mMultiDetailLayout = Utils.findRequiredViewAsType(source, R.id.multi_detail_layout, "field 'mMultiDetailLayout'", MultiDetailView.class);
  }

  @Override
  public void unbind() {
    LocalMarkerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromotionImageView = null;
    target.mPromotionInfoButton = null;
    target.mBanner = null;
    target.mOccupyAvatarImageView = null;
    target.mOccupyNameTextView = null;
    target.mOccupyShieldImageView = null;
    target.mMultiRewardDailyTextView = null;
    target.mGainIncreaseTextView = null;
    target.mOccupyRewardTextView = null;
    target.mOccupyUpgradeNumButton = null;
    target.mOccupyStateButton = null;
    target.mShieldButton = null;
    target.mIntroTextView = null;
    target.mTimeTextView = null;
    target.mCommentLayout = null;
    target.mRecommendLayout = null;
    target.mAuthImageView = null;
    target.mAuthButton = null;
    target.mRecommendButton = null;
    target.mCommentNumTextView = null;
    target.mPoiLevelTextView = null;
    target.mProgressBar = null;
    target.mTribeCampNumTextView = null;
    target.mUnionCampNumTextView = null;
    target.mCampProgressFrameLayout = null;
    target.mCheckinLayout = null;
    target.mOccupyInfoLayout = null;
    target.mCloseImageButton = null;
    target.mMarkerInfoLayout = null;
    target.mPoiNameTextView = null;
    target.mPoiAverageTextView = null;
    target.mPoiAddressTextView = null;
    target.mPoiScoreRatingBar = null;
    target.mPoiGoLayout = null;
    target.mPoiPhoneLayout = null;
    target.mMarkerMultiDetailLayout = null;
    target.mMultiDetailLayout = null;

    checkinClickView.setOnClickListener(null);
    checkinClickView = null;
    promotionClickView.setOnClickListener(null);
    promotionClickView = null;
  }
}
