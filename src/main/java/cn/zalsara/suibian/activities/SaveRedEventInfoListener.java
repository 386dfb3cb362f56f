package cn.zalsara.suibian.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/** Keeps the contact info entered in the red event dialog, so the dialog shows it next time. */
class SaveRedEventInfoListener implements DialogInterface.OnClickListener {

    private final RedEventActivity activity;
    private final EditText nameText, phoneText, addressText;

    SaveRedEventInfoListener(RedEventActivity activity, EditText nameText, EditText phoneText, EditText addressText) {
        this.activity = activity;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.addressText = addressText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefillName = nameText.getText().toString();
        activity.prefillPhone = phoneText.getText().toString();
        activity.prefillAddress = addressText.getText().toString();
    }
}
