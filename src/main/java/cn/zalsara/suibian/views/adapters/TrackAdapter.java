package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.utils.DateUtils2;

import java.util.List;

/** The user's saved places (footprints): name, address, when, and how far away once measured. */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ViewHolder> {

    private final List<UserMarker> markers;
    private OnItemClickListener listener;

    public TrackAdapter(List<UserMarker> markers) {
        this.markers = markers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserMarker marker = markers.get(position);
        holder.title.setText(marker.getName());
        holder.address.setText(marker.getAddress());
        holder.date.setText(marker.getDate() == null ? "" : DateUtils2.formatDate(marker.getDate()));
        holder.distance.setText(marker.getDistance() > 0 ? DistanceFormatter.format(marker.getDistance()) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return markers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;
        final TextView date;
        final TextView distance;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.track_title);
            address = view.findViewById(R.id.track_address);
            date = view.findViewById(R.id.track_date);
            distance = view.findViewById(R.id.track_distance);
        }
    }
}
