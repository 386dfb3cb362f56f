/*
 * Generated ButterKnife binding for PortalDialog: it fills the three layer images, the animation
 * view and the switch checkbox, and sends switch clicks to switchClick.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class PortalDialog_ViewBinding implements Unbinder {

    private View switchView;

    public PortalDialog_ViewBinding(final PortalDialog target, View source) {
        // Each required lookup throws if its id is missing or the view has the wrong type, naming
        // the quoted field.
        target.mLayer1ImageView = Utils.findRequiredViewAsType(source, R.id.iv_layer1, "field 'mLayer1ImageView'", ImageView.class);
        target.mLayer2ImageView = Utils.findRequiredViewAsType(source, R.id.iv_layer2, "field 'mLayer2ImageView'", ImageView.class);
        target.mLayer3ImageView = Utils.findRequiredViewAsType(source, R.id.iv_layer3, "field 'mLayer3ImageView'", ImageView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", ConstraintLayout.class);
        // The switch is found once as a plain View because it backs both a field and a click
        // method; castView then checks that it is a CheckBox.
        View view = Utils.findRequiredView(source, R.id.cb_switch, "field 'mSwitchCheckBox' and method 'switchClick'");
        target.mSwitchCheckBox = Utils.castView(view, R.id.cb_switch, "field 'mSwitchCheckBox'", CheckBox.class);
        switchView = view;
        switchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
