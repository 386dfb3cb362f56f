/*
 * Wires ShieldEditActivity to its layout. The constructor finds each required view by id and
 * stores seven of them in the activity's fields. It also attaches click handlers for six buttons,
 * each of which forwards to one activity method. unbind clears the same fields and handlers, and
 * it may run only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.GlyphView;

public class ShieldEditActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ShieldEditActivity target;

  /**
   * Each viewX field keeps a clicked view so that unbind can remove its listener. Faq and close
   * have no activity field, so these fields are the only references to them here.
   */
  private View viewAdd;

  private View viewConfirm;

  private View viewTest;

  private View viewSwitch;

  private View viewFaq;

  private View viewClose;

  public ShieldEditActivity_ViewBinding(final ShieldEditActivity target, View source) {
    this.target = target;

    View view;
    target.mGlyphView = Utils.findRequiredViewAsType(source, R.id.glyphView, "field 'mGlyphView'", GlyphView.class);
    target.mTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mTagsLinearLayout'", LinearLayout.class);
    // A view that is both a field and a click target is found once and then cast. A missing id or
    // a wrong type fails at this point with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = Utils.castView(view, R.id.btn_add, "field 'mAddButton'", Button.class);
    viewAdd = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // just handled, so a fast double tap does not reach onAddClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'onConfirmClick'");
    target.mConfirmButton = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'mTestButton' and method 'onTestClick'");
    target.mTestButton = Utils.castView(view, R.id.btn_test, "field 'mTestButton'", Button.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestClick();
      }
    });
    target.mBGLayout = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'mBGLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mSwitchButton' and method 'onSwitchClick'");
    target.mSwitchButton = Utils.castView(view, R.id.btn_switch, "field 'mSwitchButton'", Button.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    // Faq and close have no field in the activity, so only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onFaqClick'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShieldEditActivity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before its fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlyphView = null;
    target.mTagsLinearLayout = null;
    target.mAddButton = null;
    target.mConfirmButton = null;
    target.mTestButton = null;
    target.mBGLayout = null;
    target.mSwitchButton = null;

    // Each listener is removed and then its view reference is released, in the order the listeners
    // were set.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
