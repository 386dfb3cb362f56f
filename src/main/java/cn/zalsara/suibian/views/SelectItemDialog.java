/*
 * Lists products in a vertical list and hands the tapped one to a callback. showDialog inflates,
 * binds and shows the dialog, then attaches a SelectItemAdapter whose click positions index back
 * into the same items list. Picking an item reports it and closes the dialog, while cancel closes
 * without reporting.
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
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.adapters.SelectItemAdapter;

import java.util.List;

public class SelectItemDialog {
    private Context context;
    private Dialog dialog;

    /**
     * This is the same list the adapter shows, so a position from the adapter indexes it directly.
     */
    private List<Product> items;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(Product item);
    }

    public SelectItemDialog(Context context, List<Product> items, ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        showDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, new FrameLayout(context));

        // Binding must come before the adapter setup below, which uses mRecyclerView.
        ButterKnife.bind(this, contentView);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
        }

        SelectItemAdapter adapter = new SelectItemAdapter(items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With a null listener a tap does nothing at all, and the dialog stays open.
                if (listener != null) {
                    // The item is reported before the dialog is dismissed.
                    listener.onItemSelected(items.get(position));
                    dismissDialog();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        dismissDialog();
    }
}
