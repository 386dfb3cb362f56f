package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Occupant;

/**
 * The player's captured points with their remaining energy and upkeep; a tap hands the point to the
 * listener.
 */
public class MultiOccupyAdapter extends RecyclerView.Adapter<MultiOccupyAdapter.VH> {
    private final List<Occupant> occupies;
    private OccupyClickListener listener;

    public MultiOccupyAdapter(List<Occupant> occupies) {
        this.occupies = occupies;
    }

    public void setOccupyClickListener(OccupyClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multi_occupy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Occupant occupant = occupies.get(position);
        holder.mNameTextView.setText(occupant.getName());
        holder.mEnergyTextView.setText(String.valueOf((int) occupant.getResidualEnergy()));
        holder.mPayTextView.setText(String.valueOf(occupant.getTotalPay()));
    }

    @Override
    public int getItemCount() {
        return occupies.size();
    }

    public interface OccupyClickListener {
        void onOccupyClick(Occupant occupant);
    }

    final class VH extends RecyclerView.ViewHolder {
        TextView mNameTextView;
        TextView mEnergyTextView;
        TextView mPayTextView;

        VH(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.tv_name);
            mEnergyTextView = itemView.findViewById(R.id.tv_energy);
            mPayTextView = itemView.findViewById(R.id.tv_pay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onOccupyClick(occupies.get(position));
                    }
                }
            });
        }
    }
}
