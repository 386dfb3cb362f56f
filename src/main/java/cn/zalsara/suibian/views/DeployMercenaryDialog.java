/*
 * Shows a list of mercenaries in a transparent dialog and reports which one the user picks. When a
 * row's send control is clicked, the adapter passes the row position to the caller's
 * OnItemClickListener, and then the dialog closes; cancel only closes it. The position indexes the
 * same list that was given to the constructor.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.views.adapters.MercenarySendAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

import java.util.List;

public class DeployMercenaryDialog {
    private Dialog dialog;
    private List<MercenarySkill> mercenaries;
    private OnItemClickListener callback;

    @BindView(R.id.rv_mercenary)
    RecyclerView mRecyclerView;

    public DeployMercenaryDialog(Context context, List<MercenarySkill> mercenaries, OnItemClickListener callback) {
        this.callback = callback;
        this.mercenaries = mercenaries;
        init(context);
    }

    /**
     * Clears dialog after dismissing, so a second dismiss from cancel or a late item click does
     * nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_mercenary, new FrameLayout(context));
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }
        MercenarySendAdapter adapter = new MercenarySendAdapter(mercenaries, null, new MercenarySendAdapter.SendClickListener() {
            @Override
            public void onItemClick(int position) {
                // The callback runs before the dialog is dismissed, so it reacts to the chosen
                // position while the dialog is still on screen.
                callback.onItemClick(position);
                dismissDialog();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // A RecyclerView draws nothing until it has a layout manager; LinearLayoutManager stacks
        // one row per mercenary vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        dismissDialog();
    }

}
