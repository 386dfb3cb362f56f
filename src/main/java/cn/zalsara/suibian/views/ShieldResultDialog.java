/*
 * Shows a non-cancelable dialog that fetches a shield attack result from the server and reveals it
 * one glyph tag at a time. start stores the shield id and key and sends the request. The
 * response's colon-separated result string drives animateResult, which builds one tag per entry
 * and, through a Handler, marks one every 800 ms as hit or miss. Then it enables the confirm
 * button and shows the overall verdict. After a request error the button becomes a retry that
 * resends with the same id and key. Otherwise confirming reports failCount and time to the
 * listener and closes the dialog.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.views.widgets.GlyphTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShieldResultDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout tagContainer;
    private Handler handler;
    /**
     * True only when the result string contains no '0' character at all.
     */
    private boolean attackSuccess;
    private List<GlyphTag> tags = new ArrayList<>();
    private Button confirmButton;
    private TextView resultText;
    private String shieldId;
    private String shieldKey;
    private ShieldResultListener listener;
    /**
     * Counts entries marked as errors during the current animation run.
     */
    private int failCount;
    private int time;
    /**
     * Reward data from the latest response, applied to props when the animation finishes.
     */
    private RewardBundle items;

    public interface ShieldResultListener {
        void onShieldResult(int failCount, int time);
    }

    public ShieldResultDialog(Context c) {
        context = c;
        showDialog(this.context);
    }

    private void showDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_shield_result, new FrameLayout(context));

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        // Cancelable becomes true only after a request error, so until then the user can leave
        // only through the confirm button.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(dialogView);
        }

        confirmButton = dialogView.findViewById(R.id.btn_confirm);
        resultText = dialogView.findViewById(R.id.tv_result);
        tagContainer = dialogView.findViewById(R.id.ll_tags);
        // Stays disabled until the animation's final step or a request error enables it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry branch runs only when the button's current text equals this literal
                // label; otherwise the current failCount and time go to the listener.
                if (confirmButton.getText().equals("重试")) {
                    sendShieldRequest();
                } else {
                    if (listener != null) {
                        listener.onShieldResult(failCount, time);
                    }
                    dismiss();
                }
            }
        });
    }

    private void sendShieldRequest() {
        // The button is reset to a disabled OK state so a retry starts like the first attempt.
        confirmButton.setEnabled(false);
        confirmButton.setText(context.getString(R.string.action_ok));
        LoadingDialog.getInstance().show(context);

        ApiClient.getInstance().fetchAttackResult(shieldId, shieldKey, new Response.Listener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> resultMap) {
                LoadingDialog.getInstance().dismiss();
                // result, time and items are read by fixed keys; time must be stored as an Integer
                // for the cast, and items may be null.
                String result = resultMap.get("result").toString();
                time = (int) resultMap.get("time");
                items = (RewardBundle) resultMap.get("items");

                animateResult(result);

            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // After an error, the dialog can also be closed by back press, and the button now
                // offers a retry.
                dialog.setCancelable(true);
                confirmButton.setText(context.getString(R.string.action_retry));
                confirmButton.setEnabled(true);
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    private void animateResult(String result) {
        // Example "1:0:1": it contains a '0', so attackSuccess is false, and the split gives three
        // glyphs.
        attackSuccess = !result.contains("0");
        final String[] glyphs = result.split(":");
        int glyphCount = glyphs.length;
        // Cancels reveals still pending from an earlier run so they can't change tags or failCount
        // in this run.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        failCount = 0;
        tagContainer.removeAllViews();
        tags.clear();
        for (int i = 0; i < glyphCount; i++) {
            // Earlier tags are cleared first, so replaying on the same dialog shows one row and
            // index i maps to this row's tags.
            final GlyphTag tag = (GlyphTag) LayoutInflater.from(context).inflate(R.layout.layout_glyph_tag, new LinearLayout(context), false);
            tag.setType(GlyphTag.TagStyle.PLAY_BORDER);
            tagContainer.addView(tag);
            tags.add(tag);
        }

        handler = new Handler();
        // Entry i is revealed at (i+1)*800 ms; for "1:0:1" that is 800, 1600 and 2400 ms, the
        // middle tag is marked ERROR and failCount ends at 1. Any entry other than exactly "1"
        // counts as a failure.
        for (int i = 0; i < glyphCount; i++) {
            final String glyph = glyphs[i];
            final GlyphTag tagView = tags.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!glyph.equals("1")) {
                        tagView.setType(GlyphTag.TagStyle.ERROR);
                        // failCount is reset at the start of each run, so it counts this run only.
                        failCount++;
                    } else {
                        tagView.setType(GlyphTag.TagStyle.HIGHT_LIGHT);
                    }
                }
            }, (i+1) * 800);
        }

        // The final step fires one interval after the last reveal, 3200 ms for three glyphs, so
        // failCount is complete before confirm can report it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmButton.setEnabled(true);
                if (attackSuccess) {
                    resultText.setText(R.string.shield_attack_success);
                } else {
                    resultText.setText(R.string.shield_attack_failure);
                    resultText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
                }

                // items comes from the latest response, so replayResult applies the same props
                // again.
                if (items != null) {
                    ChargeManager.getInstance().updateProps(items.getProps());
                }
            }
        }, (glyphs.length+1) * 800);
    }

    /**
     * Removing pending callbacks stops delayed runnables from touching the views once the dialog
     * is gone.
     */
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(ShieldResultListener listener) {
        this.listener = listener;
    }

    /**
     * Until this is called the dialog shows no tags and its button stays disabled.
     */
    public void start(String shieldId, String key) {
        this.shieldId = shieldId;
        this.shieldKey = key;
        sendShieldRequest();
    }

    /**
     * Reruns the animation from the given string without a request; time and items keep their
     * values from the last response.
     */
    public void replayResult(String result) {
        animateResult(result);
    }
}
