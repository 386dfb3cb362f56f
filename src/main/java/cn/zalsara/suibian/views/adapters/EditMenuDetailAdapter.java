/*
 * Lists grids as rows with icon, title and a selection mark, where the mark comes from a separate
 * list of flags. The two lists are matched by index: the flag at position i decides the mark for
 * grid i, so the caller must keep them the same length and order. The row count follows the grids
 * list alone. Rows are recycled through a holder stored as the view tag.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Grid;

import java.util.List;

public class EditMenuDetailAdapter extends BaseAdapter {

    private List<Grid> grids;
    /**
     * One flag per grid at the same index. If it is shorter than grids, getView throws
     * IndexOutOfBoundsException; a null entry throws when it is unboxed.
     */
    private List<Boolean> selections;

    public EditMenuDetailAdapter(List<Grid> grids,List<Boolean> selections) {
        this.grids = grids;
        this.selections = selections;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903108, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Grid grid = grids.get(position);

        viewHolder.icon.setImageResource(grid.getIcon());
        viewHolder.name.setText(grid.title);

        // One of the two images is always set, so a recycled row never keeps the previous row's
        // mark.
        if (selections.get(position)) {
            viewHolder.select.setImageResource(2130837572);
        }
        else {
            viewHolder.select.setImageResource(2130837571);
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.select) ImageView select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
