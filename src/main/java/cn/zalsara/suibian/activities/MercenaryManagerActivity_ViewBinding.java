/*
 * Connects MercenaryManagerActivity's view fields and click methods to the inflated layout, and
 * undoes that connection. The constructor looks up each required view by id, casting it where a
 * typed field needs it. It then attaches DebouncingOnClickListener wrappers that forward taps to
 * the activity's handlers. Each clicked view is kept in a field so that unbind can detach its
 * listener. unbind nulls the activity's fields and clears these listeners, and it can succeed only
 * once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class MercenaryManagerActivity_ViewBinding implements Unbinder {
  private MercenaryManagerActivity target;

  private View viewAssign;

  private View viewRecruit;

  private View viewClose;

  private View viewFaq;

  private View viewAdd;

  public MercenaryManagerActivity_ViewBinding(final MercenaryManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFrameLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mMemberTextView = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mMemberTextView'", TextView.class);
    // btn_assign is both a field and a click target, so one lookup feeds both the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_assign, "field 'mAssignButton' and method 'assignClick'");
    target.mAssignButton = Utils.castView(view, R.id.btn_assign,  "field 'mAssignButton'", StateButton.class);
    viewAssign = view;
    // The debouncing wrapper ignores repeat taps that arrive before its reset runs on the main
    // thread, so a double tap cannot send two assign requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recruit, "method 'recruitClick'");
    viewRecruit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recruitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
  }

  @Override
  public void unbind() {
    MercenaryManagerActivity target = this.target;
    // A second unbind fails fast because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mRecyclerView = null;
    target.mMemberTextView = null;
    target.mAssignButton = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // click classes hold.
    viewAssign.setOnClickListener(null);
    viewAssign = null;
    viewRecruit.setOnClickListener(null);
    viewRecruit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
