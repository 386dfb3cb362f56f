/*
 * Lists buildings by category in a RecyclerView and lets the player pick one to recover. Tapping a
 * row opens a RecoverDetailDialog for that building. When that recovery succeeds, the category and
 * gain are passed to this dialog's listener and the list closes. The cancel button closes the list
 * without any request.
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
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.adapters.RecoverAdapter;

import java.util.List;

public class RecoverListDialog {
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.tv_content) TextView mContentTextView;
    @BindView(R.id.tv_title) TextView mTitleTextView;

    private Dialog dialog;
    private Context context;
    /**
     * Row order here matches adapter positions, so onItemClick indexes into this list.
     */
    private List<Building> categories;
    private OnCategoryRecoverListener listener;

    public RecoverListDialog(Context context, List<Building> buildings, OnCategoryRecoverListener listener) {
        this.context = context;
        categories = buildings;
        this.listener = listener;
        // The list is shown as soon as the object is built.
        showDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout frameLayout = new FrameLayout(context);
        View view = inflater.inflate(R.layout.dialog_select_item, frameLayout);
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // final lets the anonymous listener below capture the chosen building.
                final Building building = categories.get(position);
                // The detail dialog opens on top of this one; this list stays open unless a
                // recovery succeeds.
                new RecoverDetailDialog(context, building, new RecoverDetailDialog.OnRecoverListener() {
                    @Override
                    public void onRecovered(long gain) {
                        if (listener != null) {
                            listener.onCategoryRecovered(building.getCategory(), gain);
                        }
                        // The list closes inside the detail dialog's callback, before the detail
                        // dialog closes itself.
                        dismissDialog();
                    }
                });
            }
        };
        // The adapter shares this list object, so the rows and the click positions stay in step.
        RecoverAdapter adapter = new RecoverAdapter(categories, itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mTitleTextView.setText("据点回收");
        mContentTextView.setText("每赛季可选择一个分类进行回收，回收将重置该分类已占领据点。");
    }

    /**
     * Closes only the list; a detail dialog already open stays on screen.
     */
    @OnClick(R.id.btn_cancel) void cancelClick() {
        dismissDialog();
    }

    public interface OnCategoryRecoverListener {
        void onCategoryRecovered(String category, long gain);
    }
}
