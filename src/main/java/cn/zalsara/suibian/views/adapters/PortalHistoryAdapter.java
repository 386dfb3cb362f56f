package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.PortalHistory;

import java.util.List;

/**
 * The portal's earlier lock points by address; a tap passes the row's position to the listener.
 */
public class PortalHistoryAdapter extends RecyclerView.Adapter<PortalHistoryAdapter.VH> {
    private List<PortalHistory> histories;
    private OnItemClickListener listener;

    public PortalHistoryAdapter(List<PortalHistory> histories, OnItemClickListener listener) {
        this.histories = histories;
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_portal_history, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.address.setText(histories.get(position).address);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    class VH extends RecyclerView.ViewHolder {
        final TextView address;

        VH(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.tv_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }
}
