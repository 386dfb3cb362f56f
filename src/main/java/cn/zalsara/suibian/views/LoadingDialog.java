/*
 * Keeps one progress dialog for the whole process, which the other dialogs show around their
 * requests. show builds a dialog on the given context only when none is open, so nested shows keep
 * a single spinner. dismiss, a tap on the spinner or a back-press cancel closes it and clears the
 * reference.
 */
package cn.zalsara.suibian.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import cn.zalsara.suibian.R;

public class LoadingDialog {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static LoadingDialog instance;

    private Dialog dialog;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }

        return instance;
    }

    private View createDialogView(Context context) {

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, new FrameLayout(context));
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent)
                .create();

        dialog.show();
        // Back cancels the spinner, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field on any dismissal of the current dialog, including a
                // back-press cancel, lets the next show build a new dialog.
                if (LoadingDialog.this.dialog == dialog) {
                    LoadingDialog.this.dialog = null;
                }
            }
        });

        // The content is set after show so the layout the AlertDialog installs on showing does not
        // replace it.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        return view;
    }

    /** Told when the user cancels the dialog on screen (with back) before the work is done. */
    public void setListener(DialogInterface.OnCancelListener listener) {
        // The listener only attaches to a dialog that is open now, so call this after show. A
        // dialog built by a later show starts without it.
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show(Context context) {
        // A null context is ignored and nothing is shown.
        if (context == null) return;

        // While a dialog is open, another show does nothing and its context goes unused.
        if (dialog == null) {
            View view = createDialogView(context);
            ProgressBar pb = view.findViewById(R.id.pb_dialog);
            pb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
