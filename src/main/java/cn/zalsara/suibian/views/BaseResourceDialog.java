/*
 * Shows a full-screen dialog that lists what building or upgrading a Role costs, and on confirm
 * asks the server to do it. The constructor builds and shows the dialog at once. refresh then
 * fills the title, the button text and the requirement rows from the shared PlayerState stats. If
 * those stats are not loaded yet (oreLimit is zero), refresh fetches them first and runs again.
 * The right button sends a BuildNewRequest only while canAfford is true. On success the cost is
 * subtracted locally from the Role and the shared stats, the ActionCallback is told, and the
 * dialog closes.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.Role;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuildNewRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ResearchInfoRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResourceDialog {

    /**
     * Held so that stat rows, toasts and the loading dialog can use it after construction.
     */
    private Context context;

    /**
     * Set to null by dismissDialog, so a second dismiss does nothing.
     */
    private Dialog dialog;
    private ActionCallback listener;
    /**
     * Stays false, its default, until refresh has loaded stats and the addStatRow results sum to
     * zero or less. While it is false the right button only shows a toast.
     */
    private boolean canAfford;
    private Role model;

    /**
     * These fields are assigned by BaseResourceDialog_ViewBinding during ButterKnife.bind in init,
     * so they are non-null only after that call.
     */
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.ll_content)
    LinearLayout mRequireLayout;
    @BindView(R.id.btn_right)
    StateButton mRightButton;

    /**
     * The dialog is shown inside the constructor, so creating an instance is enough to display it.
     */
    public BaseResourceDialog(Context context, Role model, ActionCallback listener) {
        this.context = context;
        this.model = model;
        this.listener = listener;
        init(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void init(Context context) {
        // With a non-null root, inflate attaches the layout to this new FrameLayout and returns
        // the FrameLayout, which then becomes the window content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_resource, new FrameLayout(context));
        ButterKnife.bind(this, view);
        // The dialog is shown before its window content is set. AlertDialog installs its own
        // layout the first time it is shown, and that would replace an earlier setContentView.
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setContentView(view);
        }
        refresh();
    }

    private void refresh() {
        String text;
        // Level 0 means the Role is not built yet, so the build label is used for both the title
        // and the button; any other level uses the upgrade label.
        if (model.level == 0) {
            text = "建造";
        } else {
            text = "升级";
        }
        mTitleTextView.setText(text + "资源");
        mRightButton.setText(text);
        MineResources stats = PlayerState.getInstance().playerStats;

        // An oreLimit of zero is treated as stats not loaded. The stats are fetched and stored in
        // PlayerState, and refresh runs again, taking the else branch once oreLimit is nonzero.
        // Until then no rows are added and canAfford stays false.
        if (stats.oreLimit == 0) {
            ResearchInfoRequest request = new ResearchInfoRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        MineResources resources = MineResources.parse(jsonObject);
                        PlayerState.getInstance().playerStats = resources;
                        refresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            ApiClient.getInstance().addRequest(request);
        } else {
            // getUpgradeCost must hold all seven keys. A missing key unboxes null and throws.
            Map<String, Integer> cost = model.getUpgradeCost();
            int piece = cost.get("piece");
            int redCrystal = cost.get("redCrystal");
            int yellowCrystal = cost.get("yellowCrystal");
            int blueCrystal = cost.get("blueCrystal");
            int orangeCrystal = cost.get("orangeCrystal");
            int greenCrystal = cost.get("greenCrystal");
            int purpleCrystal = cost.get("purpleCrystal");
            // dis sums the values returned by addStatRow; any positive total marks the cost as
            // unaffordable.
            int dis = 0;
            canAfford = true;
            // The fragment row is added even when piece is zero, and it compares model.count
            // against piece. Crystal rows appear only for nonzero costs, so a cost of 10 pieces
            // and 5 red crystals with nothing else gives two rows.
            dis += UiUtils.addStatRow(context, mRequireLayout, UiUtils.getBaseConstructIcon(model.id), model.getName() + "碎片", model.count, piece);
            if (redCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_red, "红结晶", stats.redCrystal, redCrystal);
            }
            if (yellowCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_yellow, "黄结晶", stats.yellowCrystal, yellowCrystal);
            }
            if (blueCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_blue, "蓝结晶", stats.blueCrystal, blueCrystal);
            }
            if (orangeCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_orange, "橙结晶", stats.orangeCrystal, orangeCrystal);
            }
            if (greenCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_green, "绿结晶", stats.greenCrystal, greenCrystal);
            }
            if (purpleCrystal > 0) {
                dis += UiUtils.addStatRow(context, mRequireLayout, R.drawable.icon_crystal_purple, "紫结晶", stats.purpleCrystal, purpleCrystal);
            }
            if (dis > 0) {
                canAfford = false;
            }
        }
    }

    /**
     * Closes without calling the listener, so no local values change.
     */
    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        dismissDialog();
    }

    @OnClick(R.id.btn_right)
    void rightClick() {
        // On success the local numbers are updated here instead of being fetched again. On failure
        // ErrorToastListener reports the error and only the loading overlay is removed, so the
        // dialog stays open for another try.
        if (canAfford) {
            LoadingDialog.getInstance().show(context);
            BuildNewRequest request = new BuildNewRequest(model.id, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    LoadingDialog.getInstance().dismiss();
                    // The cost is read before model.level is incremented, so the amounts
                    // subtracted are taken at the same level the dialog displayed.
                    Map<String, Integer> cost = model.getUpgradeCost();
                    MineResources stats = PlayerState.getInstance().playerStats;
                    int piece = cost.get("piece");
                    int redCrystal = cost.get("redCrystal");
                    int yellowCrystal = cost.get("yellowCrystal");
                    int blueCrystal = cost.get("blueCrystal");
                    int orangeCrystal = cost.get("orangeCrystal");
                    int greenCrystal = cost.get("greenCrystal");
                    int purpleCrystal = cost.get("purpleCrystal");
                    model.level++;
                    model.count -= piece;
                    stats.redCrystal -= redCrystal;
                    stats.yellowCrystal -= yellowCrystal;
                    stats.blueCrystal -= blueCrystal;
                    stats.orangeCrystal -= orangeCrystal;
                    stats.greenCrystal -= greenCrystal;
                    stats.purpleCrystal -= purpleCrystal;
                    // The listener runs after the local deduction, so it sees the new level, count
                    // and crystals; the dialog closes last.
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
        } else {
            Toast.makeText(context, "资源不足", Toast.LENGTH_SHORT).show();
        }
    }
}
