/*
 * Drives the main base screen: it fetches the camp state once, fades the six facility slots in,
 * then redraws badges, levels and locks from that state plus the shared PlayerState config.
 * lazyLoad sends BaseInfoRequest only while campModel is null. The response stores the model,
 * starts the entrance animations, then calls refreshBaseViews. onResume, later lazyLoad calls and
 * a result from the base manager redraw again. Click handlers open one activity per facility,
 * gated by levels read from PlayerState, and zero the matching counter on campModel so the next
 * redraw keeps that badge hidden. Building the base runs level, gold and confirm checks, sends
 * BuildInfoRequest and plays a shrink-and-grow animation.
 */
package cn.zalsara.suibian.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.BaseManagerActivity;
import cn.zalsara.suibian.activities.BasePortalActivity;
import cn.zalsara.suibian.activities.BattleSubBaseActivity;
import cn.zalsara.suibian.activities.DefendSubBaseActivity;
import cn.zalsara.suibian.activities.ExploreSubBaseActivity;
import cn.zalsara.suibian.activities.FightLogsActivity;
import cn.zalsara.suibian.activities.HonorShopActivity;
import cn.zalsara.suibian.activities.MercenaryManagerActivity;
import cn.zalsara.suibian.activities.ResearchSubBaseActivity;
import cn.zalsara.suibian.activities.ScoutSubBaseActivity;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.BaseInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BaseInfoRequest;
import cn.zalsara.suibian.request.BuildInfoRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.iwgang.countdownview.CountdownView;

public class MainBaseFragment extends LazyFragment {
    /**
     * The fl, btn and iv_news ids share one index per facility, going by the paired handlers and
     * counters: 0 mercenary, 1 explore, 2 research, 3 scout, 4 defend, 5 battle. Level texts 2 to
     * 5 follow that index, while mLevelTextView1 shows campModel.mercenaryLevel. All these fields
     * are filled by MainBaseFragment_ViewBinding when onCreateView binds.
     */
    @BindView(R.id.fl0)
    FrameLayout mFrameLayout0;
    @BindView(R.id.fl1)
    FrameLayout mFrameLayout1;
    @BindView(R.id.fl2)
    FrameLayout mFrameLayout2;
    @BindView(R.id.fl3)
    FrameLayout mFrameLayout3;
    @BindView(R.id.fl4)
    FrameLayout mFrameLayout4;
    @BindView(R.id.fl5)
    FrameLayout mFrameLayout5;
    @BindView(R.id.btn2)
    StateButton mButton2;
    @BindView(R.id.btn3)
    StateButton mButton3;
    @BindView(R.id.btn4)
    StateButton mButton4;
    @BindView(R.id.btn5)
    StateButton mButton5;
    @BindView(R.id.iv_news0)
    ImageView mNewsImageView0;
    @BindView(R.id.iv_news1)
    ImageView mNewsImageView1;
    @BindView(R.id.iv_news2)
    ImageView mNewsImageView2;
    @BindView(R.id.iv_news3)
    ImageView mNewsImageView3;
    @BindView(R.id.iv_news4)
    ImageView mNewsImageView4;
    @BindView(R.id.iv_news5)
    ImageView mNewsImageView5;
    @BindView(R.id.iv_level_frame2)
    ImageView mLevelFrameImageView2;
    @BindView(R.id.iv_level_frame3)
    ImageView mLevelFrameImageView3;
    @BindView(R.id.iv_level_frame4)
    ImageView mLevelFrameImageView4;
    @BindView(R.id.iv_level_frame5)
    ImageView mLevelFrameImageView5;
    @BindView(R.id.tv_level1)
    TextView mLevelTextView1;
    @BindView(R.id.tv_level2)
    TextView mLevelTextView2;
    @BindView(R.id.tv_level3)
    TextView mLevelTextView3;
    @BindView(R.id.tv_level4)
    TextView mLevelTextView4;
    @BindView(R.id.tv_level5)
    TextView mLevelTextView5;
    @BindView(R.id.btn_build)
    StateButton mBuildButton;
    @BindView(R.id.iv_base)
    ImageView mBaseImageView;
    @BindView(R.id.iv_base_shield)
    ImageView mShieldImageView;
    @BindView(R.id.fl_protect)
    FrameLayout mProtectFrameLayout;
    @BindView(R.id.tv_countdown_time)
    CountdownView mProtectTimeView;
    @BindView(R.id.cl_top)
    ConstraintLayout mTopLayout;
    @BindView(R.id.tv_cp)
    TextView mCPTextView;
    @BindView(R.id.iv_log_news)
    ImageView mLogNewsImageView;
    @BindView(R.id.btn_portal)
    Button mPortalButton;

    /**
     * Null until the BaseInfoRequest answers, and never cleared after that. The click handlers
     * clear its badge counters only once it has loaded.
     */
    private BaseInfo campModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_base, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Redraws only once the first BaseInfoRequest has answered and baseLevel is not -1, the value
     * onClickBuild requires before it will build; otherwise the views keep their last state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (campModel != null) {
            if (PlayerState.getInstance().gameConfig.baseLevel == -1) {
                return;
            }
            refreshBaseViews();
        }
    }

    /**
     * After the camp has loaded this only redraws; the alpha reset and the request happen only
     * while campModel is null.
     */
    @Override
    protected void lazyLoad() {
        if (campModel != null) {
            refreshBaseViews();
            return;
        }
        // Hide views until the entrance animation fades them in
        mBaseImageView.setAlpha(0f);
        mShieldImageView.setAlpha(0f);
        mFrameLayout0.setAlpha(0f);
        mFrameLayout1.setAlpha(0f);
        mFrameLayout2.setAlpha(0f);
        mFrameLayout3.setAlpha(0f);
        mFrameLayout4.setAlpha(0f);
        mFrameLayout5.setAlpha(0f);

        // campModel is stored before refreshBaseViews, which dereferences it. On an error
        // campModel stays null, so the next lazyLoad sends the request again.
        ApiClient.getInstance().addRequest(new BaseInfoRequest(new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo response) {
                campModel = response;
                startEntranceAnimations();
                refreshBaseViews();
            }
        }, new ErrorToastListener()));
    }

    /**
     * Request code 1 is the one onBaseClick passes, so only an OK result from BaseManagerActivity
     * redraws; a cancel or any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshBaseViews();
        }
    }

    /**
     * Opens the base manager only after load and once a base exists; its result returns through
     * onActivityResult with code 1.
     */
    @OnClick(R.id.btn_base)
    void onBaseClick() {
        if (campModel == null || PlayerState.getInstance().gameConfig.baseLevel == -1) {
            return;
        }
        startActivityForResult(new Intent(getContext(), BaseManagerActivity.class), 1);
    }

    /**
     * Mercenary and explore open even before the camp loads; only the badge reset waits for
     * campModel. Zeroing mercenaryPoints puts it below the 100 that refreshBaseViews needs to show
     * the badge.
     */
    @OnClick(R.id.btn0)
    void onClickMercenary() {
        if (campModel != null) {
            mNewsImageView0.setVisibility(View.GONE);
            campModel.mercenaryPoints = 0;
        }
        startActivity(new Intent(getContext(), MercenaryManagerActivity.class));
    }

    @OnClick(R.id.btn1)
    void onClickExplore() {
        if (campModel != null) {
            mNewsImageView1.setVisibility(View.GONE);
            campModel.exploreNews = 0;
        }
        startActivity(new Intent(getContext(), ExploreSubBaseActivity.class));
    }

    @OnClick(R.id.btn2)
    void onClickResearch() {
        // The gate reads the level from PlayerState, not campModel. The badge counter on
        // campModel is cleared only once the camp has loaded.
        if (PlayerState.getInstance().gameConfig.researchLevel > 0) {
            mNewsImageView2.setVisibility(View.GONE);
            if (campModel != null) {
                campModel.researchNews = 0;
            }
            startActivity(new Intent(getContext(), ResearchSubBaseActivity.class));
        } else {
            // Shown while researchLevel is 0 or below; scout, defend and battle share a different
            // locked message.
            Toast.makeText(getContext(), "建立基地后开放", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn3)
    void onClickScout() {
        if (PlayerState.getInstance().gameConfig.scoutLevel > 0) {
            mNewsImageView3.setVisibility(View.GONE);
            if (campModel != null) {
                campModel.scoutNews = 0;
            }
            startActivity(new Intent(getContext(), ScoutSubBaseActivity.class));
        } else {
            Toast.makeText(getContext(), "研究后开放", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn4)
    void onClickDefend() {
        if (PlayerState.getInstance().gameConfig.defendLevel > 0) {
            mNewsImageView4.setVisibility(View.GONE);
            if (campModel != null) {
                campModel.defendNews = 0;
            }
            startActivity(new Intent(getContext(), DefendSubBaseActivity.class));
        } else {
            Toast.makeText(getContext(), "研究后开放", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn5)
    void onClickBattle() {
        if (PlayerState.getInstance().gameConfig.battleLevel > 0) {
            mNewsImageView5.setVisibility(View.GONE);
            if (campModel != null) {
                campModel.battleNews = 0;
            }
            startActivity(new Intent(getContext(), BattleSubBaseActivity.class));
        } else {
            Toast.makeText(getContext(), "研究后开放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike mercenary and explore, the log badge is hidden even before the camp has loaded; only
     * the logNews reset waits for campModel.
     */
    @OnClick(R.id.btn_battle_log)
    void onClickBattleLog() {
        if (campModel != null) {
            campModel.logNews = 0;
        }
        mLogNewsImageView.setVisibility(View.GONE);
        startActivity(new Intent(getContext(), FightLogsActivity.class));
    }

    @OnClick(R.id.btn_honor_shop)
    void onClickHonorShop() {
        startActivity(new Intent(getContext(), HonorShopActivity.class));
    }

    @OnClick(R.id.btn_build)
    void onClickBuild() {
        // Once playBuildAnimation sets baseLevel to 0, further taps return here and do nothing.
        if (campModel == null || PlayerState.getInstance().gameConfig.baseLevel != -1) {
            return;
        }
        if (UserProfile.getInstance().getUserLevel().getLevel() < 3) {
            Toast.makeText(getContext(), "等级未达到L3", Toast.LENGTH_SHORT).show();
            return;
        }

        // The threshold is 100000000 compared against getGold. The toast reports it as a
        // shortage of coins.
        if (UserProfile.getInstance().getGold() < 100000000L) {
            Toast.makeText(getContext(), "金币不足", Toast.LENGTH_SHORT).show();
            return;
        }

        // Nothing is sent until the user confirms. The loading dialog is dismissed on both the
        // success and the error path.
        new TextAskDialog(getContext(), "确定在此位置建立基地？",
                new TextAskDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoadingDialog.getInstance().show(getContext());
                        ApiClient.getInstance().addRequest(new BuildInfoRequest(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LoadingDialog.getInstance().dismiss();
                                playBuildAnimation();
                            }
                        }, new ErrorToastListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                LoadingDialog.getInstance().dismiss();
                            }
                        }));
                    }
                });
    }

    @OnClick(R.id.btn_portal)
    void onClickPortal() {
        startActivity(new Intent(getContext(), BasePortalActivity.class));
    }

    /**
     * Runs only after BuildInfoRequest succeeds, and onClickBuild has already returned if
     * campModel was null. State is changed first so that the refreshBaseViews call at the
     * animation midpoint reads baseLevel 0 and research level 1 with its badge on.
     */
    private void playBuildAnimation() {
        mBuildButton.setVisibility(View.GONE);
        PlayerState.getInstance().gameConfig.baseLevel = 0;
        campModel.researchLevel = 1;
        campModel.researchNews = 1;

        // The base shrinks to nothing over 400 ms, so whatever image refreshBaseViews picks is
        // swapped in while it cannot be seen.
        mBaseImageView.animate().scaleX(0f).scaleY(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshBaseViews();
                        // setListener(null) removes the end listener the view's animator keeps;
                        // without it, the end of this grow would run onAnimationEnd again and
                        // repeat the refresh and grow.
                        mBaseImageView.animate().scaleX(1f).scaleY(1f)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setDuration(400)
                                .setListener(null)
                                .start();

                        // The shield is reset to hidden and zero size. Its 400 ms start delay lets
                        // it pop in as the base finishes growing back.
                        mShieldImageView.setScaleX(0);
                        mShieldImageView.setScaleY(0);
                        mShieldImageView.setAlpha(0);
                        mShieldImageView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                                .setStartDelay(400)
                                .setDuration(400)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .start();
                    }
                })
                .start();
    }

    /**
     * Undoes the alpha 0 set in lazyLoad with values rising from 100 to 500 across the base, slot
     * 0, slots 1 and 2, slots 3 and 4, and slot 5. It runs only on the first load, so the
     * countdown end listener is attached once, before refreshBaseViews first starts the timer.
     */
    private void startEntranceAnimations() {
        UiUtils.fadeIn(mBaseImageView, 100);
        UiUtils.fadeIn(mShieldImageView, 100);
        UiUtils.fadeIn(mFrameLayout0, 200);
        UiUtils.fadeIn(mFrameLayout1, 300);
        UiUtils.fadeIn(mFrameLayout2, 300);
        UiUtils.fadeIn(mFrameLayout3, 400);
        UiUtils.fadeIn(mFrameLayout4, 400);
        UiUtils.fadeIn(mFrameLayout5, 500);

        mProtectTimeView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mProtectFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Needs campModel non-null, which every caller checks or guarantees. While the fragment is not
     * visible it draws nothing and leaves that to the next onResume or lazyLoad.
     */
    private void refreshBaseViews() {
        if (!isVisible()) {
            return;
        }

        // baseState -1 shows the unbuilt image and the build button. Otherwise the drawable is
        // looked up by name, e.g. baseLevel 2 gives base_construct2.
        if (campModel.baseState == -1) {
            mBaseImageView.setImageResource(R.drawable.base_unconstruct);
            mBuildButton.setVisibility(View.VISIBLE);
        } else {
            mBaseImageView.setImageResource(UiUtils.getDrawableId("base_construct" + PlayerState.getInstance().gameConfig.baseLevel));
            mShieldImageView.setVisibility(View.VISIBLE);
            mButton2.setBackgroundResource(R.drawable.btn_base_research);
            mLevelFrameImageView2.setVisibility(View.VISIBLE);
            mLevelTextView2.setText(getString(R.string.camp_occupy_level, campModel.researchLevel));
            mNewsImageView2.setVisibility(campModel.researchNews > 0 ? View.VISIBLE : View.GONE);
            // Battle, defend and scout slots are restyled only when their level is above zero;
            // nothing in this method restyles them back.
            if (PlayerState.getInstance().gameConfig.battleLevel > 0) {
                mButton5.setBackgroundResource(R.drawable.btn_base_attack);
                mLevelFrameImageView5.setVisibility(View.VISIBLE);
                mLevelTextView5.setText(getString(R.string.camp_occupy_level, PlayerState.getInstance().gameConfig.battleLevel));
                mNewsImageView5.setVisibility(campModel.battleNews > 0 ? View.VISIBLE : View.GONE);
            }
            if (PlayerState.getInstance().gameConfig.defendLevel > 0) {
                mButton4.setBackgroundResource(R.drawable.btn_base_defence);
                mLevelFrameImageView4.setVisibility(View.VISIBLE);
                mLevelTextView4.setText(getString(R.string.camp_occupy_level, PlayerState.getInstance().gameConfig.defendLevel));
                mNewsImageView4.setVisibility(campModel.defendNews > 0 ? View.VISIBLE : View.GONE);
            }
            // The top bar with CP and the log badge depends on scoutLevel.
            if (PlayerState.getInstance().gameConfig.scoutLevel > 0) {
                mButton3.setBackgroundResource(R.drawable.btn_base_intelligence);
                mLevelFrameImageView3.setVisibility(View.VISIBLE);
                mLevelTextView3.setText(getString(R.string.camp_occupy_level, PlayerState.getInstance().gameConfig.scoutLevel));
                mNewsImageView3.setVisibility(campModel.scoutNews > 0 ? View.VISIBLE : View.GONE);

                // show top ui elements
                mTopLayout.setVisibility(View.VISIBLE);
                mCPTextView.setText(String.valueOf(campModel.cp));
                mLogNewsImageView.setVisibility(campModel.logNews > 0 ? View.VISIBLE : View.GONE);
            }

            // Seconds become milliseconds, e.g. 3600 starts a 3600000 ms countdown; zero or less
            // hides the frame.
            if (PlayerState.getInstance().gameConfig.protectSeconds > 0) {
                mProtectFrameLayout.setVisibility(View.VISIBLE);
                mProtectTimeView.start(PlayerState.getInstance().gameConfig.protectSeconds * 1000);
            } else {
                mProtectFrameLayout.setVisibility(View.GONE);
            }
        }
        // Drawn in both base states. The mercenary badge needs at least 100 points: 99 hides it,
        // 100 shows it.
        mLevelTextView1.setText(getString(R.string.camp_occupy_level, campModel.mercenaryLevel));
        mNewsImageView0.setVisibility(campModel.mercenaryPoints >= 100 ? View.VISIBLE : View.GONE);
        mNewsImageView1.setVisibility(campModel.exploreNews > 0 ? View.VISIBLE : View.GONE);

        mPortalButton.setEnabled(isAllFacilitiesReady());
    }

    /**
     * Returns true only when all five researches have a level above zero; with four ready,
     * readyCount is 4 and the portal button stays disabled.
     */
    private boolean isAllFacilitiesReady() {
        boolean allReady = false;
        int readyCount = 0;
        // research entries 38 to 42 must all have a level above zero
        for (int i = 0; i < 5; i++) {
            if (ResearchStore.getInstance().findResearch(38 + i).level > 0) {
                readyCount++;
            }
        }
        if (readyCount == 5) {
            allReady = true;
        }
        return allReady;
    }
}
