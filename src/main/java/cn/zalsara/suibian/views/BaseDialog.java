/*
 * Base for dialogs built from a subclass layout. The constructor inflates getLayoutId, binds the
 * subclass's annotated views with ButterKnife, shows a transparent-styled dialog and sets the view
 * as its window content.
 */
package cn.zalsara.suibian.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.zalsara.suibian.R;

import java.lang.ref.WeakReference;

abstract class BaseDialog {

    private Dialog dialog;

    public BaseDialog(Context context) {
        new WeakReference<>(context);
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), new FrameLayout(context));
        ButterKnife.bind(this, contentView);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent)
                .create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
        }
    }

    /**
     * Called from the base constructor before subclass field initializers run, so it must not
     * depend on subclass fields.
     */
    abstract int getLayoutId();

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
