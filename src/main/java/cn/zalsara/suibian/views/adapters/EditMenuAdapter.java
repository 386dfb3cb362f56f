/*
 * Lists grids as text-only rows for a menu and highlights the row at one chosen index. The caller
 * picks that index through setSelectedPosition, and getView compares each row's position against
 * it while binding, so only rows rebuilt after the change show the new highlight. Rows are
 * recycled: each inflated row keeps its holder as the view tag, so later binds skip the view
 * lookups.
 */
package cn.zalsara.suibian.views.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Grid;

import java.util.List;

public class EditMenuAdapter extends BaseAdapter {

    private List<Grid> grids;
    /**
     * Index of the highlighted row, starting at the first row. It is not checked against the list
     * size, so an index outside the list highlights no row.
     */
    private int selectedPosition = 0;

    public EditMenuAdapter(List<Grid> grids) {
        this.grids = grids;
    }

    /**
     * Only stores the index and does not redraw; the highlight moves once the list rebuilds its
     * rows, such as after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public Object getItem(int i) {
        return grids.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row already carries its holder as tag; a new row is inflated without
        // attaching to the parent and tagged with a fresh holder.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903103, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Grid grid = grids.get(position);
        viewHolder.name.setText(grid.title);

        // Each branch sets both text color and background, because a recycled row may still show
        // the other state.
        if (position == selectedPosition) {
            viewHolder.name.setTextColor(parent.getResources().getColor(2131165276));
            convertView.setBackgroundColor(Color.WHITE);
        }
        else {
            viewHolder.name.setTextColor(parent.getResources().getColor(2131165200));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.name) TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
