/*
 * Shows a modal dialog where the user types a report about a UserProfile and sends it. The
 * constructor builds and shows the dialog at once, so creating a ReportDialog is enough to display
 * it. Confirm validates the trimmed text, shows the shared LoadingDialog, and queues a
 * ReportRequest on ApiClient. The success and error callbacks both hide the loading indicator.
 * Only success closes this dialog, through dismiss(), which every exit path shares.
 */
package cn.zalsara.suibian.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ReportRequest;
import cn.zalsara.suibian.views.LoadingDialog;

public class ReportDialog {

    private Context                             context;
    private Dialog                              dialog;
    /**
     * The profile being reported, passed unchanged into the ReportRequest.
     */
    private UserProfile                         report;

    public ReportDialog(final Context context, final UserProfile report) {
        this.context = context;
        this.report = report;
        createView(context);
    }

    private View createView(final Context context) {

        // With a non-null root and no attach flag, inflate attaches the layout to the throwaway
        // FrameLayout and returns that FrameLayout, so view is a wrapper around the dialog layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_report, new FrameLayout(context));

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        // The dialog is shown before its content is set, so getWindow() below returns the window
        // that is already displayed.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing both flags lets the window take focus and the soft keyboard, which the
            // EditText needs for typing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM  |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setContentView(view);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The repeat-count check reacts only to the first back event of a press. Returning
                // false still lets the dialog run its own back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });

        final EditText editText = (EditText) view.findViewById(R.id.editText);

        Button button = (Button) view.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        button = (Button) view.findViewById(R.id.btn_confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String inputReport = editText.getText().toString().trim();
                // A blank or whitespace-only report only shows a toast, and the dialog stays open.
                if (TextUtils.isEmpty(inputReport)) {
                    Toast.makeText(context, "请输入举报内容", Toast.LENGTH_SHORT).show();
                }
                else {
                    LoadingDialog.getInstance().show(context);
                    ApiClient.getInstance().addRequest(new ReportRequest(inputReport, report, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String o) {
                            LoadingDialog.getInstance().dismiss();
                            dismiss();
                            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                        }
                    }, new ErrorToastListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // The dialog stays open after an error, so the typed text remains and
                            // confirm can be pressed again.
                            super.onErrorResponse(error);
                            LoadingDialog.getInstance().dismiss();
                        }
                    }));
                }
            }
        });

        return view;
    }

    /**
     * Nulling the field makes repeated calls harmless. The back key, cancel and a successful send
     * can all reach here, and only the first call dismisses.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
