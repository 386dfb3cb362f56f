/*
 * Lists local markers as rows with name, distance, rating and average price per person.
 * ArrayAdapter holds the list and getView binds the item at each position into a recycled row's
 * holder, with DistanceFormatter producing the distance text. Every widget is set on each bind, so
 * a recycled row shows nothing left over from its last marker.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.models.LocalMarker;

import java.util.List;

public class LocalMarkerAdapter extends ArrayAdapter<LocalMarker> {

    public LocalMarkerAdapter(Context context, List<LocalMarker> postList) {
        // The zero resource id is never used for rows, because getView inflates its own layout.
        super(context, 0, postList);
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

        // There is no null check here, so the list must not hold null entries.
        LocalMarker localMarker = getItem(position);

        viewHolder.name.setText(localMarker.getName());

        viewHolder.distance.setText(DistanceFormatter.format(localMarker.getDistance()));

        viewHolder.rating.setRating(localMarker.rating);

        // The yen sign is a char added after a String, so it joins as text: price 50 reads 人均:¥50.
        viewHolder.price.setText("人均:" + '\u00a5' + localMarker.price);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.distance) TextView distance;
        @BindView(R.id.rating) RatingBar rating;
        @BindView(R.id.price) TextView price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
