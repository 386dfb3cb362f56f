/*
 * Shows a dialog that lists the crystal costs of locking a portal at a given location and sends
 * the lock request when a button is pressed. The constructor stores the costs, coordinates and
 * callback, then shows the dialog at once. refreshRequirements either loads the player's stats
 * from the server first or fills in the three cost rows and sets canAfford. The two button
 * handlers both go through unlock. On success, unlock lowers the cached crystal counts, calls the
 * callback and closes the dialog.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.LockPortalRequest;
import cn.zalsara.suibian.request.ResearchInfoRequest;
import cn.zalsara.suibian.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalLockLocationDialog {
    /**
     * Container for the cost rows; refreshRequirements appends to it, so it must be bound before
     * that method runs.
     */
    @BindView(R.id.ll) LinearLayout mRequireLayout;

    private Context context;
    private Dialog dialog;

    /**
     * Crystal prices for this lock; the same three values are shown as requirements and later
     * taken off the cached stats on success.
     */
    private int orangeCost, greenCost, purpleCost;
    private double latitude, longitude;
    /**
     * Stays false until the cost rows are built, so a click made while the stats are still loading
     * shows the insufficient-resources toast.
     */
    private boolean canAfford;
    /**
     * Only gates the golden button; the normal button never checks it.
     */
    private boolean fullModuleUnlocked;
    private ActionCallback unlockListener;

    /**
     * Everything happens in the constructor: creating the object shows the dialog, and no
     * reference needs to be kept.
     */
    public PortalLockLocationDialog(Context context, int orange, int green, int purple, boolean l5, double latitude, double longitude, ActionCallback listener) {
        this.context = context;

        orangeCost = orange;
        greenCost = green;
        purpleCost = purple;
        fullModuleUnlocked = l5;
        this.latitude = latitude;
        this.longitude = longitude;
        unlockListener = listener;

        showDialog(context);
    }

    /**
     * Setting dialog to null makes a second call do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout frameLayout = new FrameLayout(context);
        // Passing a parent makes the layout's root params take effect; with attach enabled the
        // returned view is the FrameLayout itself.
        View view = inflater.inflate(R.layout.dialog_portal_lock_location, frameLayout);
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        // The content view is set after show so that it replaces the AlertDialog's own content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        refreshRequirements();
    }

    private void refreshRequirements() {
        MineResources stats = PlayerState.getInstance().playerStats;
        // An oreLimit of 0 is taken to mean the stats were never loaded; if the parsed stats still
        // have 0, the fetch runs again.
        if (stats.oreLimit == 0) {
            // Stats not loaded yet: fetch them, then build the requirement rows
            ResearchInfoRequest request = new ResearchInfoRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        PlayerState.getInstance().playerStats = MineResources.parse(response);
                        // Re-entry now takes the else branch and builds the rows on the response
                        // thread.
                        refreshRequirements();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            ApiClient.getInstance().addRequest(request);
        } else {
            // Reset before the check so the result depends only on the current rows.
            canAfford = true;
            // The + operator evaluates all three calls, so all three rows are always added. For
            // example, returns of 0, 2 and 0 sum to 2, which makes canAfford false.
            if (UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_orange, "橙结晶", stats.orangeCrystal, orangeCost)
                    + UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_green, "绿结晶", stats.greenCrystal, greenCost)
                    + UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_purple, "紫结晶", stats.purpleCrystal, purpleCost) > 0) {
                canAfford = false;
            }
        }
    }

    @OnClick(R.id.btn_normal) void normalClick() {
        unlock(false);
    }

    @OnClick(R.id.btn_golden) void goldenClick() {
        if (fullModuleUnlocked) {
            unlock(true);
        } else {
            Toast.makeText(context, "全模块L5解锁", Toast.LENGTH_SHORT).show();
        }
    }

    private void unlock(boolean isGolden) {
        if (canAfford) {
            LoadingDialog.getInstance().show(context);
            // isGolden is forwarded to the server; the local deduction below uses the same costs
            // for both kinds.
            LockPortalRequest request = new LockPortalRequest(latitude, longitude, isGolden, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoadingDialog.getInstance().dismiss();
                    MineResources stats = PlayerState.getInstance().playerStats;
                    // The cached stats are lowered by hand so later dialogs see the new counts
                    // without a refetch.
                    stats.orangeCrystal -= orangeCost;
                    stats.greenCrystal -= greenCost;
                    stats.purpleCrystal -= purpleCost;
                    // The callback runs before the dialog closes.
                    unlockListener.call();
                    dismissDialog();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The base listener's handling is kept; the only extra step is hiding the
                    // loading dialog.
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            });
            ApiClient.getInstance().addRequest(request);
        } else {
            Toast.makeText(context, "资源不足", Toast.LENGTH_SHORT).show();
        }
    }
}
