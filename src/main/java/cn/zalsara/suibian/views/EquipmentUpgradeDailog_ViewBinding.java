/*
 * Binds EquipmentUpgradeDailog for ButterKnife. It assigns the progress bar, progress text, seek
 * bar and count label from the inflated layout, and connects btn_cancel and btn_confirm to
 * onCancelClick and onConfirmClick. Every lookup is required and type-checked, so a missing id or
 * a view of the wrong class throws while bind runs. Both buttons use debouncing listeners that
 * ignore a second tap in the same frame, which helps avoid sending two upgrade requests from one
 * quick double tap.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class EquipmentUpgradeDailog_ViewBinding implements Unbinder {
  private View cancelButtonView;
  private View confirmButtonView;

  public EquipmentUpgradeDailog_ViewBinding(final EquipmentUpgradeDailog target, View source) {
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'mProgressTextView'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
