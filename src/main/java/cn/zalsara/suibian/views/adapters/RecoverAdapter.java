package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.utils.UiUtils;

/**
 * Lists the categories that can be recovered, with their captured count and gain; a tap reports the
 * row's position.
 */
public class RecoverAdapter extends RecyclerView.Adapter<RecoverAdapter.VH> {
    private final List<Building> categories;
    private final OnItemClickListener listener;

    public RecoverAdapter(List<Building> categories, OnItemClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Building building = categories.get(position);
        holder.mIconImageView.setImageResource(UiUtils.getDrawableId("type_" + building.getCategory()));
        holder.mCountTextView.setText(String.valueOf(building.getOccupiedCount()));
        holder.mGainTextView.setText(UiUtils.formatCount(building.getGain()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    final class VH extends RecyclerView.ViewHolder {
        ImageView mIconImageView;
        TextView mCountTextView;
        TextView mGainTextView;

        VH(View itemView) {
            super(itemView);
            mIconImageView = itemView.findViewById(R.id.iv_icon);
            mCountTextView = itemView.findViewById(R.id.tv_count);
            mGainTextView = itemView.findViewById(R.id.tv_gain);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
