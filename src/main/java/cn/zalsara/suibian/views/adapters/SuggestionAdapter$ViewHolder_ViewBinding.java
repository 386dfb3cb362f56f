/*
 * Finds the name, distance and address text views and the divider line of a
 * SuggestionAdapter.ViewHolder by id, and assigns them to its fields.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SuggestionAdapter$ViewHolder_ViewBinding(SuggestionAdapter.ViewHolder target, View view) {
        target.name = Utils.findRequiredViewAsType(view, R.id.suggestion_name, "field 'name'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(view, R.id.suggestion_distance, "field 'distance'", TextView.class);
        target.address = Utils.findRequiredViewAsType(view, R.id.suggestion_address, "field 'address'", TextView.class);
        // The divider is fetched as a plain View, so it needs no type check. Like the other views,
        // it must exist or the lookup throws.
        target.line = Utils.findRequiredView(view, R.id.suggestion_line, "field 'line'");
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
