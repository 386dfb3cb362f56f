/*
 * Lets the player put crystals into one piece of equipment and shows how far that moves it toward
 * its next level. The seek bar picks a share of the crystals the player owns of the kind tied to
 * the equipment's index, and the count label and progress bar preview the result. Confirm sends
 * that count in an UpEquipmentRequest. On success the equipment's level and stored crystals are
 * recomputed locally and the crystals are subtracted from PlayerState; then the ActionCallback
 * runs and the dialog closes. If the shared stats are not loaded yet they are fetched, and only
 * availableCount is updated from them.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.Equipment;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ResearchInfoRequest;
import cn.zalsara.suibian.request.UpEquipmentRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentUpgradeDailog {

    private Equipment model;
    private Context context;
    private ActionCallback listener;
    private Dialog dialog;
    /**
     * Crystals of the equipment's kind that the player owns. It stays 0 for any index other than
     * 3, 4 or 5, which keeps the slider count at 0.
     */
    private int availableCount;
    /**
     * Crystals needed for the next level, read once in init; the success handler calls
     * getCrystalCost again on its own.
     */
    private int maxProgress;

    @BindView(R.id.pb)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_pb)
    TextView mProgressTextView;

    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_count)
    TextView mCountTextView;

    public EquipmentUpgradeDailog(Context context, Equipment model, ActionCallback callback) {
        this.context = context;
        this.model = model;
        this.listener = callback;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_equipment_upgrade, new FrameLayout(context));
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }
        maxProgress = model.getCrystalCost();
        MineResources stats = PlayerState.getInstance().playerStats;
        // Progress is a percentage of maxProgress: 30 stored crystals against a cost of 120 gives
        // 25.
        int progress = (int) (model.upCrystal / (float) maxProgress * 100f);
        mProgressBar.setProgress(progress);
        mProgressTextView.setText(model.upCrystal + "/" + maxProgress);
        // The listener reads availableCount when the slider moves, not when it is registered, so
        // it uses the value set below or by the later fetch.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider position is a truncated percentage of availableCount: with 50
                // crystals owned, position 40 gives 20. The text then shows the stored crystals
                // plus 20 over maxProgress.
                int count = (int) (availableCount * (progress / 100f));
                mCountTextView.setText(String.valueOf(count));
                mProgressBar.setProgress((int) ((count + model.upCrystal) / (float)maxProgress * 100f));
                mProgressTextView.setText((count + model.upCrystal) + "/" + maxProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // the equipment index selects which crystal it consumes
        int drawable = 0;
        switch (model.index) {
            case 3:
                drawable = R.drawable.icon_crystal_red;
                availableCount = stats.redCrystal;
                break;
            case 4:
                drawable = R.drawable.icon_crystal_blue;
                availableCount = stats.blueCrystal;
                break;
            case 5:
                drawable = R.drawable.icon_crystal_yellow;
                availableCount = stats.yellowCrystal;
                break;
        }

        // A zero drawable means the index is outside 3 to 5, so no icon is attached to the count
        // label.
        if (drawable != 0) {
            Drawable d = context.getResources().getDrawable(drawable);
            mCountTextView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
        // Unloaded stats (oreLimit 0) are fetched and stored, but only availableCount is updated
        // from them. The label and bar keep their current values until the slider moves again.
        if (stats.oreLimit == 0) {
            ResearchInfoRequest request = new ResearchInfoRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        MineResources resources = MineResources.parse(jsonObject);
                        PlayerState.getInstance().playerStats = resources;
                        switch (model.index) {
                            case 3:
                                availableCount = resources.redCrystal;
                                break;
                            case 4:
                                availableCount = resources.blueCrystal;
                                break;
                            case 5:
                                availableCount = resources.yellowCrystal;
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            ApiClient.getInstance().addRequest(request);
        }
    }

    /**
     * Public so the owner can close the dialog; clearing dialog makes repeat calls do nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        dismissDialog();
    }


    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        // The count is read back from the label the slider writes, so the request sends exactly
        // what was previewed. A count of zero or less sends nothing.
        final int count = Integer.parseInt(mCountTextView.getText().toString());
        if (count > 0) {
            LoadingDialog.getInstance().show(context);
            UpEquipmentRequest request = new UpEquipmentRequest(model.index, count, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    LoadingDialog.getInstance().dismiss();
                    // Crystals carry over level by level: with 100 stored, 50 added and a cost of
                    // 120, the loop adds one level and keeps 30. getCrystalCost is called on every
                    // pass after level has changed, so each step uses the current level's cost.
                    int left = model.upCrystal + count;
                    while (left >= model.getCrystalCost()) {
                        left = left - model.getCrystalCost();
                        model.level++;
                    }
                    model.upCrystal = left;
                    // This follows the same index-to-crystal mapping used in init; any other index
                    // deducts nothing.
                    switch (model.index) {
                        case 3:
                            PlayerState.getInstance().playerStats.redCrystal -= count;
                            break;
                        case 4:
                            PlayerState.getInstance().playerStats.blueCrystal -= count;
                            break;
                        case 5:
                            PlayerState.getInstance().playerStats.yellowCrystal -= count;
                            break;
                    }
                    // The listener runs after the local updates, so it sees the new level and
                    // crystal totals.
                    listener.call();
                    dismissDialog();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            });
            ApiClient.getInstance().addRequest(request);
        }
    }
}
