/*
 * Runs the control panel for one map point in one of three modes, chosen by the setOccupyInfo
 * overload: a stronghold (occupyType 0), an ore record (1) or a scouted mine (2). Each overload
 * stores its model, clears the other two and calls a refresh method. That method fills the centre,
 * gain, avatar and button views and picks a color theme from the owner's camp, using green when
 * the current user owns the point. A Lottie animation moves through frame ranges, and
 * animationState records which range is playing. onAnimationEnd reads that state to chain the next
 * range, and state 0 means idle, which every click handler needs before it acts. Clicks start
 * network calls for capture, upgrade or level break. Their responses replace the shared model only
 * if it still refers to the same marker, and the progress bar's visibility also serves as the busy
 * flag.
 */
package cn.zalsara.suibian.views.widgets;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ActionResult2;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.OreRecord;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.Stronghold;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.models.Camp;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PoiBreachRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.LocationTracker;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LevelBreakDialog;
import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Inflates layout_single_occupy into itself and binds the views with ButterKnife. The update and
 * click methods dereference the model that occupyType selects, so one setOccupyInfo overload has
 * to run before them.
 */
public class SingleOccupyControlsLayout extends FrameLayout {

    /**
     * Callbacks for actions this view passes to its host: shield hack, shield, detail, attacking a
     * scouted mine, and a finished capture along with the server's new model object.
     */
    public interface OnActionListener {
        void onShieldHackClick();

        void onShieldClick();

        void onDetailClick();

        void onAttackMine(final MineInfo mineInfo);

        void onOccupied(final Object occupyInfo);
    }

    @BindView(R.id.mline_view)
    NicknameView mUserView;

    @BindView(R.id.img_base_bg)
    ImageView mCenterBGImageView;

    @BindView(R.id.lav_map)
    LottieAnimationView mAnimationView;

    @BindView(R.id.img_base)
    ImageView mCenterCaptureImageView;

    @BindView(R.id.fl_base)
    FrameLayout mCenterFrameLayout;

    @BindView(R.id.tv_base)
    TextView mCenterTextView;

    /**
     * Its left margin is moved at runtime by updateGainText according to the stronghold level.
     */
    @BindView(R.id.tv_lv)
    TextView mLevelTextView;

    /**
     * Shown while a request is running; each click handler treats VISIBLE as busy and ignores the
     * tap.
     */
    @BindView(R.id.pb_capture)
    ProgressBar mProgressBar;

    @BindView(R.id.ccl_avatar)
    ConstraintLayout mAvatarLayout;

    @BindView(R.id.civ_avatar)
    CircleImageView mAvatarImageView;

    @BindView(R.id.img_avatar_bg)
    ImageView mAvatarFrameImageView;

    @BindView(R.id.img_avatar_logo)
    ImageView mAvatarLogoImageView;

    @BindView(R.id.img_gold_bg)
    ImageView mLeftBGImageView;

    @BindView(R.id.img_top)
    ImageView mLeftMainIconImageView;

    @BindView(R.id.img_gold_bg_two)
    ImageView mLeftBottomBGImageView;

    @BindView(R.id.tv_gold)
    TextView mGainTextView;

    @BindView(R.id.tv_top)
    TextView mRightTopTextView;

    /**
     * Counts down the remaining defense-lock seconds of an enemy shielded point; its end listener
     * clears the seconds stored on the model.
     */
    @BindView(R.id.on_cv)
    CountdownView mCountdownView;

    @BindView(R.id.btn_right_main)
    StateButton mRightMainButton;

    @BindView(R.id.btn_right_bottom)
    StateButton mRightBottomButton;

    /**
     * Its text holds the batch size after one leading character; upgradeOccupy and
     * upgradeTimesClick read it back with substring(1), so camp_upgrade_times must keep that
     * shape.
     */
    @BindView(R.id.btn_upgrade_times)
    StateButton mUpgradeTimesButton;

    /**
     * Inflated root; updateGainText clones its constraints and applies them back to move the level
     * label.
     */
    private ConstraintLayout rootLayout;

    /**
     * Only the model matching occupyType is non-null; each setOccupyInfo overload sets the other
     * two to null.
     */
    private MineInfo spyInfo;

    private Stronghold occupyInfo;

    private OreRecord resourceInfo;

    /**
     * 0 stronghold, 1 ore record, 2 scouted mine; every helper branches on it to choose which
     * model to read.
     */
    private int occupyType;

    /**
     * Step of the animation sequence: 0 idle, 1 and 2 stronghold capture, 3 upgrade, 4 lock, 5 and
     * 6 ore capture. onAnimationEnd uses it to choose the next segment.
     */
    private int animationState;

    /**
     * Set by the host and may stay null; the guarded callbacks are then skipped.
     */
    private OnActionListener actionListener;

    /**
     * Inflates against a throwaway FrameLayout parent with attachToRoot false, sets match-parent
     * params and adds the view itself. ButterKnife.bind must come after addView so the ids are
     * found among this view's children, and setupListeners needs the bound views.
     */
    public SingleOccupyControlsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_single_occupy, new FrameLayout(context), false);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        addView(view);
        rootLayout = (ConstraintLayout) view;
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        // Loads the capture animation once; later code changes only its frame range and the
        // opacity of named layers.
        mAnimationView.setAnimation("anim_capture.json");
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Second part of a stronghold capture: after the shared 30–70 range, play 70–100
                // in green with the level layers set, then move to state 2.
                if (animationState == 1) {
                    mAnimationView.setMinAndMaxFrame(70, 100);
                    mAnimationView.playAnimation();
                    mAnimationView.setRepeatCount(0);
                    applyColorTheme("green");
                    updateLevelAnimations();
                    animationState = 2;
                } else if (animationState == 2) {
                    updateCenterView();
                    updateGainText();
                    updateAvatarViews();
                    updateRightMainButton();
                    updateButtons();
                    playRetreatAnimation();
                } else if (animationState == 3) {
                    playRetreatAnimation();
                } else if (animationState == 4) {
                    playDefendedAnimation();
                } else if (animationState == 5) {
                    mAnimationView.setMinAndMaxFrame(220, 230);
                    mAnimationView.playAnimation();
                    mAnimationView.setRepeatCount(0);
                    applyColorTheme("green");
                    animationState = 6;
                } else if (animationState == 6) {
                    updateCenterView();
                    updateGainText();
                    updateAvatarViews();
                    playSuccessAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // When the defense-lock countdown ends, the stored seconds are set to zero. updateButtons
        // then shows the shield-hack cost instead of a timer, and rightMainClick lets the hack go
        // through.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                occupyInfo.setDefenseSeconds(0);
                updateButtons();
            }
        });
    }

    private void updateLevelAnimations() {
        // Example: level 120 gives 120 / 50 + 1 = 3, so layers L2 and L3 get opacity 100 and L4
        // and L5 get 0. The loop starts at L2, so levels 0–49 show none of the four.
        int levelCount = occupyInfo.getLevel() / 50 + 1;
        for (int level = 2; level <= 5; ++level) {
            int value = 0;
            if (level <= levelCount) {
                value = 100;
            }
            final int p = value;
            // Opacity 100 shows a layer and 0 hides it; the value is fixed for every frame of the
            // animation.
            mAnimationView.addValueCallback(new com.airbnb.lottie.model.KeyPath("up", "L" + level), com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY, new LottieValueCallback<Integer>(p));
        }
    }

    private void updateKeyAnimations() {
        if (resourceInfo != null) {
            // Only one key layer is visible for ore types 1, 2 and 3 (red, yellow, blue); any
            // other type hides all three.
            mAnimationView.addValueCallback(new com.airbnb.lottie.model.KeyPath("k", "red"), com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY, new LottieValueCallback<Integer>(resourceInfo.getOreType() == 1 ? 100 : 0));
            mAnimationView.addValueCallback(new com.airbnb.lottie.model.KeyPath("k", "yellow"), com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY, new LottieValueCallback<Integer>(resourceInfo.getOreType() == 2 ? 100 : 0));
            mAnimationView.addValueCallback(new com.airbnb.lottie.model.KeyPath("k", "blue"), com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY, new LottieValueCallback<Integer>(resourceInfo.getOreType() == 3 ? 100 : 0));
        }
    }

    private void updateDefAnimations() {
        // Uses the defense count directly: defense 3 shows def layers L2 and L3, and defense 1 or
        // less shows none.
        int levelCount = occupyInfo.getDefense();
        for (int level = 2; level <= 5; ++level) {
            final int value;
            if (level <= levelCount) {
                value = 100;
            } else {
                value = 0;
            }
            Log.d("----", level + ":" + value);
            mAnimationView.addValueCallback(new com.airbnb.lottie.model.KeyPath("def", "L" + level), com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY, new LottieValueCallback<Integer>(value));
        }
    }

    /**
     * Frames 0–30 with state 0, so when the range ends the listener chains nothing.
     */
    private void playIdleAnimation() {
        animationState = 0;
        mAnimationView.setMinAndMaxFrame(0, 30);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
    }

    /**
     * 230–280 is the last ore range; state 0 is set first so that its end does nothing further.
     */
    private void playSuccessAnimation() {
        animationState = 0;
        mAnimationView.setMinAndMaxFrame(230, 280);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        updateKeyAnimations();
    }

    /**
     * Frames 30–70 are shared by both capture flows; occupyType sets the next state, 5 for ore
     * records and 1 otherwise.
     */
    private void playOccupyAnimation() {
        mAnimationView.setMinAndMaxFrame(30, 70);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        if (occupyType == 1) {
            animationState = 5;
        } else {
            animationState = 1;
        }
    }

    /**
     * Called right after upgradeOccupy sends its request, so the animation runs alongside the
     * request and does not wait for the result.
     */
    private void startUpgradeAnimation() {
        if (hasShield()) { // 有护盾时不播放
            return;
        }
        if (animationState != 0) {  // 其他动画播放中
            return;
        }

        // 播放升级动画
        mAnimationView.setMinAndMaxFrame(100, 110);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        animationState = 3;
    }

    /**
     * Frames 110–120 with state 0; it also sets the level layers from occupyInfo, so it reads the
     * stronghold model.
     */
    private void playRetreatAnimation() {
        animationState = 0;
        mAnimationView.setMinAndMaxFrame(110, 120);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        updateLevelAnimations();
    }

    /**
     * Sets the def layers before frames 120–160 and hides the bottom button. State 4 makes the end
     * of this range chain into playDefendedAnimation.
     */
    private void startLockAnimation() {
        updateDefAnimations();
        mAnimationView.setMinAndMaxFrame(120, 160);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        animationState = 4;
        mRightBottomButton.setVisibility(INVISIBLE);
    }

    /**
     * Resting shield pose, frames 160–200 with state 0, with the defense layers drawn again.
     */
    private void playDefendedAnimation() {
        animationState = 0;
        mAnimationView.setMinAndMaxFrame(160, 200);
        mAnimationView.playAnimation();
        mAnimationView.setRepeatCount(0);
        updateDefAnimations();
    }

    /**
     * Switches to stronghold mode; the other models are cleared so that helpers branching on
     * occupyType cannot read old data.
     */
    public void setOccupyInfo(Stronghold occupyInfo) {
        this.occupyInfo = occupyInfo;
        this.resourceInfo = null;
        this.spyInfo = null;

        occupyType = 0;
        refreshForOwner();
    }

    /**
     * Switches to ore mode and draws the panel for the record's owner and ore type.
     */
    public void setOccupyInfo(OreRecord oreRecord) {
        this.resourceInfo = oreRecord;
        this.occupyInfo = null;
        this.spyInfo = null;

        occupyType = 1;
        refreshForResource();
    }

    /**
     * Switches to scouted-mine mode, which shows a static image and hides every right-side
     * control.
     */
    public void setOccupyInfo(MineInfo spyInfo) {
        this.spyInfo = spyInfo;
        this.occupyInfo = null;
        this.resourceInfo = null;

        occupyType = 2;
        refreshForSpy();
    }

    /**
     * Returns null unless the view is in stronghold mode.
     */
    public Stronghold getOccupyInfo() {
        return this.occupyInfo;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Besides filling the views, this picks the resting animation: a shielded point shows the
     * shield pose, another camp's point idles, and an own-camp point shows the retreat pose with
     * its level layers.
     */
    private void refreshForOwner() {
        updateCenterView();
        updateGainText();
        updateAvatarViews();
        updateRightMainButton();
        updateButtons();

        mAnimationView.setVisibility(VISIBLE);
        mCenterCaptureImageView.setVisibility(INVISIBLE);

        animationState = 0;
        if (hasShield()) {  // 护盾状态
            playDefendedAnimation();
        } else if (isOtherFaction()) {  // 普通待机状态
            playIdleAnimation();
        } else {
            playRetreatAnimation(); // 收回升级动画
        }

        // The camp chooses red, blue or black; the current user's own point overrides this with
        // green.
        String faction;
        if (occupyInfo.getCamp() == Camp.CAMP_TRIBE) {
            faction = "red";
        } else if (occupyInfo.getCamp() == Camp.CAMP_UNION) {
            faction = "blue";
        } else {
            faction = "black";
        }
        if (isOwnedByMe()) {
            faction = "green";
        }
        applyColorTheme(faction);
    }

    /**
     * Hides every right-side control and the countdown, and replaces the animation with a static
     * image: the plain base when owned and the attack variant otherwise.
     */
    private void refreshForSpy() {
        updateCenterView();
        updateGainText();
        updateAvatarViews();
        mRightMainButton.setVisibility(INVISIBLE);
        mRightBottomButton.setVisibility(INVISIBLE);
        mRightTopTextView.setVisibility(INVISIBLE);
        mUpgradeTimesButton.setVisibility(INVISIBLE);
        mCountdownView.stop();
        mCountdownView.setVisibility(INVISIBLE);

        mAnimationView.setVisibility(INVISIBLE);
        mCenterCaptureImageView.setVisibility(VISIBLE);
        if (isOwnedByMe()) {
            mCenterCaptureImageView.setImageResource(R.drawable.capture_base);
        } else {
            mCenterCaptureImageView.setImageResource(R.drawable.capture_base_attack);
        }


        // Without bases the theme stays black; getBases() is called again for each camp test.
        String faction = "black";
        if (spyInfo.getBases() != null) {
            if (spyInfo.getBases().owner.getCamp() == Camp.CAMP_TRIBE) {
                faction = "red";
            } else if (spyInfo.getBases().owner.getCamp() == Camp.CAMP_UNION) {
                faction = "blue";
            }
            if (this.isOwnedByMe()) {
                faction = "green";
            }
        }

        applyColorTheme(faction);
    }

    /**
     * Hides the right-side controls; an unowned record idles, while an owned one shows the success
     * pose with its key color.
     */
    private void refreshForResource() {
        updateCenterView();
        updateGainText();
        updateAvatarViews();
        mRightMainButton.setVisibility(INVISIBLE);
        mRightBottomButton.setVisibility(INVISIBLE);
        mRightTopTextView.setVisibility(INVISIBLE);
        mUpgradeTimesButton.setVisibility(INVISIBLE);
        mCountdownView.stop();
        mCountdownView.setVisibility(INVISIBLE);

        mAnimationView.setVisibility(VISIBLE);
        mCenterCaptureImageView.setVisibility(INVISIBLE);
        if (!isOwnedByMe()) {
            playIdleAnimation();
        } else {
            playSuccessAnimation();
        }

        // Stays black when the record has no owner user id.
        String faction = "black";
        if (hasOwner()) {
            if (resourceInfo.getUser().getCamp() == Camp.CAMP_TRIBE) {
                faction = "red";
            } else if (resourceInfo.getUser().getCamp() == Camp.CAMP_UNION) {
                faction = "blue";
            }
            if (this.isOwnedByMe()) {
                faction = "green";
            }
        }

        applyColorTheme(faction);
    }

    /**
     * Shows the owner's avatar, name and frame when hasOwner is true. The camp picks the frame and
     * small logo, and VIP replaces only the frame. A camp other than tribe or union passes 0 to
     * setImageResource for both.
     */
    private void updateAvatarViews() {
        if (hasOwner()) {
            mAvatarLayout.setVisibility(VISIBLE);
            mUserView.setVisibility(VISIBLE);
            cn.zalsara.suibian.models.UserProfile captureUser = getCurrentUser();
            mUserView.setUser(captureUser);
            mAvatarImageView.setUser(captureUser);
            mLeftBottomBGImageView.setVisibility(VISIBLE);

            int avatarFrameId = 0;
            int avatarSmallLogoId = 0;
            if (captureUser.getCamp() == Camp.CAMP_TRIBE) {
                avatarFrameId = R.drawable.avatar_s_red;
                avatarSmallLogoId = R.drawable.avatar_s_red_logo;
            } else if (captureUser.getCamp() == Camp.CAMP_UNION) {
                avatarFrameId = R.drawable.avatar_s_blue;
                avatarSmallLogoId = R.drawable.avatar_s_blue_logo;
            }
            if (captureUser.isVip()) {
                avatarFrameId = R.drawable.avatar_s_vip;
            }
            mAvatarFrameImageView.setImageResource(avatarFrameId);
            mAvatarLogoImageView.setImageResource(avatarSmallLogoId);
        } else {
            mAvatarLayout.setVisibility(INVISIBLE);
            mUserView.setVisibility(INVISIBLE);
            mLeftBottomBGImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * In mode 2 this reads spyInfo.getBases() without a null check.
     */
    private cn.zalsara.suibian.models.UserProfile getCurrentUser() {
        // Returns the owner profile for the mode: the ore record's user, the scouted target's
        // owner, or the stronghold's card.
        if (occupyType == 1) {
            return resourceInfo.getUser();
        } else if (occupyType == 2) {
            return spyInfo.getBases().owner;
        } else {
            return occupyInfo.getCard();
        }
    }

    /**
     * Left panel. Ore mode shows the ore icon and a fixed per-day text. Spy mode shows the sum of
     * the target's base, extra and bonus gain, or blank without a target. Stronghold mode shows
     * the formatted gain and a level label.
     */
    private void updateGainText() {
        if (occupyType == 1) {
            int oreId = 0;
            // Ore types outside 1–3 leave oreId at 0.
            switch (resourceInfo.getOreType()) {
                case 1:
                    oreId = R.drawable.icon_ore_red;
                    break;
                case 2:
                    oreId = R.drawable.icon_ore_yellow;
                    break;
                case 3:
                    oreId = R.drawable.icon_ore_blue;
                    break;
            }

            mLeftMainIconImageView.setImageResource(oreId);
            mGainTextView.setText("100/天");
            mLevelTextView.setVisibility(INVISIBLE);
        } else if (occupyType == 2) {
            mLevelTextView.setVisibility(INVISIBLE);
            mLeftMainIconImageView.setImageResource(R.drawable.icon_attack);
            AttackTarget target = spyInfo.getBases();
            mGainTextView.setText(target != null ? String.valueOf(target.baseGain + target.extraGain + target.bonusGain) : "");
        } else {
            mLeftMainIconImageView.setImageResource(R.drawable.ic_gain);
            mGainTextView.setText(UiUtils.formatCount(occupyInfo.getGain()));
            if (occupyInfo.getLevel() != 0) {
                mLevelTextView.setVisibility(VISIBLE);
                mLevelTextView.setText(getContext().getString(R.string.camp_map_level2, occupyInfo.getLevel()));

                // set level view offset
                int offset = (int) (91 - occupyInfo.getLevel() / 300.0f * 77);
                // The margin is changed through a cloned ConstraintSet applied back to the root,
                // because ConstraintLayout places tv_lv from its constraints.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                constraintSet.setMargin(R.id.tv_lv, ConstraintSet.LEFT, UiUtils.dpToPx(getContext(), offset));
                constraintSet.applyTo(rootLayout);
            } else {
                mLevelTextView.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Chooses whether the centre shows what a capture would yield or a detail entry. Strongholds
     * show the yield only for another camp's unshielded point; the other modes show it whenever
     * the current user is not the owner.
     */
    private void updateCenterView() {
        boolean showCaptureInfo = false;
        if (occupyType == 0) {
            if (isOtherFaction() && !hasShield()) {
                showCaptureInfo = true;
            }
        } else {
            if (!isOwnedByMe()) {
                showCaptureInfo = true;
            }
        }

        if (showCaptureInfo) {
            mCenterFrameLayout.setVisibility(VISIBLE);
            // Spy targets show an ore or crystal icon by ore id 1–6 and the ore count; any other
            // id leaves resId at 0.
            if (occupyType == 2) {
                int resId = 0;
                switch (spyInfo.getOreId()) {
                    case 1:
                        resId = R.drawable.icon_ore_red;
                        break;
                    case 2:
                        resId = R.drawable.icon_ore_yellow;
                        break;
                    case 3:
                        resId = R.drawable.icon_ore_blue;
                        break;
                    case 4:
                        resId = R.drawable.icon_crystal_red;
                        break;
                    case 5:
                        resId = R.drawable.icon_crystal_yellow;
                        break;
                    case 6:
                        resId = R.drawable.icon_crystal_blue;
                        break;
                }
                UiUtils.setTextIcon(mCenterTextView, resId);
                mCenterTextView.setText(String.valueOf(spyInfo.getOreCount()));
            } else {
                UiUtils.setTextIcon(mCenterTextView, R.drawable.ic_gold);
                // For strongholds and ore records, the centre shows the income that getIncome
                // computes.
                mCenterTextView.setText(UiUtils.formatCount(getIncome()));
            }
        } else {
            // Otherwise the centre becomes a detail entry, which centerClick sends to
            // onDetailClick for points not of another camp.
            UiUtils.setTextIcon(mCenterTextView, R.drawable.icon_detail);
            mCenterTextView.setText("详情");
            mCenterFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hidden when there is no owner, or for another camp's point without a shield. It shows the
     * shield-hack icon for a shielded enemy point and the upgrade icon for an own-camp point.
     */
    private void updateRightMainButton() {
        boolean hasOwner = hasOwner();
        boolean hasShield = hasShield();
        boolean isOtherFaction = isOtherFaction();

        if (!hasOwner || (isOtherFaction && !hasShield)) {
            mRightMainButton.setVisibility(INVISIBLE);
        } else {
            mRightMainButton.setVisibility(VISIBLE);
            int drawableId = isOtherFaction ? R.drawable.ic_shield_hack : R.drawable.ic_upgrade;
            mRightMainButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(drawableId), null);
        }
    }

    /**
     * First hides the top text, countdown and batch button, then turns them back on only for owned
     * points that are own-camp or shielded, the same test updateRightMainButton uses.
     */
    private void updateButtons() {
        boolean hasOwner = hasOwner();
        boolean hasShield = hasShield();
        boolean isOtherFaction = isOtherFaction();
        boolean isOwnedByMe = isOwnedByMe();
        boolean showBottomButton = false;
        boolean showCoinIcon = false;

        mRightTopTextView.setVisibility(INVISIBLE);
        mCountdownView.setVisibility(INVISIBLE);
        mCountdownView.stop();
        mUpgradeTimesButton.setVisibility(INVISIBLE);
        if (hasOwner && (!isOtherFaction || hasShield)) {
            mRightTopTextView.setVisibility(VISIBLE);
            if (isOtherFaction) {
                // Enemy shield: while seconds remain, the countdown runs in milliseconds in place
                // of the text. At zero, the text shows the hack cost gain × defense, for example
                // 200 × 3 = 600.
                if (occupyInfo.getDefenseSeconds() > 0) {
                    mCountdownView.start(occupyInfo.getDefenseSeconds() * 1000);
                    mCountdownView.setVisibility(VISIBLE);
                    mRightTopTextView.setVisibility(INVISIBLE);
                } else {
                    showCoinIcon = true;
                    mRightTopTextView.setText(UiUtils.formatCount(occupyInfo.getGain() * occupyInfo.getDefense()));
                }
            } else if (UserProfile.getInstance().getUserLevel().getLevel() <= 1) {
                mRightTopTextView.setText("L2解锁");
                mUpgradeTimesButton.setVisibility(INVISIBLE);
            } else {
                // Batch cap is 1 by default; premium users or user level above 2 get 10, or 100
                // when getLevel() is at least 10. The stored choice is clamped into 1..cap, so a
                // stored 100 with cap 10 becomes 10 and 0 becomes 1.
                int maxCount = 1;
                if (UserProfile.getInstance().isPremium() || UserProfile.getInstance().getUserLevel().getLevel() > 2) {
                    maxCount = UserProfile.getInstance().getLevel() >= 10 ? 100 : 10;
                    mUpgradeTimesButton.setVisibility(VISIBLE);
                } else {
                    mUpgradeTimesButton.setVisibility(INVISIBLE);
                }
                setUpgradeTimes(Math.min(maxCount, Math.max(1, UserProfile.getInstance().getMaxLevelUpTimes())));

                // The user's own point offers the shield button; a same-camp point owned by
                // someone else offers the item button only when findItem33 returns an item.
                if (isOwnedByMe) {
                    mRightBottomButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_shield), null);
                    showBottomButton = true;
                } else {
                    // reset right bottom button
                    if (UserItemBag.getInstance().findItem33() != null) {
                        mRightBottomButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_chaos), null);
                        showBottomButton = true;
                    }
                }

                showCoinIcon = true;
            }
        }

        // Scales the gold icon to two thirds of its minimum size: 48 × 48 becomes 32 × 32.
        if (showCoinIcon) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_gold);
            drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() / 1.5f), (int) (drawable.getMinimumHeight() / 1.5f));
            mRightTopTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            mRightTopTextView.setCompoundDrawables(null, null, null, null);
        }

        // The bottom button shows for the user's own unshielded point at user level above 1, or
        // when a button was prepared above and there is no shield.
        if ((hasOwner && isOwnedByMe && !hasShield && UserProfile.getInstance().getUserLevel().getLevel() > 1) || (showBottomButton && !hasShield)) {
            mRightBottomButton.setVisibility(VISIBLE);
        } else {
            mRightBottomButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Centre tap. For another camp's point it captures or attacks; otherwise it opens details
     * through the listener. Any exception thrown on the way is caught and dropped.
     */
    @OnClick(R.id.img_base_bg)
    public void centerClick() {
        try {
            if (animationState != 0 || mProgressBar.getVisibility() == VISIBLE) {   // 不能连续点击
                return;
            }

            if (isOtherFaction()) {
                if (hasShield()) {
                    showToast("据点保护中");
                } else {
                    // getRangeLimit gives 0 when the point is in range; a non-zero value is the
                    // distance shown in the out-of-range toast.
                    int distance = getRangeLimit();
                    // 执行占领操作
                    if (occupyType == 2) {  // 侦查采矿
                        if (UiUtils.isRapidClick()) {
                            return;
                        }

                        // Each of the three department fields must be non-zero before an attack.
                        if (spyInfo.getDepartments().first == 0 || spyInfo.getDepartments().second == 0 || spyInfo.getDepartments().third == 0) {
                            showToast("侦察部门未建立，无法进攻");
                            return;
                        }

                        // Rejects the attack when the target's version is greater than 1.2.
                        if (1.2f < spyInfo.getVersion()) {
                            showToast("版本过低，请升级APP版本");
                            return;
                        }

                        // 如果不在进入范围内
                        if (distance != 0) {
                            showToast(getContext().getString(R.string.out_of_sign_in_range, distance));
                            return;
                        }

                        if (actionListener != null) {
                            actionListener.onAttackMine(spyInfo);
                        }
                    } else {    // 经营据点，资源点
                        // 在范围内直接占领
                        if (distance == 0) {
                            startCapture(null);
                            return;
                        }

                        // 不在范围内时，查找可用的道具
                        Product item = findNearbyItem();
                        if (item != null) {
                            final Product product = item;
                            if (SettingsPrefs.isDistanceAlert() || item.getId().equals("26")) {
                                new ItemDialog(getContext(), 1, product, new ItemDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startCapture(product);
                                    }
                                });
                            } else {
                                startCapture(item);
                            }
                        } else {
                            showToast(getContext().getString(R.string.out_of_sign_in_range, distance));
                        }
                    }
                }
            } else {
                actionListener.onDetailClick();
            }
        } catch (Exception e) {

        }
    }

    /**
     * On the user's own point this opens the shield flow. Otherwise, if findItem33 returns an
     * item, the user confirms it and the capture is sent with that item.
     */
    @OnClick(R.id.btn_right_bottom)
    public void rightBottomClick() {
        try {
            if (animationState != 0 || mProgressBar.getVisibility() == VISIBLE) {   // 不能连续点击
                return;
            }

            if (isOwnedByMe()) {
                if (actionListener != null) {
                    actionListener.onShieldClick();
                }
            } else {
                final Product product = UserItemBag.getInstance().findItem33();
                if (product != null) {
                    new ItemDialog(getContext(), 1, product, new ItemDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startCapture(product);
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * For a shielded enemy point, a hack needs no running defense lock and a marker distance of at
     * most 5000. Otherwise the tap is an upgrade, which needs user level above 1 and a distance
     * within getLevelUpLimit().
     */
    @OnClick(R.id.btn_right_main)
    public void rightMainClick() {
        try {
            if (animationState != 0 || mProgressBar.getVisibility() == VISIBLE) {   // 不能连续点击
                return;
            }

            final boolean hasShield = hasShield();
            final boolean isOtherFaction = isOtherFaction();

            if (isOtherFaction && hasShield) {
                if (occupyInfo.getDefenseSeconds() > 0) {
                    showToast("防御锁定中");
                } else {
                    if (occupyInfo.getArmy().getDistance() > 5000) {
                        showToast(getContext().getString(R.string.out_of_sign_in_range, 5000));
                    } else {
                        if (actionListener != null) {
                            actionListener.onShieldHackClick();
                        }
                    }
                }
            } else {
                if (UserProfile.getInstance().getUserLevel().getLevel() > 1) {
                    int distance = UserProfile.getInstance().getLevelUpLimit();
                    if (occupyInfo.getArmy().getDistance() > distance) {
                        showToast(getContext().getString(R.string.out_of_sign_in_range, distance));
                    } else {
                        // Level 300 is the hard cap. 255 is also a cap unless the marker category
                        // is one of the six listed; for those the level-break dialog opens and
                        // requestRelease runs on confirm.
                        if (occupyInfo.getLevel() >= 300 || (occupyInfo.getLevel() == 255
                                && !new HashSet<>(Arrays.asList("cater", "hotel", "shopping", "atm", "scope", "car")).contains(occupyInfo.getArmy().category))) {
                            showToast("等级已满");
                        } else {
                            if (occupyInfo.getLevel() == 255) {
                                new LevelBreakDialog(getContext(), occupyInfo.getArmy().category, new LevelBreakDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestRelease();
                                    }
                                });
                            } else {
                                // Below the caps, the upgrade request and its animation start
                                // together.
                                upgradeOccupy();
                                startUpgradeAnimation();
                            }
                        }
                    }
                } else {
                    showToast("L2解锁升级功能");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Non-premium users get the progress bar, which blocks further clicks until the response
     * arrives; premium users do not.
     */
    private void upgradeOccupy() {
        if (!UserProfile.getInstance().isPremium()) {
            setLoading(true);
        }

        int times = Integer.valueOf(mUpgradeTimesButton.getText().toString().substring(1));
        // Clamps the batch so the level does not pass 255 while at or below it, nor 300 above it:
        // level 250 with ×10 sends 5, and level 295 with ×10 sends 5.
        if (occupyInfo.getLevel() <= 255) {
            if (occupyInfo.getLevel() + times > 255) {
                times = 255 - occupyInfo.getLevel();
            }
        } else {
            if (occupyInfo.getLevel() + times > 300) {
                times = 300 - occupyInfo.getLevel();
            }
        }
        // Kept so the response can check that the view still shows the same marker.
        final DefaultMarker marker = occupyInfo.getArmy();
        // Uses the same tag that startCapture passes to cancelRequest, so a capture cancels queued
        // upgrades.
        ApiClient.getInstance().upgradeMarker("SingleOccupyControlsLayout", occupyInfo.getArmy(), times, new Response.Listener<UpgradeResult>() {
            @Override
            public void onResponse(final UpgradeResult result) {
                if (result.isUpgrade()) {
                    ChargeManager.getInstance().update(result.getTotalGold());
                    // The new model is applied only while the view is still in stronghold mode on
                    // the same marker; otherwise only the gold total is updated.
                    if (occupyType == 0 && marker.markerId.equals(occupyInfo.getArmy().markerId)) {
                        occupyInfo = result.getDetail();
                        updateGainText();
                        updateButtons();
                    }
                } else {
                    String message = result.getUpgradeMessage();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                }
                // Loading is cleared on success and on refusal; the error listener clears it as
                // well.
                setLoading(false);
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setLoading(false);
            }
        });
    }

    /**
     * Sends the level-break request for a level-255 point. Its response is handled like
     * upgradeOccupy's, but loading is always shown and is cleared before the result is applied.
     */
    private void requestRelease() {
        setLoading(true);
        final DefaultMarker marker = occupyInfo.getArmy();
        ApiClient.getInstance().addRequest(new PoiBreachRequest(occupyInfo.getArmy(), new Response.Listener<UpgradeResult>() {
            @Override
            public void onResponse(final UpgradeResult result) {
                setLoading(false);
                if (result.isUpgrade()) {
                    ChargeManager.getInstance().update(result.getTotalGold());
                    if (occupyType == 0 && marker.markerId.equals(occupyInfo.getArmy().markerId)) {
                        occupyInfo = result.getDetail();
                        updateGainText();
                        updateButtons();
                    }
                } else {
                    String message = result.getUpgradeMessage();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                }
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setLoading(false);
            }
        }));
    }

    /**
     * product is null for an in-range capture. Pending requests under this view's tag are
     * cancelled first, and the marker is the ore record's stock or the stronghold's army.
     */
    private void startCapture(final Product product) {
        setLoading(true);
        ApiClient.getInstance().cancelRequest("SingleOccupyControlsLayout");
        LocationTracker tracker = MyApplication.getInstance().getLocationTracker();

        final DefaultMarker marker;

        if (occupyType == 1) {
            marker = resourceInfo.getStock();
        } else {
            marker = occupyInfo.getArmy();
        }

        ApiClient.getInstance().occupy("SingleOccupyControlsLayout", product, tracker.getLastLocation(), marker, new Response.Listener<ActionResult2>() {
            @Override
            public void onResponse(final ActionResult2 result) {
                // Reads the current marker again when the response arrives; in spy mode it stays
                // null, so the result is dropped.
                DefaultMarker currentMarker = null;  // 当前最新据点
                if (occupyType == 1) {
                    currentMarker = resourceInfo.getStock();
                } else if (occupyType == 0) {
                    currentMarker = occupyInfo.getArmy();
                }
                // 判断当前请求据点是否还是当前据点
                if (currentMarker != null && marker.markerId.equals(currentMarker.markerId)) {
                    if (result.isOccupy()) { // 操作成功，显示开战动画
                        ChargeManager.getInstance().update(result.getTotalGold());
                        final Object data = result.getDetail();
                        if (occupyType == 1) {
                            // The detail object is cast to the model type of the mode, so it must
                            // match the current occupyType.
                            resourceInfo = (OreRecord) data;
                        } else {
                            occupyInfo = (Stronghold) data;
                        }
                        // The occupy animation starts before the host is told, and the chained
                        // ranges later redraw the views from the new model.
                        playOccupyAnimation();
                        if (actionListener != null) {
                            actionListener.onOccupied(data);
                        }
                    } else {    // 操作失败
                        showToast(result.getPromptMessage());
                    }
                }
                setLoading(false);
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setLoading(false);
            }
        });
    }

    /**
     * Premium users cycle the batch 1 → 10 → 100 (when getLevel() is at least 10) and back to 1;
     * any other value returns to 1. The choice is stored in UserProfile and shown on the button
     * along with its cost.
     */
    @OnClick(R.id.btn_upgrade_times)
    public void upgradeTimesClick() {
        if (animationState != 0 || mProgressBar.getVisibility() == VISIBLE) {   // 不能连续点击
            return;
        }

        if (UserProfile.getInstance().isPremium()) {
            String text = mUpgradeTimesButton.getText().toString();
            int times = Integer.valueOf(text.substring(1));
            if (times == 1) {
                times = 10;
            } else if (times == 10) {
                if (UserProfile.getInstance().getLevel() >= 10) {
                    times = 100;
                } else {
                    times = 1;
                }
            } else {
                times = 1;
            }
            UserProfile.getInstance().setLevelUpTimes(times);
            setUpgradeTimes(times);
        } else {
            showToast("批量升级 月卡专享");
        }
    }

    /**
     * Also writes the gold cost of that many upgrades into the top text; it reads occupyInfo, so
     * it works in stronghold mode only.
     */
    private void setUpgradeTimes(int times) {
        mUpgradeTimesButton.setText(getContext().getString(R.string.camp_upgrade_times, times));
        long gold = occupyInfo.getUpgradeCost(times);
        mRightTopTextView.setText(UiUtils.formatCount(gold));
    }

    /**
     * Applies a shield result from the host. Level 0 clears the shield and timer, returns to idle
     * and redraws the centre and main button. A positive level stores the timeout seconds and
     * redraws the defense layers; army.defense is set to 1 or 0 to match.
     */
    public void updateDefense(final int level, final int timesout) {
        occupyInfo.setDefense(level);
        occupyInfo.getArmy().defense = level > 0 ? 1 : 0;
        if (level == 0) {
            occupyInfo.setDefenseSeconds(0);
            playIdleAnimation();
            updateCenterView();
            updateRightMainButton();
        } else {
            occupyInfo.setDefenseSeconds(timesout);
            updateDefAnimations();
        }
        updateButtons();
    }

    /**
     * A level of zero or below does nothing; a positive level stores the defense and plays the
     * lock sequence, which ends in the shield pose.
     */
    public void lockLevel(final int level) {
        if (level > 0) {
            occupyInfo.setDefense(level);
            occupyInfo.getArmy().defense = 1;
            startLockAnimation();
        }
    }

    /**
     * Per-mode value that centerClick treats as the out-of-range distance, with 0 meaning in
     * range.
     */
    private int getRangeLimit() {
        if (occupyType == 1) {
            return resourceInfo.computeYield();
        } else if (occupyType == 2) {
            return spyInfo.getRequiredPower();
        } else {
            return occupyInfo.getRequiredPower();
        }
    }

    /**
     * Black sets only the background and left panel; the right-side buttons get resource 0, which
     * removes their backgrounds. An unknown theme sets all five to 0.
     */
    private void applyColorTheme(String theme) {
        int bg_id = 0;
        int jinbi_id = 0;
        int gongji_id = 0;
        int shengji_id = 0;
        int close_id = 0;
        switch (theme) {
            case "red":
                bg_id = R.drawable.capture_bg_red;
                gongji_id = R.drawable.capture_right_main_red;
                jinbi_id = R.drawable.capture_left_main_red;
                shengji_id = R.drawable.capture_right_level_limit_red;
                close_id = R.drawable.capture_right_bottom_red;
                break;
            case "blue":
                bg_id = R.drawable.capture_bg_blue;
                gongji_id = R.drawable.capture_right_main_blue;
                jinbi_id = R.drawable.capture_left_main_blue;
                shengji_id = R.drawable.capture_right_level_limit_blue;
                close_id = R.drawable.capture_right_bottom_blue;
                break;
            case "green":
                bg_id = R.drawable.capture_bg_green;
                gongji_id = R.drawable.capture_right_main_green;
                jinbi_id = R.drawable.capture_left_main_green;
                shengji_id = R.drawable.capture_right_level_limit_green;
                close_id = R.drawable.capture_right_bottom_green;
                break;
            case "black":
                bg_id = R.drawable.capture_bg_black;
                jinbi_id = R.drawable.capture_left_main_black;
                break;
        }
        mCenterBGImageView.setBackgroundResource(bg_id);
        mRightMainButton.setBackgroundResource(gongji_id);
        mLeftBGImageView.setBackgroundResource(jinbi_id);
        mUpgradeTimesButton.setBackgroundResource(shengji_id);
        mRightBottomButton.setBackgroundResource(close_id);
    }

    /**
     * Only strongholds can have a shield; the other modes report none.
     */
    private boolean hasShield() {
        if (occupyType != 0)
            return false;

        return occupyInfo.getDefense() > 0;
    }

    /**
     * In spy mode a target counts as owned whenever it has bases.
     */
    private boolean hasOwner() {
        // Ore and stronghold modes count a point as owned when the owner user id is not empty.
        if (occupyType == 1) {
            return !TextUtils.isEmpty(resourceInfo.getUser().getUserId());
        } else if (occupyType == 2) {
            return spyInfo.getBases() != null;
        } else {
            return !TextUtils.isEmpty(occupyInfo.getCard().getUserId());
        }
    }

    /**
     * Outside stronghold mode this means "not owned by me", so an ore record held by a teammate
     * counts as other. In stronghold mode it compares camps, so an ally's point is not other.
     */
    private boolean isOtherFaction() {
        if (occupyType != 0) {
            return !isOwnedByMe();
        }

        if (occupyInfo == null) {
            return false;
        }

        return occupyInfo.getCamp() != UserProfile.getInstance().getAccount().faction;
    }

    /**
     * Compares the account id with the owner's id; stronghold mode first requires that the point
     * has an owner.
     */
    private boolean isOwnedByMe() {
        if (occupyType == 1) {
            return UserProfile.getInstance().getAccount().userIdentifier.equals(resourceInfo.getUser().getUserId());
        } else if (occupyType == 0) {
            if (hasOwner()) {
                return UserProfile.getInstance().getAccount().userIdentifier.equals(occupyInfo.getCard().getUserId());
            }
        } else if (occupyType == 2) {
            return spyInfo.getBases() != null && UserProfile.getInstance().getAccount().userIdentifier.equals(spyInfo.getBases().owner.getUserId());
        }
        return false;
    }

    /**
     * Stronghold income is the base gain reduced by the bonus fraction: base 1000 with bonus 0.2
     * gives (long)(1000 × 0.8) = 800.
     */
    private long getIncome() {
        if (occupyType == 1) {
            return resourceInfo.getGold();
        } else {
            float offset = PortalState.getInstance().getBonusType1();
            return (long) (occupyInfo.getBaseGain() * (1 - offset));
        }
    }

    /**
     * Returns null in spy mode; the other modes look up the best item for the marker's distance.
     */
    private Product findNearbyItem() {
        float distance;
        if (occupyType == 1) {
            distance = resourceInfo.getStock().getDistance();
            return UserItemBag.getInstance().findBestItemForDistance(distance);
        } else if (occupyType == 0) {
            distance = occupyInfo.getArmy().getDistance();
            return UserItemBag.getInstance().findBestItemForDistance(distance);
        }
        return null;
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hidden as GONE; the click handlers only check for VISIBLE.
     */
    private void setLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * Lets the host stop the current animation segment.
     */
    public void cancelAnimation() {
        mAnimationView.cancelAnimation();
    }
}
