/*
 * Wires an ItemSkillAdapter.FooterHolder to the views under a given root. The constructor looks up
 * each required view by id, casts it into the holder's fields, and attaches a debounced click
 * listener that forwards button taps to the holder's onClick. The button view is kept so unbind
 * can detach that listener, and a second unbind throws IllegalStateException.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.ItemSkillFooterLayout;

public final class ItemSkillAdapter$FooterHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as the sign that bindings
     * were already cleared.
     */
    private View buttonView;

  public ItemSkillAdapter$FooterHolder_ViewBinding(final ItemSkillAdapter.FooterHolder target,
                                                   View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn, "field 'mButton'", ImageButton.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mDarkImageView = Utils.findRequiredViewAsType(source, R.id.iv_dark, "field 'mDarkImageView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mLayout'", ItemSkillFooterLayout.class);
    target.mTagImageView = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTagImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (buttonView == null) throw new IllegalStateException("Bindings already cleared.");

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
