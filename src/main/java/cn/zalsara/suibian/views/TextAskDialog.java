/*
 * Shows a transparent-style dialog with a message and confirm and cancel buttons. Construction
 * inflates and binds the layout, shows the dialog and sets the text. Confirm runs the optional
 * listener and then closes the dialog; cancel only closes it.
 */
package cn.zalsara.suibian.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;

public class TextAskDialog {
  public interface OnConfirmListener {
    void onConfirm();
  }

  private Dialog dialog;
  private String message;
  /**
   * May be null, in which case confirm only dismisses.
   */
  private OnConfirmListener confirmListener;

  @BindView(R.id.tv_text)
  TextView mTextView;

  public TextAskDialog(Context context, String message,
      OnConfirmListener confirmListener) {
    this.message = message;
    this.confirmListener = confirmListener;
    showDialog(context);
  }

  private void showDialog(Context context) {

    // Inflating into a new FrameLayout returns that wrapper with the layout attached inside.
    View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_text_ask,
        new FrameLayout(context));

    ButterKnife.bind(this, rootView);

    dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
    // The content is set on the window after show, and no size is forced, so the style decides the
    // layout.
    dialog.show();

    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setContentView(rootView);
    }

    updateText();
  }

  private void updateText() {
    mTextView.setText(message);
  }

  public void dismiss() {
    // Nulling the dialog makes later calls harmless, so both buttons can share this method.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  @OnClick(R.id.btn_cancel)
  public void onCancelClick() {
    dismiss();
  }

  @OnClick(R.id.btn_confirm)
  public void onConfirmClick() {
    // The listener runs while the dialog is still on screen, before it is dismissed.
    if (confirmListener != null) {
      confirmListener.onConfirm();
    }

    dismiss();
  }
}
