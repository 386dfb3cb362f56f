/*
 * Finds the time and content text views of a TerritoryMessageAdapter.ViewHolder by id and stores
 * them in its fields. A missing or mistyped view makes the lookup throw, and unbind releases
 * nothing.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class TerritoryMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TerritoryMessageAdapter$ViewHolder_ViewBinding(TerritoryMessageAdapter.ViewHolder target, View view) {
        target.mTimeTextView = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
