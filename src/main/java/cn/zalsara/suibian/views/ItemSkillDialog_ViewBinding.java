/*
 * Wires an ItemSkillDialog to its inflated layout. The constructor looks up the icon, text and
 * requirement views and the confirm button, and stores them into the target's fields. It also
 * attaches debounced click listeners that forward to the target's confirm and cancel handlers. The
 * two clickable views are kept so that unbind can later clear their listeners.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ItemSkillDialog_ViewBinding implements Unbinder {
    /**
     * Drops only the click listeners, so the buttons no longer call into the target. The view
     * fields already set on the target stay in place.
     */
    @Override
    public void unbind() {
        confirmView.setOnClickListener(null);
        cancelView.setOnClickListener(null);
    }

    private View confirmView;
    private View cancelView;

    public ItemSkillDialog_ViewBinding(final ItemSkillDialog target, View source) {

        target.mIconImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
        target.mContentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mContentTextView'", TextView.class);
        target.mRequireLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
        // The confirm view is looked up once and serves two roles: it becomes the mButton field,
        // cast to StateButton, and it is the click source.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_confirm, "field 'mButton' and method 'onConfirmClick'");
        target.mButton = butterknife.internal.Utils.castView(view, R.id.btn_confirm, "field 'mButton'", StateButton.class);
        confirmView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

}
