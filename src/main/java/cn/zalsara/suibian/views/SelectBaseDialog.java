/*
 * Presents a full-screen choice between three bases and reports the pick back. Each of the three
 * clickable areas maps to a fixed index from 1 to 3, which is sent in a ChooseColorRequest. Only
 * after the server accepts does the listener receive that same index and the dialog close. A
 * failed request hides the loading dialog and leaves this one open.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ChooseColorRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

public class SelectBaseDialog {

    private Context context;
    private Dialog dialog;

    /**
     * Receives the chosen base index from 1 to 3, not an adapter position. It is called without a
     * null check, so it must be non-null.
     */
    private OnItemClickListener listener;

    public SelectBaseDialog(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        showDialog(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick(R.id.cl1)
    void base1Click() {
        chooseBase(1);
    }

    @OnClick(R.id.cl2)
    void base2Click() {
        chooseBase(2);
    }

    @OnClick(R.id.cl3)
    void base3Click() {
        chooseBase(3);
    }

    /**
     * Shows the loading dialog before queuing the request; both callbacks hide it again.
     */
    private void chooseBase(int baseIndex) {
        LoadingDialog.getInstance().show(context);
        ApiClient.getInstance().addRequest(new ChooseColorRequest(
                baseIndex,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoadingDialog.getInstance().dismiss();
                        // The listener is notified before the dialog is dismissed.
                        listener.onItemClick(baseIndex);
                        dismissDialog();
                    }
                },
                new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Overrides without calling super, so this handler does nothing but hide
                        // the loading dialog.
                        LoadingDialog.getInstance().dismiss();
                    }
                }
        ));
    }

    private void showDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_base, new FrameLayout(context));
        ButterKnife.bind(this, contentView);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is sized to fill the screen after show() and before the content view is
            // installed.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(contentView);
        }
    }
}
