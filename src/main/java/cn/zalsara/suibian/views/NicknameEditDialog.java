/*
 * Builds and shows a nickname dialog during construction and meanwhile asks ApiClient.getConfig
 * what a change costs. Confirm stays disabled until that answer sets its cost and label. Confirm
 * trims the input, rejects an empty name with a toast, and sends it through editNickname while the
 * shared LoadingDialog spins. On success, the cost comes off the stored diamonds, an IntWrapper
 * holding 2 is posted on the default EventBus, and the listener gets the server's nickname before
 * the dialog closes. On failure, only the loading dialog closes.
 */
package cn.zalsara.suibian.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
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
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

public class NicknameEditDialog {

    private Context context;

    private Dialog dialog;

    /**
     * Zero until the config response arrives, and confirm is disabled until then, so the deduction
     * uses the fetched cost.
     */
    private int modifyCost;

    private NicknameListener listener;

    public NicknameEditDialog(Context context) {
        this.context = context;

        createDialogView(context);
    }

    private View createDialogView(Context context) {

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_nickname, new FrameLayout(context));

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog)
                .create();

        dialog.show();

        Window window =  dialog.getWindow();
        if (window != null) {
            // Clearing these flags lets the edit text take focus and bring up the soft keyboard
            // that the soft input mode requests.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setContentView(view);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first event of a held back key dismisses, and returning false leaves
                // the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });

        final EditText editText = view.findViewById(R.id.editText);
        // Caps input at 10 characters and drops a lone typed space.
        editText.setFilters(new InputFilter[]{new NicknameLengthFilter(10)});

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name of only spaces counts as empty and gets the toast.
                final String nickname = editText.getText().toString().trim();

                if (TextUtils.isEmpty(nickname)) {
                    Toast toast = Toast.makeText(context, R.string.empty_nickname, Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                LoadingDialog.getInstance().show(context);
                ApiClient.getInstance().editNickname(
                        nickname,
                        new Response.Listener<Account>() {
                            @Override
                            public void onResponse(Account account) {
                                // The cost is deducted from the local diamonds only after the server
                                // accepts the change.
                                int newDiamonds = UserProfile.getInstance().getDiamonds() - modifyCost;

                                // Example: 100 diamonds and a cost of 30 leave 70.
                                UserProfile.getInstance().setDiamonds(newDiamonds);

                                de.greenrobot.event.EventBus.getDefault().post(new IntWrapper(2));

                                LoadingDialog.getInstance().dismiss();

                                // The listener must already be set when this runs, and it receives
                                // the nickname from the returned account rather than the typed
                                // text.
                                listener.onNicknameChanged(account.nickname);

                                dismiss();
                            }
                        },
                        new ErrorToastListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                // The dialog stays open so the user can try another name.
                                LoadingDialog.getInstance().dismiss();
                            }
                        });
            }
        });

        // Runs as the dialog opens. If it fails, the error goes to a plain ErrorToastListener and
        // confirm stays disabled, leaving only cancel or back.
        ApiClient.getInstance().getConfig(
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        btnConfirm.setEnabled(true);

                        // The response body is read as a decimal integer cost.
                        int cost = Integer.parseInt(response);
                        modifyCost = cost;

                        // A cost of 0 shows the first-change text; otherwise the cost, such as 50,
                        // is formatted into the button label.
                        if (cost == 0) {
                            btnConfirm.setText(context.getString(R.string.dialog_nickname_edit_first));
                        } else {
                            btnConfirm.setText(context.getString(R.string.dialog_nickname_edit, cost));
                        }
                    }
                },
                new ErrorToastListener()
        );

        return view;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(NicknameListener listener) {
        this.listener = listener;
    }

    public interface NicknameListener{
        void onNicknameChanged(String newName);
    }

    private class NicknameLengthFilter extends InputFilter.LengthFilter {

        NicknameLengthFilter(int maxLength) {
            super(maxLength);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An insertion whose source equals " " becomes nothing, while longer text containing
            // spaces goes on to the length check.
            if (source.equals(" ")) return "";
            // The length filter keeps at most 10 characters, cutting an insertion down to the room
            // left.
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
