/*
 * Drives a scouting screen: on creation it requests the player's spy info, fills in level, member
 * count, ability and an equipment panel, and puts the launch panel in one of three states. In
 * state 1 the launch button plays a Lottie animation whose end moves to state 3. In state 2 a
 * countdown of spyRecoveryTime seconds runs; it returns to state 1 when it ends, or sooner if the
 * player spends an item. State 3 flips mScoutLayout with two rotations and fetches a list of
 * bases, which become tappable buttons. Tapping a base opens a battle dialog; its result removes
 * that button and, once none are left, reloads the spy info. The network callbacks and click
 * handlers share baseInfo, bases, version and equipment, and energyClick and levelupClick return
 * early while equipment is still null.
 */
package cn.zalsara.suibian.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.Equipment;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ChargeEquipmentRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SpyBasesRequest;
import cn.zalsara.suibian.request.SpyInfoRequest;
import cn.zalsara.suibian.request.UseSpyPropRequest;
import cn.zalsara.suibian.utils.Rotate3dAnimation;
import cn.zalsara.suibian.utils.SeededRandom;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.EquipmentUpgradeDailog;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.OneKeyAttackDialog;
import cn.zalsara.suibian.views.TargetDialog;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.StepProgressView;
import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutSubBaseActivity extends BaseActivity {
    @BindView(R.id.tv_level) TextView mLevelTextView;
    @BindView(R.id.tv_member_count) TextView mMemberCountTextView;
    @BindView(R.id.tv_ability) TextView mAbilityTextView;

    @BindView(R.id.cl_eqm) ConstraintLayout mEquipmentLayout;
    @BindView(R.id.pv_energy) StepProgressView mEquipmentEnergyProgressView;
    @BindView(R.id.tv_eqm_level) TextView mEquipmentLevelTextView;
    @BindView(R.id.tv_eqm_ability) TextView mEquipmentAbilityTextView;
    @BindView(R.id.pb_eqm) ProgressBar mEquipmentLevelProgressBar;

    @BindView(R.id.cl_launch) ConstraintLayout mLaunchLayout;
    @BindView(R.id.cl_target) ConstraintLayout mTargetLayout;
    @BindView(R.id.btn_launch) StateButton mLaunchButton;
    @BindView(R.id.cdv_launch) CountdownView mCountdownView;
    @BindView(R.id.av_launch) LottieAnimationView mAnimationView;
    @BindView(R.id.fl_target_container) FrameLayout mTargetsContainerLayout;
    @BindView(R.id.tv_ready) TextView mLaunchReadyTextView;
    @BindView(R.id.fl_scout) FrameLayout mScoutLayout;
    @BindView(R.id.btn_one_key_attack)
    StateButton mOneKeyAttackButton;

    /**
     * Error handler shared by the later requests: after the superclass handling it dismisses
     * LoadingDialog, so a failed charge or item request does not leave the loading dialog showing.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };
    /**
     * The player's own base from the bases response, with owner and region filled in locally;
     * attackTarget clones it as the attacker and the one-key attack dialog receives it.
     */
    private AttackTarget baseInfo;
    /**
     * Targets parsed from the latest bases response, kept in step with the buttons in
     * mTargetsContainerLayout; each button's tag is the same object that sits in this list.
     */
    private List<AttackTarget> bases;
    /**
     * Data version from the bases response; attackTarget and oneKeyAttackClick proceed only when
     * it is at most 1.2. It stays 0 until the first bases response arrives.
     */
    private float version;
    private int departmentLevel;
    /**
     * Current launch-panel state as set by updateLaunchState; it is 0 before the spy info arrives,
     * and in that case launchClick does nothing.
     */
    private int launchState;
    /**
     * Seconds of spy recovery left, from the server; multiplied by 1000 for the countdown and set
     * to 0 once an item skips the wait.
     */
    private int spyRecoveryTime;
    private int memberCount;
    /**
     * Together with additionalValue this feeds the ability formula in refreshStats.
     */
    private int totalAbility;
    private int additionalValue;
    /**
     * Equipment parsed from the spy info; null until that response arrives.
     */
    private Equipment equipment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scout_sub_base);
        ButterKnife.bind(this);

        // initViews runs first so the listeners and the bases list exist before any response can
        // call updateLaunchState or populateBases.
        initViews();
        loadBaseInfo();
    }

    private void initViews() {
        // When the recovery countdown reaches zero, the panel returns to state 1.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                updateLaunchState(1);
            }
        });
        // launchClick starts this animation in state 1; when it ends, the panel moves to state 3,
        // which flips to the target view and fetches bases.
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateLaunchState(3);
            }
        });

        // Both panels start transparent and stay hidden until loadBaseInfo fades them in after a
        // successful parse.
        mEquipmentLayout.setAlpha(0.f);
        mScoutLayout.setAlpha(0.f);

        // The one-key attack button is shown only when research entry 58 exists with a level above
        // 0; otherwise it keeps the visibility set in the layout.
        ResearchItem item = ResearchStore.getInstance().findResearch(58);
        if (item != null && item.level > 0) {
            mOneKeyAttackButton.setVisibility(View.VISIBLE);
        }
        bases = new ArrayList<>();
    }

    /**
     * Requests the spy info and, on success, stores the counters, sets the launch state from
     * spy_status, replaces equipment, refreshes the stats and fades in the equipment panel at once
     * and the scout panel 200 ms later. It is called again after the last target is removed or a
     * one-key attack finishes, and a returned state 3 starts another flip and bases fetch.
     */
    private void loadBaseInfo() {
        ApiClient.getInstance().addRequest(
                new SpyInfoRequest(
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                try {
                                    departmentLevel = jsonObject.getInt("department_level");
                                    memberCount = jsonObject.getInt("member_num");
                                    totalAbility = jsonObject.getInt("total_ability");
                                    // optInt gives 0 for a missing key instead of failing the
                                    // whole parse, unlike the getInt calls around it.
                                    additionalValue = jsonObject.optInt("additional_value");
                                    // spyRecoveryTime must be set before updateLaunchState,
                                    // because state 2 starts the countdown from it.
                                    spyRecoveryTime = jsonObject.getInt("spy_recovery_time");
                                    updateLaunchState(jsonObject.getInt("spy_status"));
                                    Equipment equipment = Equipment.fromJson(jsonObject, 5);
                                    // refreshStats reads the energy progress from
                                    // PlayerState.speedBuffCount rather than from equipment, so
                                    // the two are synced here.
                                    PlayerState.getInstance().speedBuffCount = equipment.energy;
                                    // equipment is assigned just before refreshStats, which
                                    // dereferences it.
                                    ScoutSubBaseActivity.this.equipment = equipment;
                                    refreshStats();
                                    UiUtils.fadeIn(mEquipmentLayout, 0);
                                    UiUtils.fadeIn(mScoutLayout, 200);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ScoutSubBaseActivity.this, "解析错误", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new ErrorToastListener()
                )
        );
    }

    // 1: ready to launch, 2: recovering with countdown, 3: launched, flip to the target view
    private void updateLaunchState(int state) {
        launchState = state;
        if (state == 1 || state == 2) {
            mLaunchLayout.setVisibility(View.VISIBLE);
            mTargetLayout.setVisibility(View.INVISIBLE);
            if (state == 2) {
                mLaunchButton.setBackgroundResource(R.drawable.btn_fast_build);
                // Example: spyRecoveryTime 90 starts a 90000 ms countdown, and the end listener
                // then switches to state 1.
                mCountdownView.start(spyRecoveryTime * 1000);
                mCountdownView.setVisibility(View.VISIBLE);
                mAnimationView.setVisibility(View.GONE);
                mLaunchReadyTextView.setText("准备中");
            } else {
                mAnimationView.setVisibility(View.VISIBLE);
                // Rewinds the launch animation to frame 1 so that a later playAnimation starts
                // from the beginning.
                mAnimationView.setFrame(1);
                // Stops any countdown still running, such as one cut short by a recovery item.
                mCountdownView.stop();
                mCountdownView.setVisibility(View.GONE);
                mLaunchButton.setBackgroundResource(R.drawable.btn_launch);
                mLaunchReadyTextView.setText("等待发射");
            }
        } else if (state == 3) {
            // The first animation runs its angle from 0 to 90 and the second from -90 to 0, both
            // about the panel centre; the launch and target layouts are swapped between the two.
            float centerX = mScoutLayout.getWidth() / 2f;
            float centerY = mScoutLayout.getHeight() / 2f;
            Animation animation = new Rotate3dAnimation(0, 90, centerX, centerY, centerX, true);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The swap and second half are posted so that they run after the current
                    // animation callback returns, not inside it.
                    mScoutLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Visibility is swapped only here, between the two halves of the flip.
                            mLaunchLayout.setVisibility(View.INVISIBLE);
                            mTargetLayout.setVisibility(View.VISIBLE);
                            float centerX = mScoutLayout.getWidth() / 2f;
                            float centerY = mScoutLayout.getHeight() / 2f;
                            Rotate3dAnimation animation = new Rotate3dAnimation(-90, 0, centerX, centerY, centerX, false);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            animation.setInterpolator(new DecelerateInterpolator());
                            mScoutLayout.startAnimation(animation);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mScoutLayout.startAnimation(animation);
            // Bases are fetched as soon as the flip starts, while the animation runs.
            fetchBases();
        }
    }

    private void fetchBases() {
        // The launch button stays disabled until the bases response arrives, and the success
        // handler enables it again.
        mLaunchButton.setEnabled(false);
        ApiClient.getInstance().addRequest(
                new SpyBasesRequest(
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                mLaunchButton.setEnabled(true);
                                populateBases(response);
                            }
                        },
                        errorListener
                )
        );
    }

    /**
     * Parses the bases response: stores version and builds baseInfo for the current player. For
     * each listed base it adds a 40 dp StateButton to mTargetsContainerLayout at a position drawn
     * from a SeededRandom seeded with the base's seed, and fades it in after a staggered delay.
     * Existing buttons are not removed here; oneKeyAttackClick clears the container, and otherwise
     * a reload happens only after the last button was removed.
     */
    private void populateBases(JSONObject response) {
        try {
            version = (float) response.getDouble("version");
            baseInfo = AttackTarget.fromJson(response);
            UserProfile profile = new UserProfile();
            // The owner is filled from the logged-in account in the data-layer UserProfile
            // singleton, which is a different class from the model UserProfile built above.
            profile.setUserId(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().userIdentifier);
            profile.setNickname(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().nickname);
            profile.setCamp(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().faction);
            baseInfo.owner = profile;
            baseInfo.region = PlayerState.getInstance().gameConfig.region;
            JSONArray bases = response.getJSONArray("bases");
            int targetSize = UiUtils.dpToPx(this, 40);
            // Positions span the container's measured size minus one button. Example: a 400 px
            // wide container with 120 px buttons gives right = 280, so a nextFloat of 0.5 places
            // the button at x = 140.
            float right = mTargetsContainerLayout.getMeasuredWidth() - targetSize;
            float bottom = mTargetsContainerLayout.getMeasuredHeight() - targetSize;
            // Only the list is cleared, so it holds just the targets of this response.
            this.bases.clear();
            for (int i = 0; i < bases.length(); i++) {
                AttackTarget base = AttackTarget.fromJson(bases.getJSONObject(i));
                this.bases.add(base);
                // seeded so a base always appears at the same spot
                SeededRandom random = new SeededRandom(base.seed);
                float left = 0;
                StateButton targetButton = new StateButton(this);
                targetButton.setBackgroundResource(base.getIconRes());
                targetButton.setX(left + random.nextFloat() * right);
                targetButton.setY(0 + random.nextFloat() * bottom);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(targetSize, targetSize);
                targetButton.setLayoutParams(lp);
                // The tag carries the base so that attackTarget can recover it from the clicked
                // view.
                targetButton.setTag(base);
                targetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attackTarget(v);
                    }
                });
                mTargetsContainerLayout.addView(targetButton);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(400);
                // The 1000 ms offset matches the two 500 ms halves of the flip. Example: the third
                // base (i = 2) starts fading in 1400 ms after it is added and takes 400 ms.
                alphaAnimation.setStartOffset(1000 + i * 200);
                targetButton.startAnimation(alphaAnimation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "解析错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Redraws the stat texts and the equipment panel from the fields set by loadBaseInfo;
     * equipment must be non-null when this runs.
     */
    private void refreshStats() {
        mLevelTextView.setText(getString(R.string.camp_map_level2, departmentLevel));
        mMemberCountTextView.setText(String.valueOf(memberCount));
        int eqmAbility = 0;
        if (equipment.level > 0) {
            if (equipment.energy > 0) {
                // Equipment adds to ability only when it has a level above 0 and energy left.
                eqmAbility = equipment.getTotalEnergyCost();
            }
            mEquipmentLayout.setVisibility(View.VISIBLE);
            mEquipmentLevelTextView.setText("L" + equipment.level);
            mEquipmentAbilityTextView.setText("+" + eqmAbility);
            mEquipmentEnergyProgressView.setProgress(PlayerState.getInstance().speedBuffCount);
            // Progress toward the next level, in percent: upCrystal 30 with a crystal cost of 120
            // gives 25.
            mEquipmentLevelProgressBar.setProgress((int) (equipment.upCrystal / (float) equipment.getCrystalCost() * 100));
        } else {
            mEquipmentLayout.setVisibility(View.GONE);
        }
        // Example: eqmAbility 50, totalAbility 2345 and additionalValue 10 give 500 + 50 + 234 +
        // 10 = 794, because the integer division by 10 truncates.
        int ability = 500 + eqmAbility + totalAbility / 10 + additionalValue;
        mAbilityTextView.setText(String.valueOf(ability));
    }

    /**
     * Opens a battle dialog for the tapped base. PlayerState's attack, defense and speed bonuses
     * are added to a clone of baseInfo, not to baseInfo itself.
     */
    private void attackTarget(View targetView) {
        // the server's data version must not be newer than this client supports
        if (1.2f >= version) {
            AttackTarget targetBase = (AttackTarget) targetView.getTag();
            try {
                AttackTarget attacker = (AttackTarget) baseInfo.clone();
                attacker.attack += PlayerState.getInstance().getAttackBonus();
                attacker.defense += PlayerState.getInstance().getDefenseBonus();
                attacker.speed += PlayerState.getInstance().getSpeedBonus();

                new TargetDialog(this, attacker, targetBase,
                        new TargetDialog.BattleResultListener() {
                            @Override
                            public void onResult(boolean win, List<String> inscriptions, List<Product> products) {
                                // On a result the pending attack marker is cleared and the
                                // target's button and list entry are dropped before FightActivity
                                // opens with the outcome.
                                PlayerState.getInstance().gameConfig.pendingAttack = 0;
                                mTargetsContainerLayout.removeView(targetView);
                                bases.remove(targetBase);
                                // Emptying the container triggers loadBaseInfo, which reads the
                                // current spy_status and can start the launch cycle again.
                                if (mTargetsContainerLayout.getChildCount() == 0) {
                                    loadBaseInfo();
                                }
                                FightActivity.start(ScoutSubBaseActivity.this, attacker, targetBase, inscriptions, products);
                                refreshStats();
                            }
                        });
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "版本过低，请升级APP版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers an energy item unless energy is already 12 or more. After the charge request
     * succeeds, energy rises by 6 locally and one item is taken from the bag.
     */
    @OnClick(R.id.btn_energy) void energyClick() {
        if (equipment == null) {
            return;
        }
        if (equipment.energy >= 12) {
            Toast.makeText(this, "当前能量已满", Toast.LENGTH_SHORT).show();
        } else {
            Product product = UserItemBag.getInstance().findEnergyItem();
            if (product != null) {
                new ItemDialog(this, 1, product, new ItemDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoadingDialog.getInstance().show(ScoutSubBaseActivity.this);
                        ApiClient.getInstance().addRequest(
                                new ChargeEquipmentRequest(5, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        LoadingDialog.getInstance().dismiss();
                                        // The response body is not read, and the local equipment
                                        // copy is updated directly.
                                        equipment.energy += 6;
                                        UserItemBag.getInstance().consumeOne(product.getId());
                                        refreshStats();
                                    }
                                }, errorListener)
                        );
                    }
                });
            } else {
                Toast.makeText(this, "无可用道具", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.btn_bar) void onBarClick() {
        // Opens the mercenaries screen with 5, the same value passed to Equipment.fromJson and
        // ChargeEquipmentRequest in this class.
        SubBaseMercenarysActivity.start(this, 5);
    }

    /**
     * In state 1 this plays the launch animation, whose end listener moves to state 3. In state 2
     * it offers a recovery item and, on success, zeroes the timer and returns to state 1. Any
     * other state does nothing.
     */
    @OnClick(R.id.btn_launch) void launchClick() {
        if (launchState == 1) {
            mAnimationView.playAnimation();
        } else if (launchState == 2) {
            final Product product = UserItemBag.getInstance().findItem101();
            if (product != null) {
                new ItemDialog(this, 1, product, new ItemDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoadingDialog.getInstance().show(ScoutSubBaseActivity.this);
                        ApiClient.getInstance().addRequest(
                                new UseSpyPropRequest(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        LoadingDialog.getInstance().dismiss();
                                        spyRecoveryTime = 0;
                                        updateLaunchState(1);
                                        // The item is removed from the local bag only after the
                                        // server has accepted its use.
                                        UserItemBag.getInstance().consumeOne(product.getId());
                                    }
                                }, errorListener)
                        );
                    }
                });
            } else {
                Toast.makeText(this, "无可用道具", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the current bases and baseInfo to OneKeyAttackDialog; when the dialog calls back, all
     * target buttons are removed and the spy info is reloaded.
     */
    @OnClick(R.id.btn_one_key_attack) void oneKeyAttackClick() {
        if (1.2f >= version) {
            new OneKeyAttackDialog(this, bases, baseInfo, new ActionCallback() {
                @Override
                public void call() {
                    mTargetsContainerLayout.removeAllViews();
                    loadBaseInfo();
                }
            });
        } else {
            Toast.makeText(this, "版本过低，请升级APP版本", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_levelup) void levelupClick() {
        if (equipment == null) {
            return;
        }
        // The upgrade dialog works on the shared equipment object, and its callback redraws the
        // stats from it.
        new EquipmentUpgradeDailog(this, equipment, new ActionCallback() {
            @Override
            public void call() {
                refreshStats();
            }
        });
    }

    @OnClick(R.id.btn_close) void closeClick() {
        finish();
    }
}
