/*
 * Builds and shows a gold-contribution dialog during construction. A text watcher clamps edits to
 * the amount field, and the max button fills in the cap. Confirm parses the amount and sends it,
 * with the position and area id, through ApiClient.contributeGold while the shared LoadingDialog
 * spins. Success hands the returned area to the listener and closes both dialogs. Failure runs the
 * ErrorToastListener handling and closes only the loading dialog. The listener must be set before
 * a contribution succeeds, because the response handler calls it without a null check.
 */
package cn.zalsara.suibian.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.TimedGoldItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

/**
 * Asks how much gold to spend on upgrading an area. The amount is capped at the smaller of the
 * profile's gold and the gold the area still needs.
 */
public class AreaUpgradeDialog {

    private Context context;

    private Dialog dialog;

    /**
     * Only its x and y are used, as the first two arguments of the contribution request.
     */
    private Point position;
    /**
     * Supplies the id sent with the request and the needed gold that bounds the amount.
     */
    private TimedGoldItem area;

    private UpgradeListener listener;

    public AreaUpgradeDialog(Context context, Point position, TimedGoldItem area) {
        this.context = context;

        this.position = position;

        this.area = area;

        // The returned view is not kept, and the dialog is already showing once the constructor
        // returns.
        createDialogView(context);
    }

    private View createDialogView(Context context) {

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_upgrade, new FrameLayout(context));

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog)
                .create();

        // Showing first lets the AlertDialog install its own layout. The custom view set on the
        // window below then replaces that layout instead of being replaced by it.
        dialog.show();

        Window window =  dialog.getWindow();
        if (window != null) {
            // Clearing these flags lets the edit text take focus and open the soft keyboard, which
            // the soft input mode then asks to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setContentView(view);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first event of a held back key dismisses, and returning false still
                // passes the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });

        long defaultValue = 1000;
        // Example: 500 gold and 2000 needed gives a cap of 500, so the field starts at 500 instead
        // of 1000. With 5000 gold and 3000 needed, it starts at 1000.
        final long maxValue = Math.min(UserProfile.getInstance().getGold(), area.getNeedGold());

        final EditText text = view.findViewById(R.id.editText);
        text.setText(String.valueOf(Math.min(defaultValue, maxValue)));
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                long value;

                // Text that does not parse, such as an empty field, counts as 1. That text is left
                // as typed unless the cap is 0, in which case it becomes "0".
                try {
                    value = Long.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    value = 1;
                }

                // Rewriting the text re-enters this watcher, but the replacement is already in
                // range, so it stops there. Example: with a cap of 500, typing 7000 becomes 500.
                if (value < 0L) {
                    s.clear();
                    s.append("1");
                } else if (value > maxValue) {
                    s.clear();
                    s.append(String.valueOf(maxValue));
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnMax = view.findViewById(R.id.btn_max);
        btnMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText(String.valueOf(maxValue));
            }
        });

        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Long decreased;
                // An empty or non-numeric amount makes confirm do nothing and shows no message.
                try {
                    decreased = Long.valueOf(text.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }

                LoadingDialog.getInstance().show(context);

                ApiClient.getInstance().contributeGold(
                        position.x,
                        position.y,
                        area.getId(),
                        decreased,
                        new Response.Listener<TimedGoldItem>() {
                            @Override
                            public void onResponse(TimedGoldItem item) {
                                // The listener is told before either dialog closes.
                                listener.onUpgraded(item);

                                LoadingDialog.getInstance().dismiss();

                                dismiss();
                            }
                        },
                        new ErrorToastListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // This dialog stays open so the user can change the amount and
                                // confirm again.
                                super.onErrorResponse(error);
                                LoadingDialog.getInstance().dismiss();
                            }
                        });
            }
        });

        return view;
    }

    /**
     * Clearing the field makes later calls do nothing, such as a cancel tap after back has already
     * closed it.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public interface UpgradeListener {
        void onUpgraded(TimedGoldItem newArea);
    }
}
