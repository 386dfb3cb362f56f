/*
 * Replays a precomputed battle as an animated screen. The intent carries a list of text steps, the
 * two sides and the reward items, and playNextStep interprets one step at a time. A step either
 * advances at once, waits for a Lottie animation segment to end, or waits 600 ms through
 * scheduleNext. The final W step destroys a base and opens FightResultDialog. The running, stalled
 * and resultShown flags let onPause stop playback at a step boundary and onResume restart it from
 * stepIndex.
 */
package cn.zalsara.suibian.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.battle.skills.BattleTexts;
import cn.zalsara.suibian.utils.BattleSimulator;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.FightResultDialog;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 战斗过程界面
 */

public class FightActivity extends BaseActivity {

    /**
     * 根布局
     */
    @BindView(R.id.cl_root)
    ConstraintLayout mRootLayout;

    /**
     * 主布局
     */
    @BindView(R.id.cl_main)
    ConstraintLayout mMainLayout;

    /**
     * 顶部血条栏
     */
    @BindView(R.id.pb_top)
    ProgressBar mTopHPProgressBar;

    /**
     * 顶部血量文本
     */
    @BindView(R.id.tv_top_hp)
    TextView mTopHPTextView;

    /**
     * 顶部昵称文本
     */
    @BindView(R.id.tv_top_nickname)
    NicknameView mTopNicknameView;

    /**
     * 顶部头像
     */
    @BindView(R.id.civ_top)
    CircleImageView mTopAvatarView;

    /**
     * 顶部攻击
     */
    @BindView(R.id.tv_top_battle)
    TextView mTopBattleTextView;

    /**
     * 顶部防御
     */
    @BindView(R.id.tv_top_defend)
    TextView mTopDefendTextView;

    /**
     * 顶部侦察
     */
    @BindView(R.id.tv_top_scout)
    TextView mTopScoutTextView;

    /**
     * 顶部基地
     */
    @BindView(R.id.iv_top_base)
    ImageView mTopBaseImageView;

    /**
     * 底部血条栏
     */
    @BindView(R.id.pb_bottom)
    ProgressBar mBottomHPProgressBar;

    /**
     * 底部血量文本
     */
    @BindView(R.id.tv_bottom_hp)
    TextView mBottomHPTextView;

    /**
     * 底部昵称文本
     */
    @BindView(R.id.tv_bottom_nickname)
    NicknameView mBottomNicknameView;

    /**
     * 底部头像
     */
    @BindView(R.id.civ_bottom)
    CircleImageView mBottomAvatarView;

    /**
     * 底部攻击
     */
    @BindView(R.id.tv_bottom_battle)
    TextView mBottomBattleTextView;

    /**
     * 底部防御
     */
    @BindView(R.id.tv_bottom_defend)
    TextView mBottomDefendTextView;

    /**
     * 底部侦察
     */
    @BindView(R.id.tv_bottom_scout)
    TextView mBottomScoutTextView;

    /**
     * 底部基地
     */
    @BindView(R.id.iv_bottom_base)
    ImageView mBottomBaseImageView;

    /**
     * lottie动画
     */
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;

    /**
     * 回合文本
     */
    @BindView(R.id.tv_round)
    TextView mRoundTextView;

    /**
     * 顶部信息文本
     */
    @BindView(R.id.tv_top_info)
    TextView mTopInfoTextView;

    /**
     * 底部信息文本
     */
    @BindView(R.id.tv_bottom_info)
    TextView mBottomInfoTextView;


    /**
     * Battle script with one command per entry and its fields separated by colons. For example,
     * R:3 sets the round label to 3, and E:A:2:5 adds 5 defense to the bottom side.
     */
    private List<String> steps = new ArrayList<>();
    /**
     * Index of the step to play next. It is advanced before each follow-up call, so while playback
     * is paused it still points at the step that was not played.
     */
    private int stepIndex;
    /**
     * Current HP shown for each side, lowered by hit steps and clamped at 0. The AttackTarget hp
     * fields stay as the full values.
     */
    private int topHp;
    private int bottomHp;
    /**
     * Tells the Lottie end listener what to do: 1 advances to the next step, 2 opens the result
     * dialog, and 0 (before any hit) does nothing.
     */
    private int animState;
    /**
     * True only while the activity is resumed and no result is shown. playNextStep and
     * showResultDialog do nothing but mark a stall while it is false.
     */
    private boolean running;
    /**
     * Set when a step was refused because running was false, so onResume knows to restart
     * playback. It starts true so that the first onResume begins the fight.
     */
    private boolean stalled = true;
    /**
     * Once true, onResume neither restarts playback nor sets running again.
     */
    private boolean resultShown;
    /**
     * Flips the win flag computed from the last step when the battle is shown from the other side.
     */
    private boolean inverse = false;
    /**
     * Defender, drawn at the top; bottom is the attacker. Step fields equal to A refer to bottom.
     */
    private AttackTarget top;
    private AttackTarget bottom;
    /**
     * Reward items, passed on unchanged to FightResultDialog.
     */
    private List<Product> items;

    /**
     * 延后
     */
    private void scheduleNext(long delayMs) {
        // The index is advanced inside the delayed call, just before playing. If that step is then
        // refused, the index stays on it and onResume retries it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stepIndex++;
                playNextStep();
            }
        }, delayMs);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Posted so it runs after layout, when measured widths are known. The main layout is
        // scaled evenly to fit the root width minus 30dp. For example, a 1080px root, 30dp coming
        // to 90px and a 1200px main layout give 990 / 1200 = 0.825.
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                float paddingPx = UiUtils.dpToPx(FightActivity.this, 30.0F);
                float scaleFactor = (mRootLayout.getMeasuredWidth() - paddingPx) / mMainLayout.getMeasuredWidth();
                mMainLayout.setScaleX(scaleFactor);
                mMainLayout.setScaleY(scaleFactor);
            }
        });
        steps = getIntent().getStringArrayListExtra("steps");
        items = getIntent().getParcelableArrayListExtra("items");
        top = getIntent().getParcelableExtra("top");
        bottom = getIntent().getParcelableExtra("bottom");
        inverse = getIntent().getBooleanExtra("inverse", false);

        // The top HP bar and base image are mirrored horizontally.
        mTopHPProgressBar.setScaleX(-1);
        mTopBaseImageView.setScaleX(-1);

        // AB, BA and W steps continue from here when their animation segment ends, as chosen by
        // animState.
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animState == 1) {
                    stepIndex++;
                    playNextStep();
                } else if (animState == 2) {
                    showResultDialog();
                }
            }
        });

        // Shows full HP and the starting stats before onResume starts the first step.
        refreshSides();
    }

    public static void start(Activity activity, AttackTarget _attacker, AttackTarget _defender, List<String> steps, List<Product> items) {
        // A plain start uses inverse false.
        startInverse(activity, _attacker, _defender, false, steps, items);
    }

    public static void startInverse(Activity activity, AttackTarget _attacker, AttackTarget _defender, boolean inverse, List<String> steps, List<Product> items) {
        Intent intent = new Intent(activity, FightActivity.class);
        // The casts require callers to pass ArrayList instances. The defender goes to the top and
        // the attacker to the bottom.
        intent.putStringArrayListExtra("steps", (ArrayList<String>) steps);
        intent.putExtra("top", _defender);
        intent.putExtra("bottom", _attacker);
        intent.putExtra("inverse", inverse);
        intent.putParcelableArrayListExtra("items", (ArrayList<Product>) items);
        activity.startActivity(intent);
    }

    /**
     * 播放下一步
     */
    private void playNextStep() {
        // A refused step leaves stepIndex unchanged and marks playback stalled, so onResume
        // replays exactly this step.
        if (!running) {
            stalled = true;
            return;
        }
        // The step is split on colons. A command that matches none of the branches below schedules
        // nothing, so playback does not go on past it. Only a W step ends by opening the result
        // dialog.
        String step = steps.get(stepIndex);
        String[] arr = step.split(":");
        String cmd = arr[0];
        // R updates the round label and recurses straight into the next step, with no delay or
        // animation.
        if (cmd.equals("R")) {
            int round = Integer.parseInt(arr[1]);
            mRoundTextView.setText("回合\n" + round);

            stepIndex++;
            playNextStep();
        } else if (cmd.equals("AB")) {
            // 进攻，伤害
            int damage = Integer.parseInt(arr[2]);

            // AB damages the top side and BA the bottom side, taking the damage from the third
            // field. The next step follows from the Lottie end listener.
            hitTop(damage);
        } else if (cmd.equals("BA")) {
            // 反击，伤害
            int damage = Integer.parseInt(arr[2]);

            hitBottom(damage);
        } else if (cmd.equals("W")) {
            // 胜利，动画
            if (arr[1].equals("A")) {
                // 销毁顶部
                destroyTopBase();
            } else {
                // 销毁底部
                destroyBottomBase();
            }
        } else if (cmd.equals("I")) {
            // 使用道具
            int itemId = Integer.parseInt(arr[1]);
            BattleSimulator.applyItem(bottom, itemId);
            refreshStats();
            showFloatText(Product.getChipName(itemId), ContextCompat.getColor(this, R.color.green), mBottomInfoTextView);
            scheduleNext(600);
        } else if (cmd.equals("S")) {
            showInfo(arr);
        } else if (cmd.equals("E")) {
            // 增加属性
            applyBuff(arr);
        }
    }

    /**
     * 刷新双方界面
     */
    private void refreshSides() {
        // top
        setTopHp(top.hp);
        mTopAvatarView.setUser(top.owner);
        mTopNicknameView.setUser(top.owner);
        // The base image is looked up by name: base_construct followed by the side's baseStyle.
        mTopBaseImageView.setImageResource(UiUtils.getDrawableId("base_construct" + top.baseStyle));
        // bottom
        setBottomHp(bottom.hp);

        mBottomAvatarView.setUser(bottom.owner);
        mBottomNicknameView.setUser(bottom.owner);
        mBottomBaseImageView.setImageResource(UiUtils.getDrawableId("base_construct" + bottom.baseStyle));

        refreshStats();
    }

    /**
     * 浮动文本
     */
    private void showFloatText(String text, int color, final TextView view) {
        // Reset first, because the previous float left the view faded out and 20px higher.
        view.setTranslationY(0);
        view.setAlpha(1);
        view.setTextColor(color);
        view.setText(text);
        // Grows to 105% over 200 ms, then shrinks back while drifting 20px up and fading out over
        // 600 ms.
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared first because a view's animator keeps its listener for
                // later animations. Otherwise this second animation's end would start the fade
                // again.
                view.animate().setListener(null).scaleX(1).scaleY(1).translationY(-20).setDuration(600).alpha(0F).start();
            }
        }).start();
    }

    /**
     * 应用buff
     */
    private void applyBuff(String[] arr) {
        // E steps: A targets the bottom side and anything else the top. Types 1 to 4 add the value
        // to attack, defense, speed or hp, and other types change nothing. Because setTopHp and
        // setBottomHp use hp as the full value, type 4 raises the bar's denominator, not topHp or
        // bottomHp. For example, E:B:1:10 raises the top side's attack by 10.
        String who = arr[1];
        int type = Integer.parseInt(arr[2]);
        int value = Integer.parseInt(arr[3]);
        AttackTarget target = (who.equals("A")) ? bottom : top;
        if (type == 1) {
            target.attack += value;
        } else if (type == 2) {
            target.defense += value;
        } else if (type == 3) {
            target.speed += value;
        } else if (type == 4) {
            target.hp += value;
        }
        refreshStats();
        scheduleNext(600);
    }

    /**
     * 显示战斗结果
     */
    private void showResultDialog() {
        // The skip button can call this while the fight is still playing, and the end-of-animation
        // listener can call it again, so playback is stopped once the dialog opens.
        if (!running) {
            stalled = true;
            return;
        }
        // resultShown keeps onResume from restarting playback behind the dialog.
        resultShown = true;
        running = false;
        mLottieAnimationView.pauseAnimation();
        // steps must not be empty. A last step of W:A (top base destroyed) sets win. inverse flips
        // it, so with inverse true, W:A reports a loss.
        String last = steps.get(steps.size() - 1);
        boolean win = last.equals("W:A");
        if (inverse) {
            win = !win;
        }
        // The dialog's callback finishes this activity.
        new FightResultDialog(this, items, win, new ActionCallback() {
            @Override
            public void call() {
                finish();
            }
        });
    }

    /**
     * 显示信息文本
     */
    private void showInfo(String[] arr) {
        // S steps: arr[2] selects a text from BattleTexts. It floats in green over the bottom side
        // for A and over the top side otherwise, and the next step follows 600 ms later.
        String who = arr[1];
        int infoId = Integer.parseInt(arr[2]);
        String content = BattleTexts.getText(infoId);
        if (who.equals("A")) {
            showFloatText(content, ContextCompat.getColor(this, R.color.green), mBottomInfoTextView);
        } else {
            showFloatText(content, ContextCompat.getColor(this, R.color.green), mTopInfoTextView);
        }
        scheduleNext(600);
    }

    /**
     * 刷新双方攻防侦
     */
    private void refreshStats() {
        // Reads attack, defense and speed straight from the AttackTarget objects, so item and buff
        // changes appear after each call.
        mTopBattleTextView.setText(String.valueOf(top.attack));
        mTopDefendTextView.setText(String.valueOf(top.defense));
        mTopScoutTextView.setText(String.valueOf(top.speed));

        mBottomBattleTextView.setText(String.valueOf(bottom.attack));
        mBottomDefendTextView.setText(String.valueOf(bottom.defense));
        mBottomScoutTextView.setText(String.valueOf(bottom.speed));
    }

    /**
     * 攻击顶部
     */
    private void hitTop(final int damage) {
        // Plays frames 0 to 120 and lowers the top HP 600 ms in, partway through the segment.
        // animState 1 makes the segment's end advance to the next step.
        animState = 1;
        mLottieAnimationView.setMinAndMaxFrame(0, 120);
        mLottieAnimationView.playAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTopHp(topHp - damage);
                showFloatText("-" + damage, ContextCompat.getColor(FightActivity.this, R.color.red), mTopInfoTextView);
            }
        }, 600);
    }

    /**
     * 销毁底部基地
     */
    private void destroyBottomBase() {
        animState = 2;
        // Frames 241 to 360 with animState 2, so the result dialog opens when the segment ends.
        // Meanwhile the bottom base image fades out over 200 ms.
        mLottieAnimationView.setMinAndMaxFrame(241, 360);
        mLottieAnimationView.playAnimation();
        mBottomBaseImageView.animate().alpha(0).setDuration(200).start();
    }

    /**
     * 攻击底部
     */
    private void hitBottom(final int damage) {
        animState = 1;
        // Same as hitTop, using frames 121 to 240 and the bottom side.
        mLottieAnimationView.setMinAndMaxFrame(121, 240);
        mLottieAnimationView.playAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBottomHp(bottomHp - damage);
                showFloatText("-" + damage, ContextCompat.getColor(FightActivity.this, R.color.red), mBottomInfoTextView);
            }
        }, 600);
    }

    /**
     * 销毁顶部基地
     */
    private void destroyTopBase() {
        animState = 2;
        // Frames 361 to 480; otherwise the same as destroyBottomBase, but for the top side.
        mLottieAnimationView.setMinAndMaxFrame(361, 480);
        mLottieAnimationView.playAnimation();
        mTopBaseImageView.animate().alpha(0).setDuration(200).start();
    }

    /**
     * 设置底部HP
     */
    public void setBottomHp(int hp) {
        // Negative HP becomes 0, and the bar shows a truncated percentage of bottom.hp. For
        // example, 333 of 500 gives 66. bottom.hp must be nonzero for the division. The bar
        // animates linearly over 800 ms from its current progress.
        bottomHp = Math.max(0, hp);
        int progress = bottomHp * 100 / bottom.hp;
        mBottomHPTextView.setText(bottomHp + "/" + bottom.hp);
        ObjectAnimator animation = ObjectAnimator.ofInt(mBottomHPProgressBar, "progress", mBottomHPProgressBar.getProgress(), progress);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(800);
        animation.start();
    }

    /**
     * 设置顶部HP
     */
    public void setTopHp(int hp) {
        // Mirror of setBottomHp for the top side, with top.hp as the full value.
        topHp = Math.max(0, hp);
        int progress = topHp * 100 / top.hp;
        mTopHPTextView.setText(topHp + "/" + top.hp);
        ObjectAnimator animation = ObjectAnimator.ofInt(mTopHPProgressBar, "progress", mTopHPProgressBar.getProgress(), progress);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(800);
        animation.start();
    }

    /**
     * 关闭按钮点击事件
     */
    @OnClick(R.id.btn_close)
    void closeClick() {
        // With running cleared, a step callback still pending returns at the running check instead
        // of driving views after finish.
        running = false;
        finish();
    }

    /**
     * 跳过按钮点击事件
     */
    @OnClick(R.id.btn_skip)
    void skipClick() {
        // A second press after the dialog opened does nothing, because running is already false.
        showResultDialog();
    }

    @Override
    public void onBackPressed() {
        // As in closeClick, pending steps stop at the running check.
        running = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight);
        // Views must be bound before initViews reads them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback at the next step boundary; the step in progress still finishes its
        // animation.
        running = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no step is still pending, playback begins or resumes at stepIndex one second after the
        // screen is shown; running is set right away, so it is already true when the callback runs.
        if (stalled && !resultShown) {
            stalled = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNextStep();
                }
            }, 1000);
        }
        // A fight whose result is showing stays stopped after the user returns to the screen.
        running = !resultShown;
    }
}
