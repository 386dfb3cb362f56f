/*
 * Shows one map point (its name, rating, address, photo banner, opening hours, promotion, camp
 * balance, comments and occupation state) and lets the user capture, upgrade or shield it,
 * navigate to it, dial it, or check in. onCreate reads the marker from the launching intent, fills
 * the static views, then starts network loads whose callbacks fill the store and occupation
 * sections. The occupation logic keeps its state in view state: the occupy button's text selects
 * upgrade versus capture, and the shield icon's visibility selects the shield flow. Results from
 * the shield screens and from upgrades are posted on EventBus, and this activity's own
 * onEventMainThread subscriber picks up posted Stronghold objects to redraw when the marker id
 * matches.
 */
package cn.zalsara.suibian.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ActionResult2;
import cn.zalsara.suibian.models.BusinessDetails;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropResult;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.models.TaskRecord;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.PoiCheckinRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.BannerImageLoader;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.MultiDetailView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.pridelix.banner.HBanner;
import com.pridelix.banner.Transformer;
import com.pridelix.banner.loader.ViewItemBean;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on EventBus in onCreate and unregisters in onDestroy, so the onEventMainThread
 * subscriber below only receives events while the activity exists.
 */
public class LocalMarkerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_promotion) ImageView mPromotionImageView;
    @BindView(R.id.b_promotion_info) Button mPromotionInfoButton;
    @BindView(R.id.banner) HBanner mBanner;
    @BindView(R.id.ci_occupy_avatar) CircleImageView mOccupyAvatarImageView;
    @BindView(R.id.tv_occupy_name) NicknameView mOccupyNameTextView;
    /**
     * Besides showing the shield, this icon's visibility is read back by handleOccupyClick to
     * decide whether a tap starts the shield flow; showOccupyInfo sets it from the stronghold's
     * defense value.
     */
    @BindView(R.id.iv_occupy_shield) ImageView mOccupyShieldImageView;
    @BindView(R.id.tv_multi_reward_daily) TextView mMultiRewardDailyTextView;
    @BindView(R.id.tv_gain_increase) TextView mGainIncreaseTextView;
    @BindView(R.id.tv_occupy_reward) TextView mOccupyRewardTextView;
    /**
     * The button text is one leading character followed by the upgrade count; selectUpgradeTimes,
     * showOccupyInfo and upgradeCamp all parse it with substring(1), so the string resource must
     * keep that shape.
     */
    @BindView(R.id.b_occupy_upgrade_num) Button mOccupyUpgradeNumButton;
    /**
     * Its text also carries state: when it contains the camp_upgrade string, handleOccupyClick
     * treats a tap as an upgrade rather than a capture.
     */
    @BindView(R.id.b_occupy_state) Button mOccupyStateButton;
    @BindView(R.id.ib_shield) ImageButton mShieldButton;
    @BindView(R.id.tv_multi_info) TextView mIntroTextView;
    @BindView(R.id.tv_time) TextView mTimeTextView;
    @BindView(R.id.ll_comment) LinearLayout mCommentLayout;
    @BindView(R.id.ll_recommend) LinearLayout mRecommendLayout;
    @BindView(R.id.iv_auth) ImageView mAuthImageView;
    @BindView(R.id.b_auth) Button mAuthButton;
    @BindView(R.id.b_recommend) Button mRecommendButton;
    @BindView(R.id.tv_comment_num) TextView mCommentNumTextView;
    @BindView(R.id.tv_occupy_level) TextView mPoiLevelTextView;
    @BindView(R.id.pb_camp) ProgressBar mProgressBar;
    @BindView(R.id.tv_tribe_camp_num) TextView mTribeCampNumTextView;
    @BindView(R.id.tv_union_camp_num) TextView mUnionCampNumTextView;
    @BindView(R.id.fl_camp_progress) FrameLayout mCampProgressFrameLayout;
    @BindView(R.id.ll_checkin) LinearLayout mCheckinLayout;
    @BindView(R.id.rl_occupy_info) RelativeLayout mOccupyInfoLayout;
    @BindView(R.id.b_img_close) Button mCloseImageButton;
    @BindView(R.id.cl_poi_info) ConstraintLayout mMarkerInfoLayout;
    @BindView(R.id.tv_poi_name) TextView mPoiNameTextView;
    @BindView(R.id.tv_poi_average) TextView mPoiAverageTextView;
    @BindView(R.id.tv_poi_address) TextView mPoiAddressTextView;
    @BindView(R.id.rb_poi_score) RatingBar mPoiScoreRatingBar;
    @BindView(R.id.ll_poi_go) LinearLayout mPoiGoLayout;
    @BindView(R.id.ll_poi_phone) LinearLayout mPoiPhoneLayout;
    @BindView(R.id.ll_marker_multi_detail) LinearLayout mMarkerMultiDetailLayout;
    @BindView(R.id.multi_detail_layout) MultiDetailView mMultiDetailLayout;

    /**
     * Comes from the launching intent's parcelable extra; every handler below reads it, and
     * setDistance may fill in its distance after creation.
     */
    private StoreMarker marker;
    /**
     * First built from the marker fields in loadBusinessUrl, then replaced by the shortened link
     * when that request returns a non-empty result.
     */
    private String detailUrl;
    /**
     * Last known location at creation time; when it is null, loadCampState returns early and
     * handleOccupyClick ignores taps.
     */
    private Location userLocation;

    /**
     * Null until showOccupyInfo receives a shown stronghold; cost calculation, the shield button
     * handler and onActivityResult all read it and rely on that having happened.
     */
    private Stronghold occupyInfo;
    /**
     * Capture radius taken from the stronghold's distance; before that arrives it is 0, so any
     * marker with a positive distance counts as out of range.
     */
    private int signInRange;
    /**
     * Set only when loadMarkerDetail's response arrives; the promotion, auth and recommend
     * handlers read it.
     */
    private BusinessDetails storeInfo;

    /**
     * Fetches the business details and, on success, stores them and fills both the store section
     * and the comment list; errors get no listener, so the sections simply stay in their layout
     * defaults.
     */
    private void loadMarkerDetail() {
        ApiClient.getInstance()
            .fetchBusinessInfo(this.marker, new Response.Listener<BusinessDetails>() {
                @Override
                public void onResponse(BusinessDetails data) {
                    storeInfo = data;
                    showStoreInfo(data);
                    showComments(data.getCommentCount(), data.getCommentList());
                }
            }, null);
    }

    /**
     * Loads the occupation state for the marker; the response type decides which panel is drawn.
     */
    private void loadCampState() {
        if (marker == null || userLocation == null) {
            return;
        }

        // All occupation requests share this tag, so starting one cancels any capture, upgrade or
        // state load still running and only the latest callback updates the views.
        ApiClient.getInstance().cancelRequest("LocalMarkerDetailActivity");
        ApiClient.getInstance()
            .fetchOccupyDetail("LocalMarkerDetailActivity", marker, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object data) {
                    // A Stronghold means a single capturable point and fills the occupy panel; an
                    // OccupyInfo fills the multi-point panel. Any other type is ignored.
                    if (data instanceof Stronghold) {
                        showOccupyInfo((Stronghold) data);
                    } else if (data instanceof OccupyInfo) {
                        showMultiInfo((OccupyInfo) data);
                    }
                }
            }, null);
    }

    /**
     * Sums the cost of upgrading levels times, starting from baseGain scaled by 1.05 to the
     * current level and growing 5% per extra level, then applies a percentage discount; it reads
     * occupyInfo, so that must be set.
     */
    private long calculateUpgradeCost(int baseGain, int discount, int levels) {
        // Worked example: baseGain 100 at level 0 gives 100 for the first level.
        double oneTime = baseGain * Math.pow(1.05, occupyInfo.getLevel());
        long sum = (long) oneTime;
        if (levels > 1) {
            long element = sum;
            for (int i = 0; i < levels - 1; i++) {
                // The compound assignment truncates to long on every step: continuing the example,
                // 100 becomes 105, then 105 * 1.05 = 110.25 becomes 110, so three levels sum to
                // 100 + 105 + 110 = 315.
                element *= 1.05;
                sum += element;
            }
        }
        // A discount of 20 turns 315 into 315 * 0.8 = 252; discount is in percent, so 100 makes
        // the cost 0.
        return (long) (sum * (1 - discount / 100.0));
    }

    /**
     * Starts this activity for a marker; the image list and the marker travel as extras, and
     * isVisibleFab controls whether the go-to button is enabled.
     */
    public static void launch(Activity activity, StoreMarker marker, boolean isVisibleFab) {
        Intent intent = new Intent(activity, LocalMarkerDetailActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires imageUrls to actually be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("detailImageList", (ArrayList<String>) marker.imageUrls);
        bundle.putParcelable("localMarkerDetail", marker);
        intent.putExtra("isVisibleFab", isVisibleFab);
        intent.putExtras(bundle);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Sends a capture request for the marker; product is null for an in-range capture or the item
     * the user confirmed to cover extra distance.
     */
    private void captureMarker(final Product product, DefaultMarker marker) {
        LoadingDialog.getInstance().show(this);
        // Cancels the previous occupation request under the shared tag so a stale state load
        // cannot overwrite the capture result.
        ApiClient.getInstance().cancelRequest("LocalMarkerDetailActivity");
        ApiClient.getInstance()
            .occupy(
                "LocalMarkerDetailActivity",
                product,
                userLocation,
                marker,
                new Response.Listener<ActionResult2>() {
                    @Override
                    public void onResponse(ActionResult2 data) {
                        if (data.isOccupy()) {
                            ChargeManager.getInstance()
                                .showRewards(LocalMarkerDetailActivity.this, data.getProgress().getProps());
                            // The animation dialog needs a live window, so it is skipped when the
                            // activity is already finishing by the time the response arrives.
                            if (!isFinishing()) {
                                new LottieAnimationDialog(
                                    LocalMarkerDetailActivity.this, "anim_capture_success.json");
                            }

                            // Broadcasts the updated detail so other screens and subscribers can
                            // refresh their copy of this point.
                            EventBus.getDefault().post(data.getDetail());
                        } else {
                            Toast.makeText(
                                    LocalMarkerDetailActivity.this, data.getPromptMessage(), Toast.LENGTH_SHORT)
                                .show();
                        }
                        // The loading dialog is dismissed on both success and refusal here, and on
                        // network errors in the error listener, so it never stays on screen after
                        // a reply.
                        LoadingDialog.getInstance().dismiss();
                    }
                },
                new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    /**
     * Dispatches a tap on the occupy button to one of three flows, upgrade, shield attack or
     * capture, and does nothing without a logged-in account, a marker or a location.
     */
    private void handleOccupyClick() {
        if (UserProfile.getInstance().getAccount() == null || marker == null || userLocation == null) {
            return;
        }

        String upgradeText = getString(R.string.camp_upgrade);
        String occupyState = mOccupyStateButton.getText().toString();

        // The upgrade text is only put on the button by showUpgradeCost, which runs when the
        // occupier is in the user's own camp, so this branch means upgrading one's own camp's
        // point.
        if (!TextUtils.isEmpty(occupyState) && occupyState.contains(upgradeText)) { // 升级
            int maxLevelUpDistance = UserProfile.getInstance().getLevelUpLimit();
            // Upgrades are allowed only within the profile's level-up distance limit; otherwise a
            // toast shows that limit.
            if (marker.getDistance() > maxLevelUpDistance) {
                Toast.makeText(
                        this,
                        getString(R.string.out_of_sign_in_range, maxLevelUpDistance),
                        Toast.LENGTH_SHORT)
                    .show();
                return;
            }

            // 升级
            upgradeCamp(marker.markerId);
        } else if (mOccupyShieldImageView.getVisibility() == View.VISIBLE) { // 有护盾
            // Attacking a shielded point uses a fixed 5000 radius, independent of signInRange;
            // within it the shield screen opens with request code 3, handled in onActivityResult.
            if (marker.getDistance() > 5000) {
                Toast.makeText(
                        this, getString(R.string.out_of_sign_in_range, 5000), Toast.LENGTH_SHORT)
                    .show();
            } else {
                ShieldPlayActivity.start(this, marker.markerId, 3);
            }
        } else { // 普通抢
            // Within signInRange (distance equal to the range still counts as inside) the capture
            // runs directly with no item.
            if (!(marker.getDistance() > signInRange)) { // 单个据点抢
                captureMarker(null, marker);
                return;
            }

            // 超出签到范围，尝试匹配道具
            final Product product = UserItemBag.getInstance().findBestItemForDistance(marker.getDistance());
            // With no suitable item the method falls through to the out-of-range toast showing
            // signInRange.
            if (product != null) {
                new ItemDialog(
                    this,
                    1,
                    product,
                    new ItemDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            captureMarker(product, marker);
                        }
                    });
                return;
            }

            Toast.makeText(this, getString(R.string.out_of_sign_in_range, signInRange), Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Cycles the upgrade count for premium users and refreshes the cost shown; non-premium users
     * only get a toast.
     */
    private void selectUpgradeTimes() {
        if (UserProfile.getInstance().isPremium()) {
            String trim = mOccupyUpgradeNumButton.getText().toString();
            // Reads the current count back from the button text, skipping its first character.
            int number = Integer.valueOf(trim.substring(1));
            int maxLevelUpTimes = 1;
            // The cycle is 1 to 10, then 10 to 100 only when the user's level is at least 10, and
            // anything else back to 1; so a level-5 user alternates 1 and 10.
            if (number == 1) {
                maxLevelUpTimes = 10;
            } else if (number == 10 && UserProfile.getInstance().getLevel() >= 10) {
                maxLevelUpTimes = 100;
            } else {
                maxLevelUpTimes = 1;
            }
            // Stores the choice in the profile, and showUpgradeCost then rewrites both buttons
            // with the new count and cost.
            UserProfile.getInstance().setLevelUpTimes(maxLevelUpTimes);
            showUpgradeCost(maxLevelUpTimes);
        } else {
            Toast.makeText(this, getString(R.string.camp_member_privilege), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the store section from the fetched details; each part is shown only when its data is
     * present, otherwise the layout's default for that view stays.
     */
    private void showStoreInfo(BusinessDetails storeInfo) {
        mAuthImageView.setVisibility(storeInfo.isAuth ? View.VISIBLE : View.GONE);
        mPromotionImageView.setVisibility(storeInfo.isPromotion ? View.VISIBLE : View.GONE);

        // 营业时间
        if (!TextUtils.isEmpty(storeInfo.opentime)) {
            mTimeTextView.setText(storeInfo.opentime);
        }

        // 商家活动
        if (!TextUtils.isEmpty(storeInfo.promotionInformation)) {
            mPromotionInfoButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(storeInfo.promotionPath)) {
                SpannableString spannableString = new SpannableString(storeInfo.promotionInformation);
                spannableString.setSpan(
                    new UnderlineSpan(), 0, spannableString.length(), 0);
                mPromotionInfoButton.setText(spannableString);
            } else {
                mPromotionInfoButton.setText(storeInfo.promotionInformation);
            }
        }

        // 阵营
        if (storeInfo.redNum != 0 && storeInfo.blueNum != 0) {
            mCampProgressFrameLayout.setVisibility(View.VISIBLE);
            float sum = storeInfo.redNum + storeInfo.blueNum;
            if (sum > 0) {
                // The bar's scale is 0 to 1000 and animates from its current value to the blue
                // share; with red 30 and blue 10, sum is 40 and the target is 10 / 40 * 1000 =
                // 250.
                ObjectAnimator animator =
                    ObjectAnimator.ofInt(
                        mProgressBar, "progress", mProgressBar.getProgress(), (int) (storeInfo.blueNum / sum * 1000));
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(800);
                animator.start();
            } else {
                // Reached only when the counts sum to zero or less, in which case the bar sits at
                // the midpoint 500.
                mProgressBar.setProgress(500);
            }
            mTribeCampNumTextView.setText(String.valueOf(storeInfo.redNum));
            mUnionCampNumTextView.setText(String.valueOf(storeInfo.blueNum));
        }

        // 展示简介
        if (!TextUtils.isEmpty(storeInfo.introduction)) {
            mIntroTextView.setVisibility(View.VISIBLE);
            mIntroTextView.setText(storeInfo.introduction);
        }

        // 底部商家服务
        if (storeInfo.showPromotion || storeInfo.showAuth || storeInfo.showAuthEdit) {
            mRecommendLayout.setVisibility(View.VISIBLE);

            // The auth button shows when either auth flag is set; its label depends only on
            // showAuthEdit, matching onStoreAuthClick, which opens the edit URL in that case.
            boolean isAuth = storeInfo.showAuth || storeInfo.showAuthEdit;
            mAuthButton.setVisibility(isAuth ? View.VISIBLE : View.GONE);
            mAuthButton.setText(storeInfo.showAuthEdit ? "编辑信息" : "商家认证");

            mRecommendButton.setVisibility(storeInfo.showPromotion ? View.VISIBLE : View.GONE);
            // The label reflects whether the store is already promoted, while visibility depends
            // on showPromotion.
            mRecommendButton.setText(storeInfo.isPromotion ? "已推荐" : "推荐商家上首页");
        }
    }

    /**
     * Draws the multi-point panel; the daily reward and gain increase strings take their values
     * straight from the occupation info.
     */
    private void showMultiInfo(OccupyInfo occupy) {
        mMultiDetailLayout.setMultiData(occupy, marker);
        mMultiRewardDailyTextView.setText(
            getString(R.string.camp_reward_daily, UiUtils.formatCount(occupy.getGain())));
        mGainIncreaseTextView.setText(
            getString(R.string.multi_gain_increase, occupy.getGainIncrease()));
    }

    /**
     * Draws the single-point occupation panel and records the stronghold for later cost, shield
     * and result handling; a null or hidden stronghold leaves the panel and state unchanged.
     */
    private void showOccupyInfo(Stronghold occupyInfo) {
        if (occupyInfo == null || !occupyInfo.isShow()) {
            return;
        }

        this.occupyInfo = occupyInfo;
        // The stronghold's distance becomes the capture radius used by handleOccupyClick.
        signInRange = occupyInfo.getDistance();

        mOccupyInfoLayout.setVisibility(View.VISIBLE);
        showOccupyLevel(occupyInfo.getLevel());

        mOccupyAvatarImageView.setUser(occupyInfo.getCard());
        // INVISIBLE rather than GONE keeps the layout stable, and handleOccupyClick treats
        // anything but VISIBLE as no shield.
        mOccupyShieldImageView.setVisibility(occupyInfo.getDefense() == 0 ? View.INVISIBLE : View.VISIBLE);

        Account account = UserProfile.getInstance().getAccount();
        if (account != null) {
            String captureNickname = occupyInfo.getCard().getNickname();
            if (TextUtils.isEmpty(captureNickname)) {
                captureNickname = "无人";
            }

            mOccupyNameTextView.setText(getString(R.string.camp_occupy_nickname, captureNickname));

            boolean isUpgrade = false;
            int ownerCamp = occupyInfo.getCamp();
            // Camp 0 and 1 each get their colour, and the user may upgrade only when their faction
            // equals the occupier's camp; any other camp value keeps the default colour and leads
            // to the capture text.
            switch (ownerCamp) {
                case 0:
                    {
                        mOccupyNameTextView.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.camp_tribe));
                        if (account.getFaction() == 0) {
                            isUpgrade = true;
                        }
                        break;
                    }
                case 1:
                    {
                        mOccupyNameTextView.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.camp_union));
                        if (account.getFaction() == 1) {
                            isUpgrade = true;
                        }
                        break;
                    }
            }

            // For the user's own camp the cost for the count currently on the upgrade button is
            // shown, which also puts the upgrade text on the occupy button.
            if (isUpgrade) {
                showUpgradeCost(Integer.valueOf(mOccupyUpgradeNumButton.getText().toString().substring(1)));
                mOccupyUpgradeNumButton.setVisibility(View.VISIBLE);

                // 显示护盾按钮
                if (occupyInfo.getDefense() == 0
                    && occupyInfo
                        .getCard()
                        .getUserId()
                        .equals(account.userIdentifier)) { // 防守者为本人且未开启护盾
                    // The shield setup button appears only when the point has no defense and its
                    // occupier is the current user.
                    mShieldButton.setVisibility(View.VISIBLE);
                } else {
                    mShieldButton.setVisibility(View.GONE);
                }
            } else {
                // For another camp the occupy button shows the capture label with the stronghold's
                // gold value on a second line.
                String trim =
                    getString(R.string.camp_occupy_no)
                        + "\n"
                        + UiUtils.formatCount(occupyInfo.getGold());
                mOccupyStateButton.setText(trim);
            }
        }

        mOccupyRewardTextView.setText(
            getString(R.string.camp_reward_daily, UiUtils.formatCount(occupyInfo.getGain())));
    }

    /**
     * Replaces the comment rows below the section header; an empty or null list returns early and
     * leaves the section as it was.
     */
    private void showComments(int commentCount, List<TaskRecord> commentList) {
        if (commentList == null || commentList.size() <= 0) {
            return;
        }

        mCommentNumTextView.setText(getString(R.string.comment_num, commentCount));
        int totalChildCount = mCommentLayout.getChildCount();
        // The first two children are kept and only rows after them are removed, so a repeated call
        // replaces earlier comment rows instead of stacking them.
        if (totalChildCount > 2) {
            mCommentLayout.removeViews(2, totalChildCount - 2);
        }

        // Each comment inflates its own row; the time shown is relative to now, computed from the
        // record's date.
        for (TaskRecord item : commentList) {
            View childView =
                getLayoutInflater().inflate(R.layout.layout_detail_comment, mCommentLayout, false);
            TextView nameTextView = childView.findViewById(R.id.tv_user_name);
            RatingBar ratingBar = childView.findViewById(R.id.rb_user_score);
            TextView commentTextView = childView.findViewById(R.id.tv_user_comment);
            TextView sourceTextView = childView.findViewById(R.id.tv_user_source);

            nameTextView.setText(item.title);
            commentTextView.setText(item.subtitle);
            ratingBar.setRating(item.score);
            sourceTextView.setText(DateUtils2.formatRelativeTime(this, item.date.getTime()));

            mCommentLayout.addView(childView);
        }

        mCommentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the static marker section from the intent data and wires the click handlers; it needs
     * marker to be non-null.
     */
    private void setupMarkerInfo() {
        String name = marker.getName();
        if (!TextUtils.isEmpty(name)) {
            mMarkerInfoLayout.setVisibility(View.VISIBLE);
            mPoiNameTextView.setText(name);
            showOccupyLevel(marker.level);
            mPoiScoreRatingBar.setRating(marker.overallRating);
            mPoiAverageTextView.setText(getString(R.string.pre_average, marker.price));
            mPoiAddressTextView.setText(marker.address);
        }

        List<ViewItemBean> mViewItemBeans = new ArrayList<>();
        // Without a first image the banner shows one default drawable; otherwise it shows every
        // URL in imageUrls, not just the first.
        if (TextUtils.isEmpty(marker.firstImageUrl)) {
            mViewItemBeans.add(
                new ViewItemBean(1, Integer.valueOf(R.drawable.local_marker_default_photo)));
        } else {
            for (String url : marker.imageUrls) {
                mViewItemBeans.add(new ViewItemBean(1, url));
            }
        }

        mBanner.update(mViewItemBeans);

        // Defaults to true, so callers that omit the extra keep navigation enabled.
        boolean isVisibleFab = getIntent().getBooleanExtra("isVisibleFab", true);

        // Navigation is enabled only for a positive distance and a visible button; onCreate calls
        // this before it fills in a zero distance, so this check sees the distance the marker
        // arrived with.
        if (!(marker.getDistance() <= 0) && isVisibleFab) {
            mPoiGoLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (marker != null) {
                            // The marker is posted for a subscriber to route to it, and the
                            // activity closes to return to that screen.
                            EventBus.getDefault().post(marker);
                            finish(); // 关闭 Activity
                        }
                    }
                });
        } else {
            mPoiGoLayout.setClickable(false);
            mPoiGoLayout.setAlpha(0.2f);
        }

        // With no telephone the phone row is dimmed and made non-clickable, as is the go row
        // above.
        if (TextUtils.isEmpty(marker.telephone)) {
            mPoiPhoneLayout.setClickable(false);
            mPoiPhoneLayout.setAlpha(0.2f);
        } else {
            mPoiPhoneLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (marker != null && !TextUtils.isEmpty(marker.telephone)) {
                            // telephone may hold several comma-separated numbers; only the first
                            // one is dialled.
                            String phoneNum = marker.telephone.split(",")[0]; // 拨打第一个电话号码
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                            startActivity(mIntent); // 开启系统拨号器
                        } else {
                            Toast.makeText(LocalMarkerDetailActivity.this, R.string.tel_empty, Toast.LENGTH_SHORT)
                                .show();
                        }
                    }
                });
        }

        // 点击占位按钮
        mOccupyStateButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOccupyClick();
                }
            });

        // 选择升级次数
        mOccupyUpgradeNumButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectUpgradeTimes();
                }
            });

        // 设置防守
        mShieldButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the shield setup with request code 2, which onActivityResult handles;
                    // occupyInfo must already be set, which holds because this button is only
                    // shown by showOccupyInfo.
                    ShieldEditActivity.start(
                        LocalMarkerDetailActivity.this,
                        occupyInfo.getArmy().markerId,
                        2);
                }
            });
    }

    /**
     * Levels of 0 or below leave the level text as it was.
     */
    private void showOccupyLevel(int level) {
        if (level > 0) {
            mPoiLevelTextView.setText(getString(R.string.camp_marker_level, level));
        }
    }

    private void setupCloseButton() {
        mCloseImageButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    /**
     * Writes the chosen count on the upgrade button and the upgrade label with its total cost on
     * the occupy button; the second write is what switches handleOccupyClick into upgrade mode.
     */
    private void showUpgradeCost(int maxLevelUpTimes) {
        mOccupyUpgradeNumButton.setText(getString(R.string.camp_upgrade_times, maxLevelUpTimes));

        // 计算升级花费
        int baseGold = occupyInfo.getBaseGain();
        int discount = occupyInfo.getDiscountValue();
        // With base gain 100, discount 20, three levels and current level 0, this gives 252, as
        // traced in calculateUpgradeCost.
        long upgradeCost = calculateUpgradeCost(baseGold, discount, maxLevelUpTimes);

        String text = getString(R.string.camp_upgrade) + "\n" + UiUtils.formatCount(upgradeCost);
        mOccupyStateButton.setText(text);
    }

    /**
     * Sends an upgrade request for the marker using the count shown on the upgrade button.
     */
    private void upgradeCamp(String markerId) {
        LoadingDialog.getInstance().show(this);

        String text = mOccupyUpgradeNumButton.getText().toString();
        // Parses the count from the button text, after its single leading character.
        int maxLevelUpTimes = Integer.valueOf(text.substring(1));

        // Shares the tag with the other occupation calls, so a state load or capture in progress
        // is cancelled first.
        ApiClient.getInstance().cancelRequest("LocalMarkerDetailActivity");
        ApiClient.getInstance()
            .upgradeMarker(
                "LocalMarkerDetailActivity",
                marker,
                maxLevelUpTimes,
                new Response.Listener<UpgradeResult>() {
                    @Override
                    public void onResponse(UpgradeResult data) {
                        if (data.isUpgrade()) {
                            ChargeManager.getInstance().showRewards(LocalMarkerDetailActivity.this, data.getData().getProps());

                            // The level text is refreshed only when the response carries the
                            // updated stronghold; posting it also reaches this activity's
                            // onEventMainThread, which redraws the whole panel.
                            Stronghold mStronghold = data.getDetail();
                            if (mStronghold != null) {
                                showOccupyLevel(mStronghold.getLevel()); // 即时更新
                                EventBus.getDefault().post(data.getDetail());
                            }
                        }

                        // Any message from the server is shown, whether or not the upgrade
                        // succeeded.
                        String upgradeMessage = data.getUpgradeMessage();
                        if (!TextUtils.isEmpty(upgradeMessage)) {
                            Toast.makeText(LocalMarkerDetailActivity.this, upgradeMessage, Toast.LENGTH_SHORT)
                                .show();
                        }

                        LoadingDialog.getInstance().dismiss();
                    }
                },
                new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    /**
     * Builds the store's detail link from the marker id, data source and category, then asks the
     * server to shorten it; until a non-empty short link arrives, detailUrl holds the long form.
     */
    public void loadBusinessUrl() {
        /* 通过 Marker ID 取得商家详情链接 */
        String encodeUrl = null;
        try {
            detailUrl =
                "http://www.shop-pages.example/mobile/business.aspx?poi_id="
                    + marker.markerId
                    + "&data_source="
                    + marker.dataSource
                    + "&category="
                    + marker.category;
            // This assignment replaces the one above, with data source and category URL-encoded so
            // characters such as spaces or ampersands cannot break the query.
            detailUrl =
                "http://www.shop-pages.example/mobile/business.aspx?poi_id="
                    + marker.markerId
                    + "&data_source="
                    + URLEncoder.encode(marker.dataSource, "UTF-8")
                    + "&category="
                    + URLEncoder.encode(marker.category, "UTF-8");
            // The whole link is encoded once more so it can travel as a single parameter of the
            // shortening request.
            encodeUrl = URLEncoder.encode(detailUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding threw, encodeUrl is still null when passed here; errors from the request
        // have no listener and leave detailUrl at its long form.
        ApiClient.getInstance()
            .shortenUrl(
                encodeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String data) {
                        if (!TextUtils.isEmpty(data)) {
                            detailUrl = data;
                        }
                    }
                },
                null);
    }

    /* 护盾页面返回后更新据点状态 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled or failed shield screens change nothing.
        if (resultCode == RESULT_OK) {
            // Code 2 comes from ShieldEditActivity, started by the shield button.
            if (requestCode == 2) {
                // 更新防守状态
                int defense = data.getIntExtra("level", 0);
                // occupyInfo must be set; it is, because the shield button is only shown after
                // showOccupyInfo.
                occupyInfo.setDefense(defense);
                occupyInfo.getArmy().defense = 1;
                // Posting the stronghold also reaches this activity's own onEventMainThread, which
                // redraws the panel with the new defense.
                EventBus.getDefault().post(occupyInfo);
            } else if (requestCode == 3) {
                // 更新防守时间
                int defense = data.getIntExtra("level", 0);
                // Code 3 comes from ShieldPlayActivity, started from handleOccupyClick; it returns
                // both the defense level and its duration in seconds.
                int time = data.getIntExtra("time", 0);
                occupyInfo.setDefense(defense);
                occupyInfo.setDefenseSeconds(time);
                EventBus.getDefault().post(occupyInfo);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a check-in for the marker and shows any items granted; this request has no tag, so the
     * occupation calls do not cancel it.
     */
    @OnClick(R.id.ll_checkin)
    void onCheckinClick() {
        PoiCheckinRequest request =
            new PoiCheckinRequest(
                marker.markerId,
                new Response.Listener<PropResult>() {
                    @Override
                    public void onResponse(PropResult data) {
                        ChargeManager.getInstance().showProps(data.getProps());
                    }
                },
                new ErrorToastListener());
        ApiClient.getInstance().addRequest(request);
    }

    /**
     * Sets up the banner, reads the marker and last location, then draws the static parts and
     * starts the network loads; without a marker extra only the banner is configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_marker_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // 按屏幕宽度的66%计算Banner高度
        double widthPx = UiUtils.getScreenWidthPx();
        // Banner height is 66% of the screen width, for example 1080 px wide gives 712 px.
        int heightPx = (int) (widthPx * 0.66);
        new LinearLayout.LayoutParams(-1, heightPx);

        // 指示器容器的底部Padding
        int leftRight = UiUtils.dpToPxRounded(this, 40);

        // 配置轮播图
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerStyle(1);
        mBanner.setIndicatorGravity(6);
        mBanner.setIndicatorColor(Color.BLACK);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.isAutoPlay(false);
        mBanner.start();

        // 通过反射设置指示器容器的底部Padding
        Field indicatorField = null;
        try {
            // The banner's indicator container is a private field named indicator, read by
            // reflection to add bottom padding; if the field is missing or inaccessible the
            // exception is only printed and the default padding stays.
            indicatorField = HBanner.class.getDeclaredField("indicator");
            indicatorField.setAccessible(true);
            LinearLayout indicatorLayout = (LinearLayout) indicatorField.get(mBanner);
            indicatorLayout.setPadding(0, 0, 0, leftRight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The marker must be read before any of the setup calls below, which all use it.
        marker = getIntent().getParcelableExtra("localMarkerDetail");

        // The location is read once here; later moves do not update it.
        Location location = MyApplication.getInstance().getLocationService().getLastLocation();
        userLocation = location;

        if (marker != null) {
            String majorCategory = marker.category;
            String title = getString(R.string.event_marker_detail);

            setupCloseButton();
            setupMarkerInfo();
            // Markers with category bus show the multi-point panel and hide level, rating and
            // price, and they skip the store details and detail link loads.
            if (!TextUtils.isEmpty(majorCategory) && majorCategory.equals("bus")) {
                mMarkerMultiDetailLayout.setVisibility(View.VISIBLE);
                mPoiLevelTextView.setVisibility(View.GONE);
                mPoiScoreRatingBar.setVisibility(View.GONE);
                mPoiAverageTextView.setVisibility(View.GONE);
            } else {
                loadMarkerDetail();
                loadBusinessUrl();
            }

            // Premium users start with their stored maximum upgrade count on the button, which
            // showUpgradeCost later reads back.
            if (UserProfile.getInstance().isPremium()) {
                int maxLevelUpTimes = UserProfile.getInstance().getMaxLevelUpTimes();
                mOccupyUpgradeNumButton.setText(getString(R.string.camp_upgrade_times, maxLevelUpTimes));
            }
            // Runs for every marker, bus or not; the response type decides which occupation panel
            // appears.
            loadCampState();

            // A zero distance is treated as not yet computed and is filled from the current
            // location, which handleOccupyClick then uses for range checks.
            if (marker.getDistance() == 0) {
                double distance =
                    DistanceFormatter.getDistance(
                        location.getLatitude(),
                        location.getLongitude(),
                        marker.getLatitude(),
                        marker.getLongitude());
                marker.setDistance((float) distance);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        mBanner.onDestroy();
    }

    /**
     * Receives Stronghold events on the main thread, including ones this activity posts itself
     * after an upgrade or shield change.
     */
    public void onEventMainThread(Stronghold arg) {
        // Events for other markers are ignored, so only this point's panel is redrawn.
        if (arg.getArmy().markerId.equals(marker.markerId)) {
            showOccupyInfo(arg);
        }
    }

    public void onImageMoreClick(View view) {
        // The gallery opens only when there is more than one image, and it receives the same
        // extras, including the image list, that started this screen.
        if (marker.imageUrls != null && marker.imageUrls.size() > 1) {
            Bundle extras = getIntent().getExtras();
            Intent intent = new Intent(this, LocalMarkerImageMoreActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    @OnClick(R.id.b_promotion_info)
    void onPromotionClick() {
        // storeInfo comes from loadMarkerDetail; the button is only made visible there, and the
        // link opens in whatever app handles ACTION_VIEW.
        if (!TextUtils.isEmpty(storeInfo.promotionPath)) {
            Uri uri = Uri.parse(storeInfo.promotionPath);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /* 商家认证. */
    public void onStoreAuthClick(final View view) {
        // Both store actions require a logged-in account, since the account token and user id go
        // into the page URL.
        Account account = UserProfile.getInstance().getAccount();
        // 用户登陆.
        if (account != null) {
            String url = storeInfo.authUrl;
            // The edit URL is used as given, while the auth URL gets the marker and account
            // parameters appended.
            if (storeInfo.showAuthEdit) {
                url = storeInfo.authEditUrl;
            } else {
                // The parameters are appended directly with no separator, so authUrl must already
                // end where a query parameter can begin.
                url += "poi_id="
                    + marker.markerId
                    + "&data_source="
                    + marker.dataSource
                    + "&category="
                    + marker.category
                    + "&token="
                    + account.accessToken
                    + "&user_id="
                    + account.userIdentifier;
            }
            WebActivity.start(this, url);
        } else {
            Toast.makeText(this, "需要登录", Toast.LENGTH_SHORT).show();
        }
    }

    /* 商家推荐 */
    public void onStoreRecommendClick(View view) {
        Account account = UserProfile.getInstance().getAccount();
        // 用户登陆.
        if (account != null) {
            // The recommend page gets the same marker and account parameters, appended directly to
            // promotionUrl, so that URL must also end where a query parameter can begin.
            PayWebViewActivity.start(
                this,
                "商家推荐",
                storeInfo.promotionUrl
                    + "poi_id="
                    + marker.markerId
                    + "&data_source="
                    + marker.dataSource
                    + "&category="
                    + marker.category
                    + "&token="
                    + account.accessToken
                    + "&user_id="
                    + account.userIdentifier);
        } else {
            Toast.makeText(this, "需要登录", Toast.LENGTH_SHORT).show();
        }
    }
}
