/*
 * Lists place search suggestions, one PoiInfo per row, with its name, formatted distance and
 * address, and a divider under every row except the last. When keywords are given, the first
 * keyword is highlighted in the name through UiUtils. A tap on a row reports the PoiInfo at that
 * row's layout position to the listener set with setListener.
 */
package cn.zalsara.suibian.views.adapters;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.models.PoiInfo;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

    private List<PoiInfo> items;
    private List<String> keywords;

    private OnSuggestionClickListener listener;

    public SuggestionAdapter(List<PoiInfo> data, List<String> keywords) {
        this.items = data;
        this.keywords = keywords;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiInfo data = this.items.get(position);
        if (data != null) {
            // A null or empty keyword list shows the plain name. Otherwise only keywords.get(0) is
            // matched, and any further keywords are ignored.
            if (this.keywords == null || this.keywords.size() <= 0) {
                holder.name.setText(data.getName());
            } else {
                SpannableStringBuilder builder = UiUtils.highlightMatches(Color.argb(255, 5, 188, 160), data.getName(), keywords.get(0));
                holder.name.setText(builder);
            }

            // getDistance() must be non-null, since floatValue() is called on it before
            // formatting.
            holder.distance.setText(DistanceFormatter.format(data.getDistance().floatValue()));
            holder.address.setText(data.getAddress());
            // Hides the divider on the last row. With 5 items, position 4 gives 5 <= 5, so the
            // line is hidden; position 3 gives 5 <= 4, which is false, so the line shows.
            if (getItemCount() <= position + 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_search_suggestion, parent, false));
        return holder;
    }

    public void setListener(OnSuggestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_name)
        TextView name;
        @BindView(R.id.suggestion_distance)
        TextView distance;
        @BindView(R.id.suggestion_address)
        TextView address;
        @BindView(R.id.suggestion_line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener has to be set before a row can be tapped, because it is called without
            // a null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSuggestionClick(items.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface OnSuggestionClickListener {
        public void onSuggestionClick(PoiInfo data);
    }

}
