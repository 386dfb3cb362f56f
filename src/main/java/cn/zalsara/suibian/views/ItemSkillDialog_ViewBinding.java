package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

/**
 * Binds the skill dialog layout onto the ItemSkillDialog fields and routes the confirm and cancel
 * buttons to its handlers.
 */
public class ItemSkillDialog_ViewBinding implements Unbinder {
    private View confirmView;
    private View cancelView;

    public ItemSkillDialog_ViewBinding(final ItemSkillDialog target, View source) {

        target.mIconImageView = butterknife.b.c_2.c(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
        target.mContentTextView = butterknife.b.c_2.c(source, R.id.tv_text, "field 'mContentTextView'", TextView.class);
        target.mRequireLayout = butterknife.b.c_2.c(source, R.id.ll, "field 'mRequireLayout'", LinearLayout.class);
        // The confirm button is looked up once and used both as the mButton field and as the click
        // source, so both refer to the same view.
        View view = butterknife.b.c_2.b(source, R.id.btn_confirm, "field 'mButton' and method 'onConfirmClick'");
        target.mButton = butterknife.b.c_2.a(view, R.id.btn_confirm, "field 'mButton'", StateButton.class);
        // The clickable views are held in fields of this binding alongside the target's fields.
        confirmView = view;
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View v) {
                target.onConfirmClick();
            }
        });
        view = butterknife.b.c_2.b(source, R.id.btn_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View v) {
                target.onCancelClick();
            }
        });
    }

}
