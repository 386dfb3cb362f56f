/*
 * Shows a message in a transparent-style dialog as soon as it is constructed. The layout is
 * inflated into a wrapper FrameLayout, bound, placed in the shown dialog's window and given the
 * text. The dialog field is private, and no method here closes it.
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

import cn.zalsara.suibian.R;

public class TextDialog {
  private Dialog dialog;
  private String message;

  @BindView(R.id.tv_text)
  TextView mTextView;

  public TextDialog(Context context, String message) {
    this.message = message;
    showDialog(context);
  }

  private void showDialog(Context context) {

    View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_text,
        new FrameLayout(context));

    ButterKnife.bind(this, rootView);

    dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
    // The content view is set on the window after show and no size is forced; a null window leaves
    // the dialog without the message layout.
    dialog.show();

    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setContentView(rootView);
    }

    updateText();
  }

  private void updateText() {
    // Relies on the binding above having filled mTextView.
    mTextView.setText(message);
  }
}
