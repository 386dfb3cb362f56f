/*
 * Binds an ItemSkillAdapter.Holder row to its twelve views: three line views, three buttons, three
 * dark overlays and three tag images, each looked up by required id and assigned to the holder's
 * fields. Each button gets a debounced listener that calls the matching onClick1, onClick2 or
 * onClick3, and the three button views are held so unbind can remove those listeners. A missing id
 * or wrong view type makes the lookup throw during construction, so the row layout must keep all
 * twelve ids.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class ItemSkillAdapter$Holder_ViewBinding implements Unbinder {
  private View button1View;

  private View button2View;

  private View button3View;

  public ItemSkillAdapter$Holder_ViewBinding(final ItemSkillAdapter.Holder target, View source) {
    View view;
    target.mLineView1 = Utils.findRequiredView(source, R.id.line1, "field 'mLineView1'");
    target.mLineView2 = Utils.findRequiredView(source, R.id.line2, "field 'mLineView2'");
    target.mLineView3 = Utils.findRequiredView(source, R.id.line3, "field 'mLineView3'");
    // findRequiredView returns the plain View, so one reference serves both the cast field and the
    // listener, which must sit on the exact view that unbind later clears.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'mButton1' and method 'onClick1'");
    target.mButton1 = Utils.castView(view, R.id.btn1, "field 'mButton1'", ImageButton.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'mButton2' and method 'onClick2'");
    target.mButton2 = Utils.castView(view, R.id.btn2, "field 'mButton2'", ImageButton.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'mButton3' and method 'onClick3'");
    target.mButton3 = Utils.castView(view, R.id.btn3, "field 'mButton3'", ImageButton.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3();
      }
    });
    target.mDarkImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_dark1, "field 'mDarkImageView1'", ImageView.class);
    target.mDarkImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_dark2, "field 'mDarkImageView2'", ImageView.class);
    target.mDarkImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_dark3, "field 'mDarkImageView3'", ImageView.class);
    target.mTagImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_tag1, "field 'mTagImageView1'", ImageView.class);
    target.mTagImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'mTagImageView2'", ImageView.class);
    target.mTagImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_tag3, "field 'mTagImageView3'", ImageView.class);
  }

  @Override
  public void unbind() {
    // One null check covers all three fields since they are assigned and cleared as a group;
    // calling unbind twice throws instead of silently doing nothing.
    if (button1View == null) throw new IllegalStateException("Bindings already cleared.");

    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
  }
}
