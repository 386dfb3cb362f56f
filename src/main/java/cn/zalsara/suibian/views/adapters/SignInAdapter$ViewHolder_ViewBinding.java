/*
 * Connects a SignInAdapter.ViewHolder to its row by finding the background, icon, quantity, VIP
 * label and check views by id and storing them in the holder's fields.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SignInAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent or the view is of another type; unbind has nothing to
     * clear.
     */
    public SignInAdapter$ViewHolder_ViewBinding(SignInAdapter.ViewHolder target, View view) {
        target.bgImageView = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'bgImageView'", ImageView.class);
        target.iconImageView = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'iconImageView'", ImageView.class);
        target.quantityTextView = Utils.findRequiredViewAsType(view, R.id.tv_quantity, "field 'quantityTextView'", TextView.class);
        target.vipTextView = Utils.findRequiredViewAsType(view, R.id.tv_vip, "field 'vipTextView'", TextView.class);
        target.checkImageView = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'checkImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
