/*
 * Shows a transparent list dialog of past portal destinations and reports the one the user taps.
 * Tapping a row passes that history entry to the listener and closes the dialog; cancel just
 * closes it.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.PortalHistory;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.adapters.PortalHistoryAdapter;

import java.util.List;

public class PortalHistroyDialog {
    private Dialog dialog;
    private Context context;

    private List<PortalHistory> histories;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    /**
     * May be null; then row taps do nothing and the dialog stays open.
     */
    private OnHistoryItemSelectedListener itemListener;

    public PortalHistroyDialog(Context context, List<PortalHistory> histories,
                               OnHistoryItemSelectedListener listener) {
        this.context = context;
        this.histories = histories;
        this.itemListener = listener;
        initView();
    }

    /**
     * Nulling dialog makes repeat calls do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, new FrameLayout(context));
        // Must run before mRecyclerView and mTitleTextView are used below.
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after show(), since AlertDialog installs its own content on first show.
            window.setContentView(view);
        }

        // Positions come from an adapter built over the same histories list, so they index
        // straight into it.
        PortalHistoryAdapter adapter = new PortalHistoryAdapter(histories, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemListener != null) {
                    // The listener runs before the dialog is dismissed.
                    itemListener.onHistoryItemSelected(histories.get(position));
                    dismissDialog();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mTitleTextView.setText("历史传送");
    }

    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        dismissDialog();
    }

    public interface OnHistoryItemSelectedListener {
        void onHistoryItemSelected(PortalHistory portalHistory);
    }
}
