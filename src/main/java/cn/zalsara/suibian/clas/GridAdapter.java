package cn.zalsara.suibian.clas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zalsara.suibian.R;

/** Shows the GridEntry tiles of GridActivity: the icon drawable named by the entry and its title. */
public class GridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList items;

	public GridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_category, parent, false);
		}
		GridEntry entry = (GridEntry) items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(entry.getTitle());
		int icon = context.getResources().getIdentifier(entry.getIcon(), "drawable", context.getPackageName());
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(icon);
		return convertView;
	}
}
