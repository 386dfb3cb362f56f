/*
 * Runs a timed memory round: it shows a sequence of glyphs one per second, flashes the background,
 * then gives the player 15 seconds to redraw them in order, and reports the outcome through a
 * result dialog. All timing goes through one Handler. Its message codes 0 to 3 act as steps (show
 * glyph, prompt, start countdown, time up), and each step schedules the next. The sequence comes
 * either from intent extras or, when a play id is given, from the server. That same choice decides
 * whether finishPlay scores locally against the expected codes or hands the drawn codes to the
 * dialog with the play id.
 */
package cn.zalsara.suibian.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.ShieldResultDialog;
import cn.zalsara.suibian.views.widgets.GlyphTag;
import cn.zalsara.suibian.views.widgets.GlyphView;
import cn.iwgang.countdownview.CountdownView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShieldPlayActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.glyphView)
    GlyphView mGlyphView;
    @BindView(R.id.timeTextView)
    CountdownView mCountdownView;
    @BindView(R.id.messageTextView)
    TextView mMessageTextView;
    @BindView(R.id.progressView)
    View mProgressView;
    @BindView(R.id.cl_bg)
    ConstraintLayout mBGLayout;
    @BindView(R.id.ll_tags)
    LinearLayout mTagsLinearLayout;
    @BindView(R.id.fl_Dialog)
    FrameLayout mDialogFrameLayout;

    /**
     * Shrinks the progress bar during input; it is created in message 2, before the glyph view is
     * enabled, and finishPlay cancels it.
     */
    private ObjectAnimator progressAnimator;

    /**
     * One tag view per entry in links, filled by addTagViews; tag i stands for glyph i of the
     * sequence.
     */
    private List<GlyphTag> tags = new ArrayList<>();

    private List<String> links;      // 防御序列
    /**
     * Expected code for each position, compared with inputCodes only when no play id is set; only
     * startWithCodes supplies it.
     */
    private List<String> codes;

    /**
     * Created on the main thread, so messages run handleMessage there;
     * removeCallbacksAndMessages(null) on it stops every pending step at once.
     */
    private Handler handler = new Handler(this);
    /**
     * Makes sure startSequence schedules the sequence at most once.
     */
    private boolean started;

    /**
     * Preset codes of the glyphs the player has drawn, in drawing order.
     */
    private List<String> inputCodes = new ArrayList<>();

    /**
     * Null means local replay mode, using the links and codes from the intent.
     */
    private String playId = null;

    /**
     * Each case does its UI work and then posts the next message; arg1 carries the index of the
     * glyph to show.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: {       // 显示新图形
                int num = links.size();
                mGlyphView.showPreset(links.get(message.arg1));

                highlightPlayTag(message.arg1);

                Message msg = handler.obtainMessage();
                // After the last glyph the next message is the prompt (1); otherwise it shows the
                // next index. For three links, indices 0, 1 and 2 appear one second apart, and
                // message 1 follows one second after index 2.
                msg.what = message.arg1 == num - 1 ? 1 : 0;
                msg.arg1 = message.arg1 + 1;
                handler.sendMessageDelayed(msg, 1000);
                break;
            }
            case 1: {       // 提示准备输入防御图形
                mMessageTextView.setText("准备输入防御图形");
                mDialogFrameLayout.setVisibility(View.VISIBLE);

                // -1 is below every index, so every tag takes the i > n branch and shows the plain
                // border.
                updateTagStates(-1);

                // Alternates the game background with the primary colour twice, then white, and
                // ends on the background colour, spread over the 3 seconds before input starts.
                ObjectAnimator bgAni = ObjectAnimator.ofObject(mBGLayout, "backgroundColor", new ArgbEvaluator(),
                        ContextCompat.getColor(this, R.color.background_theme_game),
                        ContextCompat.getColor(this, R.color.theme_primary),
                        ContextCompat.getColor(this, R.color.background_theme_game),
                        ContextCompat.getColor(this, R.color.theme_primary),
                        ContextCompat.getColor(this, R.color.background_theme_game),
                        ContextCompat.getColor(this, R.color.white),
                        ContextCompat.getColor(this, R.color.background_theme_game));
                bgAni.setDuration(3000);
                // A null interpolator makes the animator progress linearly.
                bgAni.setInterpolator(null);
                bgAni.start();

                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessageDelayed(msg, 3000);
                break;
            }
            case 2: {       // 倒计时
                mMessageTextView.setVisibility(View.INVISIBLE);
                mDialogFrameLayout.setVisibility(View.INVISIBLE);
                // Drawing is only possible from here on, so onGlyphDrawn cannot fire during the
                // preview.
                mGlyphView.setEnabled(true);
                mCountdownView.setVisibility(View.VISIBLE);
                mCountdownView.start(15000);
                // Highlights tag 0 as the first glyph to draw.
                updateTagStates(0);

                // Scales the bar from its current width down to zero over the same 15 seconds as
                // the countdown.
                progressAnimator = ObjectAnimator.ofFloat(mProgressView, "scaleX", 0.0f);
                progressAnimator.setDuration(15000);
                progressAnimator.setInterpolator(null);
                progressAnimator.start();

                Message msg = handler.obtainMessage();
                msg.what = 3;
                // Time-up fallback; finishPlay removes it if the player draws every glyph first.
                handler.sendMessageDelayed(msg, 15000);
                break;
            }
            case 3: {       // 时间到
                finishPlay();
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Reached either by message 3 or when the number of drawn glyphs equals the sequence length.
     * Clearing the handler first removes the pending timer, so the result is built only once.
     */
    private void finishPlay() {
        mGlyphView.setEnabled(false);

        handler.removeCallbacksAndMessages(null);
        mCountdownView.pause();
        progressAnimator.cancel();

        // Local mode scores each position: '1' where the drawn code equals the expected one,
        // otherwise '0', which includes positions never drawn, joined with ':'. Expected [a,b,c]
        // against drawn [a,x] gives 1:0:0.
        if (playId == null) {
            int n = inputCodes.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < codes.size(); i++) {
                String code = codes.get(i);
                if (i < n && code.equals(inputCodes.get(i))) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }

                if (i != codes.size() - 1) {
                    sb.append(":");
                }
            }

            ShieldResultDialog dialog = new ShieldResultDialog(this);
            dialog.replayResult(sb.toString());
            dialog.setListener(new ShieldResultDialog.ShieldResultListener() {
                @Override
                public void onShieldResult(int ret, int lvl) {
                    // In local mode the dialog's values are ignored and the screen just closes.
                    finish();
                }
            });
        } else {                // 通过防御id获取
            // Joins the drawn codes with '|', so [a,b] becomes a|b, and passes them with the play
            // id to the dialog.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < inputCodes.size(); i++) {
                String code = inputCodes.get(i);
                if (i != 0) {
                    sb.append("|");
                }
                sb.append(code);
            }

            ShieldResultDialog dialog = new ShieldResultDialog(this);
            dialog.start(playId, sb.toString());
            dialog.setListener(new ShieldResultDialog.ShieldResultListener() {
                @Override
                public void onShieldResult(int ret, int lvl) {
                    // Hands the dialog's values back to the caller that used start(): ret under
                    // "level" and lvl under "time".
                    Intent intent = new Intent();
                    intent.putExtra("level", ret);
                    intent.putExtra("time", lvl);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shield_play);
        ButterKnife.bind(this);

        // Each launcher sets only its own extras, so either playId or links and codes are present
        // and the others stay null.
        playId = getIntent().getStringExtra("EXTRA_ID");
        links = getIntent().getStringArrayListExtra("EXTRA_LINK");
        codes = getIntent().getStringArrayListExtra("EXTRA_CODE");

        Logger.log(links + "---" + codes);

        started = false;

        mGlyphView.setEditMode(false);
        mGlyphView.setEnabled(false);
        // Each drawn glyph appends its preset code and moves the highlight to the next tag. The
        // round ends once as many glyphs are drawn as were shown.
        mGlyphView.setGlyphViewListener(new GlyphView.GlyphViewListener() {
            @Override
            public void onGlyphDrawn(String customCode, String presetCode) {
                inputCodes.add(presetCode);

                // Passing the new count highlights the next tag to draw and marks earlier ones as
                // done.
                updateTagStates(inputCodes.size());

                if (inputCodes.size() == links.size()) {
                    finishPlay();
                }
            }

            @Override
            public void onError(String message) {

            }
        });

        mCountdownView.setVisibility(View.INVISIBLE);
        mMessageTextView.setText("防御图形输出中...");

        // Runs before any animator starts, so the timed animations last their stated durations.
        enableAnimations();

        if (playId != null) {
            LoadingDialog.getInstance().show(this);

            // In server mode the sequence arrives from attackReady and replaces links. On error
            // the screen closes one second after the error listener runs.
            ApiClient.getInstance().attackReady(playId, new Response.Listener<List<String>>() {
                @Override
                public void onResponse(List<String> response) {
                    LoadingDialog.getInstance().dismiss();

                    links = response;
                    startSequence();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    super.onErrorResponse(e);

                    LoadingDialog.getInstance().dismiss();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            });
        } else {
            startSequence();
        }
    }

    private void startSequence() {
        // Returns without scheduling when the list is missing or empty, so the screen stays on its
        // waiting message.
        if (links == null || links.size() == 0 || started) {
            return;
        }

        addTagViews();

        started = true;
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 0;
        // The first glyph appears two seconds after the sequence starts.
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Reads the system animator duration scale, which is 0 when unset. If it is not 1, it calls
     * ValueAnimator.setDurationScale through reflection to force normal speed. Any failure is
     * swallowed and the system scale stays in effect.
     */
    private void enableAnimations() {
        float scale = Settings.Global.getFloat(getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                0f);
        if (scale != 1f) {
            try {
                Class<?> aClass = Class.forName("android.animation.ValueAnimator");
                Method method = aClass.getMethod("setDurationScale", float.class);
                method.invoke(null, 1f);
            } catch (Throwable e) {
            }
        }
    }

    private void addTagViews() {
        for (int i = 0; i < links.size(); i++) {
            GlyphTag view = (GlyphTag) LayoutInflater.from(this).inflate(
                    R.layout.layout_glyph_tag, new LinearLayout(this), false);
            view.setType(GlyphTag.TagStyle.PLAY_BORDER);

            mTagsLinearLayout.addView(view);
            tags.add(view);
        }
    }

    /**
     * Server-mode launcher; the caller receives level and time through onActivityResult.
     */
    public static void start(Activity activity, String playId, int requestCode) {
        Intent intent = new Intent(activity, ShieldPlayActivity.class);
        intent.putExtra("EXTRA_ID", playId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Local replay launcher; links and codes must be in the same order, and no result is returned.
     */
    public static void startWithCodes(Activity activity, ArrayList<String> links, ArrayList<String> codes) {
        Intent intent = new Intent(activity, ShieldPlayActivity.class);
        intent.putStringArrayListExtra("EXTRA_LINK", links);
        intent.putStringArrayListExtra("EXTRA_CODE", codes);
        activity.startActivity(intent);
    }

    /**
     * Index n gets the highlight, later tags the border and earlier ones the default style. An n
     * equal to the tag count leaves every tag default.
     */
    private void updateTagStates(int n) {
        for (int i = 0; i < tags.size(); i++) {
            GlyphTag tag = tags.get(i);
            if (i == n) {
                tag.setType(GlyphTag.TagStyle.HIGHT_LIGHT);
            } else if (i > n) {
                tag.setType(GlyphTag.TagStyle.BORDER);
            } else {
                tag.setType(GlyphTag.TagStyle.DEFAULT);
            }
        }
    }

    /**
     * Preview variant: only index n gets the play highlight, and every other tag gets the play
     * border.
     */
    private void highlightPlayTag(int n) {
        for (int i = 0; i < tags.size(); i++) {
            GlyphTag tag = tags.get(i);
            if (i == n) {
                tag.setType(GlyphTag.TagStyle.PLAY_HIGHT_LIGHTLIGHT);
            } else {
                tag.setType(GlyphTag.TagStyle.PLAY_BORDER);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clears pending messages so no queued step runs after the back press.
        handler.removeCallbacksAndMessages(null);
    }
}
