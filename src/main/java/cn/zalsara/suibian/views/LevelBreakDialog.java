/*
 * Shows a confirmation dialog whose cost label depends on a category string, and reports a confirm
 * back through ConfirmListener. The constructor stores its arguments and then opens the dialog at
 * once, so creating the object is what shows it. Binding fills the cost view before the cost is
 * written. Both buttons close the dialog; the confirm button notifies the listener first.
 */
package cn.zalsara.suibian.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;

public class LevelBreakDialog {
    private Context context;
    private ConfirmListener listener;
    @BindView(R.id.tv_cost)
    TextView mCostTextView;
    private Dialog dialog;
    private String category;

    public LevelBreakDialog(Context context, String category, ConfirmListener listener) {
        this.context = context;
        this.category = category;
        this.listener = listener;
        showDialog(context);
    }

    private void showDialog(Context context) {
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that wrapper, so the layout's own layout parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_break, new FrameLayout(context));
        ButterKnife.bind(this, view);
        dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        // The dialog is shown before its window content is set. Otherwise the AlertDialog's own
        // layout, installed when it is created on show, would replace the inflated view.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }
        updateCost();
    }

    private void updateCost() {
        // crystal icon and cost depend on the category
        int color = R.drawable.icon_crystal_green;
        int cost = 0;

        // Categories not listed fall to the last branch, which gives no icon and a cost of 0. For
        // example, "hotel" gives the purple crystal and the text "3", while "shopping" keeps the
        // green default with "30".
        if ("cater".equals(category)) {
            color = R.drawable.icon_crystal_orange;
            cost = 1;
        } else if ("hotel".equals(category)) {
            color = R.drawable.icon_crystal_purple;
            cost = 3;
        } else if ("shopping".equals(category)) {
            cost = 30;
        } else if ("atm".equals(category)) {
            color = R.drawable.icon_crystal_orange;
            cost = 100;
        } else if ("scope".equals(category)) {
            color = R.drawable.icon_crystal_purple;
            cost = 200;
        } else if ("car".equals(category)) {
            cost = 300;
        } else {
            color = 0;
        }

        Drawable drawable = color != 0 ? context.getResources().getDrawable(color) : null;
        mCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mCostTextView.setText(cost + "");
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * Called only from the confirm button, just before the dialog closes.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
