/*
 * Lists saved markers as rows showing name, rating, average price per person and distance. getView
 * takes the marker at the given position from the list passed to the constructor and writes its
 * fields into a recycled row's holder. Distance text comes from DistanceFormatter.
 * LocalMarkerAdapter inflates the same row layout resource and binds the same widgets.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.models.LocalMarker;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {

    /**
     * The constructor's list is kept as given, so later changes to it show here once the adapter
     * is notified.
     */
    private ArrayList<LocalMarker> markers;

    public FavoriteAdapter(ArrayList<LocalMarker> markers) {
        this.markers = markers;
    }

    @Override
    public int getCount() {
        return markers.size();
    }

    @Override
    public Object getItem(int i) {
        return markers.get(i);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903104, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        LocalMarker marker = markers.get(position);

        // A null entry still counts as a row in getCount, but no field is bound for it.
        if (marker != null) {
            viewHolder.name.setText(marker.getName());
            viewHolder.rating.setRating(marker.rating);
            // A String plus a char joins the char as text, not as a number: price 35 reads 人均:¥35.
            viewHolder.price.setText("人均:" + '\u00a5' + marker.price);
            viewHolder.distance.setText(DistanceFormatter.format(marker.getDistance()));
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.rating) RatingBar rating;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.distance) TextView distance;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
