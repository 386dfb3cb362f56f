/*
 * Shows a list of map markers, one row per DefaultMarker, with a category icon, name, optional
 * level, formatted distance, camp colour strip and shield, auth and promotion badges.
 * onBindViewHolder reads the marker at each position from the list passed to the constructor, and
 * getItemCount follows that list's size. Row taps go through the listener set by setClickListener,
 * which each holder reads at click time rather than at creation.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class MarkerAdapter extends RecyclerView.Adapter<MarkerAdapter.ViewHolder> {

    private List<DefaultMarker> markers;
    private Context context;
    private MarkerClickListener listener;

    /**
     * The click listener is not taken here; it comes separately through setClickListener.
     */
    public MarkerAdapter(Context context, List<DefaultMarker> resultMarkers) {
        this.context = context;
        this.markers = resultMarkers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_local_marker_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DefaultMarker marker = markers.get(position);

        // The icon is looked up by a name built from the category; a result of 0 is treated as not
        // found and falls back to the default grey icon.
        int resolutionId = UiUtils.getDrawableId("type_" + marker.category + "_grey");
        if (resolutionId == 0) {
            resolutionId = R.drawable.type_default_grey;
        }

        holder.photoImageView.setImageResource(resolutionId);
        holder.nameTextView.setText(marker.getName());

        // A level of 0 or below hides the text with GONE so it takes no space.
        if (marker.level > 0) {
            holder.levelTextView.setVisibility(View.VISIBLE);
            holder.levelTextView.setText(context.getString(R.string.camp_marker_level, marker.level));
        } else {
            holder.levelTextView.setVisibility(View.GONE);
        }
        holder.distanceTextView.setText(DistanceFormatter.formatDistance(marker.getDistance()));

        // The divider is dropped only on the last row: with 5 markers, position 4 hides it.
        if (position >= markers.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        int color = resolveCampColor(context, marker.campColor);
        holder.campColorView.setBackgroundColor(color);

        // Any positive defense value shows the shield.
        if (marker.defense > 0) {
            holder.shieldImageView.setVisibility(View.VISIBLE);
        } else {
            holder.shieldImageView.setVisibility(View.GONE);
        }

        holder.authImageView.setVisibility(marker.isAuth ? View.VISIBLE : View.GONE);
        holder.promotionImageView.setVisibility(marker.isPromotion ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return markers.size();
    }

    public void setClickListener(MarkerClickListener listener) {
        this.listener = listener;
    }

    /**
     * An unknown camp (an unowned point's is empty) shows no colour. A null camp throws in the
     * switch.
     */
    private int resolveCampColor(Context context, String camp) {
        // color holds a colour resource id, not a colour value; ContextCompat turns it into a
        // colour at the end.
        int color = 0;
        switch (camp) {
            case "green":
                color = R.color.background_theme_primary;
                break;
            case "red":
                color = R.color.camp_tribe;
                break;
            case "blue":
                color = R.color.camp_union;
                break;
            case "black":
                color = R.color.background_black;
                break;
            default:
                color = android.R.color.transparent;
                break;
        }

        return androidx.core.content.ContextCompat.getColor(context, color);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView nameTextView;
        @BindView(R.id.tv_poi_level)
        TextView levelTextView;
        @BindView(R.id.distance)
        TextView distanceTextView;
        @BindView(R.id.photo)
        ImageView photoImageView;
        @BindView(R.id.divider)
        View dividerView;
        @BindView(R.id.view_camp_color)
        View campColorView;
        @BindView(R.id.iv_shield)
        ImageView shieldImageView;
        @BindView(R.id.iv_auth)
        ImageView authImageView;
        @BindView(R.id.iv_promotion)
        ImageView promotionImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // getLayoutPosition is read at click time, so the marker reported matches where the
            // row sits now, not where it was first bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMarkerClick(markers.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface MarkerClickListener {
        void onMarkerClick(DefaultMarker marker);
    }
}
