/*
 * Offers the user's eligible props in a tabbed dialog and uses the selected one at the current
 * location. The constructor filters the item bag to ids 4 to 8 that the user's level unlocks, plus
 * id 27. It sorts them and shows a dialog only if any remain. Each tab matches one list position,
 * and selectTab records selectedItem, restyles the tabs and shows that item's instruction and
 * count. The OK button checks the level again and calls submitProp, which sends the last known
 * location and the item id through useWarp. On success it plays an animation, posts gain and
 * per-POI messages, updates props and closes. dismiss also switches Toggles off.
 */
package cn.zalsara.suibian.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.EventMessage;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.OccupyResult;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.Toggles;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpaceDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Set only by selectTab, so it stays null unless the dialog is shown.
     */
    private Product selectedItem;

    /**
     * context is assigned only in showSpaceDialog, so when no item qualifies nothing is shown and
     * context stays null.
     */
    public SpaceDialog(Context context) {
        List<Product> items = UserItemBag.getInstance().getItems();
        List<Product> spaceItems = new ArrayList<>();
        int currentLevel = 0;
        ExpInfo expInfo = UserProfile.getInstance().getUserLevel();
        if (expInfo != null) {
            currentLevel =expInfo.getLevel();
        }

        for (Product item : items) {
            // Ids must parse as integers or valueOf throws. Each id from 4 to 8 needs level id -
            // 3: level 3 allows ids 4, 5 and 6 but not 7 or 8. Id 27 is kept at any level.
            int i = Integer.valueOf(item.getId());
            if (i > 3 && i< 9 && currentLevel >= i - 3) {
                spaceItems.add(item);
            } else if (i == 27) {
                spaceItems.add(item);
            }
        }

        if (spaceItems.size() > 0) {
            // Tabs are built in this sorted order, and the index lookups in the tab listener
            // depend on it.
            Collections.sort(spaceItems);
            showSpaceDialog(context, spaceItems);
        }
    }

    private void populateTabs(TabLayout tabs, List<Product> items) {
        for (Product item : items) {
            TextView tvTab = new TextView(context);
            tvTab.setGravity(Gravity.CENTER);
            tvTab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // The tab label is the first two characters of the name; a name shorter than two
            // characters makes substring throw.
            String shortName = item.getName().substring(0, 2);
            tvTab.setText(shortName);
            TabLayout.Tab newTab = tabs.newTab();
            newTab.setCustomView(tvTab);
            tabs.addTab(newTab);
        }
    }

    private void showSpaceDialog(Context context,final List<Product> items) {
        this.context = context;
        View dialogView = createDialog(context);

        final TabLayout tabSpace = dialogView.findViewById(R.id.tab_space);
        final TextView tvInstruction = dialogView.findViewById(R.id.tv_props_instruction);
        final TextView tvNum = dialogView.findViewById(R.id.tv_props_num);
        Button btnCancel = dialogView.findViewById(R.id.btn_space_cancel);
        Button btnOk = dialogView.findViewById(R.id.btn_space_ok);
        populateTabs(tabSpace, items);
        // A tab's position equals its item's index because populateTabs added the tabs in list
        // order.
        tabSpace.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                Product item = items.get(index);
                selectTab(index, item, tabSpace, tvInstruction, tvNum);
            }
        });

        // TabLayout selects the first added tab before this listener is attached, so the first
        // item's details are applied here explicitly.
        selectTab(0, items.get(0), tabSpace, tvInstruction, tvNum);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is read again at click time; with no level info, or no selection, the
                // click does nothing, even for id 27.
                int currentLevel = 0;
                ExpInfo expInfo = UserProfile.getInstance().getUserLevel();
                if (expInfo != null) {
                    currentLevel =expInfo.getLevel();
                }
                if (expInfo == null || selectedItem == null) {
                    return;
                }
                // Example: id 6 needs level 3, so a level-2 user sees a toast naming L3. Id 27
                // computes 24 but is let through by the equality check.
                int requiredLevel = Integer.valueOf(selectedItem.getId()) - 3 ;
                if (currentLevel >= requiredLevel || selectedItem.getId().equals("27")) {
                    submitProp();
                } else {
                    Toast.makeText(context, "需要玩家等级L"+ requiredLevel, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private View createDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_space, new FrameLayout(context));

        this.dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.custom_dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(dialogView);
        }

        // The first back press (repeat count 0) calls dismiss; returning false also leaves the key
        // to the dialog's default handling, and dismiss's null check keeps its body from running
        // twice.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });

        return dialogView;
    }

    private void selectTab(int position, Product item, TabLayout tabs, TextView tvInstruction,
                           TextView tvNum) {

        // Only tabs whose custom view is a TextView, as populateTabs creates, are restyled: the
        // selected one gets the tab background and primary color, and the rest lose their
        // background.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tvTab = (TextView)customView;
                    if (position == i) {
                        tvTab.setBackgroundResource(R.drawable.msg_tab_bg);
                        tvTab.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.body_text_theme_primary));
                    } else {
                        tvTab.setBackgroundResource(0);
                        tvTab.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.body_text_1_inverse));
                    }
                }
            }
        }

        selectedItem = item;
        String instruction = item.getInstruction();
        // Instruction text may contain three spaces followed by U+2028 (line separator); each such
        // sequence becomes a newline for the TextView.
        if (!TextUtils.isEmpty(instruction) && instruction.contains("   \u2028")) {
            instruction = instruction.replace("   \u2028", "\n");
        }
        tvInstruction.setText(instruction);

        tvNum.setText("剩余:" + item.getCount());
    }

    private void submitProp() {
        Location lastLocation = MyApplication.getInstance().getLocationTracker().getLastLocation();
        // Does nothing, with no message, if there is no last known location or the item id is
        // empty.
        if (TextUtils.isEmpty(selectedItem.getId()) || lastLocation == null) {
            return;
        }
        LoadingDialog.getInstance().show(context);
        ApiClient.getInstance().useWarp(lastLocation, selectedItem.getId(), new Response.Listener<OccupyResult>() {
            @Override
            public void onResponse(OccupyResult result) {
                if (result.isSuccess()) {
                    String path = "anim_capture_success.json";
                    new LottieAnimationDialog(context, path);
                    // The gain event is posted only for a positive total gain.
                    if (result.getTotalGain() > 0) {
                        de.greenrobot.event.EventBus.getDefault().post(new EventMessage(4, result.getTotalGain()));
                    }

                    // One message is posted per POI name in the result.
                    for (String poiName : result.getPoiNames()) {
                        ChargeManager.getInstance().postMessage("占领 " + poiName);
                    }

                    ChargeManager.getInstance().updateProps(result.getSummary().getProps());
                    // The dialog closes only on success; a failure keeps it open and shows the
                    // server message if there is one, or nothing if it is empty.
                    dismiss();
                } else if (!TextUtils.isEmpty(result.getShowMessage())) {
                    Toast.makeText(context, result.getShowMessage(), Toast.LENGTH_SHORT).show();
                }
                // The loading indicator is closed after both outcomes of a response.
                LoadingDialog.getInstance().dismiss();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Toggles.setEnabled(false) runs only on the first dismiss, because dialog is nulled right
     * after.
     */
    public void dismiss() {
        if (dialog != null) {
            Toggles.setEnabled(false);
            dialog.dismiss();
            dialog = null;
        }
    }
}
