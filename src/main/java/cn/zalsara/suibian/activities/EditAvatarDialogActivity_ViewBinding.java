/*
 * Wires EditAvatarDialogActivity to its layout. It finds the avatar image, the placeholder button
 * and the confirm button by id, and forwards clicks on the avatar, confirm and cancel views to the
 * matching handlers. unbind undoes all of it and may run only once. Lookups are required, so a
 * missing id fails at construction.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

public class EditAvatarDialogActivity_ViewBinding implements Unbinder {
  private EditAvatarDialogActivity target;

  private View avatarView;

  private View confirmView;

  private View cancelView;

  public EditAvatarDialogActivity_ViewBinding(final EditAvatarDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // The avatar view is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'onAvatarClick'");
    target.mAvatarImageView = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The placeholder button is only stored and has no click handler, so unbind need not detach
    // anything from it.
    target.mAvatarButton = Utils.findRequiredViewAsType(source, R.id.btn_avatar, "field 'mAvatarButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'onConfirmClick'");
    target.mConfirmButton = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", StateButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // Cancel has no field; its view is kept only so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditAvatarDialogActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mAvatarButton = null;
    target.mConfirmButton = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
