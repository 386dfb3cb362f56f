/*
 * Shows grids as icon-and-title tiles in a drag-reorderable grid from the askerov dynamic grid
 * library. The base adapter owns the item list and column count. updateGrids replaces the items,
 * and getView reads them back through getItem. Each tile gets its height once, when it is
 * inflated, from the screen width, and recycled tiles keep that height.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Grid;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

public class GridAdapter extends BaseDynamicGridAdapter {

    /**
     * columnCount goes only to the base class; the tile height below always uses a third of the
     * screen width, whatever this value is.
     */
    public GridAdapter(Context context, List<Grid> items, int columnCount) {
        super(context, items, columnCount);
    }

    /** Shows these grids, in this order. */
    public void updateGrids(List<Grid> grids) {
        set(grids);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903101, parent, false);
            viewHolder = new ViewHolder(convertView);

            // Sizing runs only for newly inflated tiles, since recycled ones already carry these
            // params.
            WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // The height is a third of the screen width times 1.04, truncated: on a
            // 1080-pixel-wide screen, 360 * 1.04 = 374.4 gives 374 pixels. The width stays
            // MATCH_PARENT, so the grid column decides it.
            int width = size.x / 3;
            int height = (int)(width * 1.04);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            convertView.setTag(viewHolder);
        }

        // The base getItem returns Object, so every item must be a Grid or the cast throws.
        Grid item = (Grid) getItem(position);

        viewHolder.title.setText(item.title);
        viewHolder.icon.setImageResource(item.getIcon());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.icon) ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
