/*
 * Shows OreInfo entries as grid cells, each drawn by a MultiUserView from the ore type and
 * remaining energy. Tapping an occupant in that view sends a ChargePoiRequest for the cell's poiId
 * unless the energy is already full. A successful reply sets the energy to 1.0 both in the model
 * and on screen. The delete button reports the cell's adapter position to the listener given in
 * the constructor.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.OreInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ChargePoiRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.widgets.MultiUserView;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.VH> {
    private OnItemClickListener listener;
    private List<OreInfo> items;

    /**
     * listener receives delete taps; items is kept by reference and read both when binding and
     * when charging.
     */
    public MineAdapter(List<OreInfo> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.view_multi_pb)
        MultiUserView mMultiUserView;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_mine, parent, false));
            ButterKnife.bind(this, itemView);
            // Only onOccupyClick acts; the two long-press callbacks are left empty.
            mMultiUserView.setListener(new MultiUserView.OccupyListener() {
                @Override
                public void onOccupyClick(String occupyUserId) {
                    fillProgress(getLayoutPosition());
                }

                @Override
                public void onOccupyLongPress(String occupyUserId) {

                }

                @Override
                public void onUserLongPress(String userSkillId) {

                }
            });
        }

        private void fillProgress(int position) {
            final OreInfo oreInfo = items.get(position);
            // residualEnergy is treated as a fraction where 1 means full. For example, 0.4 goes on
            // to charge, while 1.0 returns without a request.
            if (oreInfo.residualEnergy >= 1)
                return;

            ChargePoiRequest request = new ChargePoiRequest(oreInfo.poiId, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The captured OreInfo is updated as well, so a later bind of this entry shows
                    // it full instead of the old value.
                    oreInfo.residualEnergy = 1.0f;
                    mMultiUserView.setMineProgress(oreInfo.oreType, 1.0f);
                }
            }, new ErrorToastListener());
            ApiClient.getInstance().addRequest(request);
        }

        void bind(OreInfo oreInfo) {
            // Redrawn from the model on each bind, so a recycled holder shows this entry's ore
            // type and energy.
            mMultiUserView.setMineProgress(oreInfo.oreType, oreInfo.residualEnergy);
        }

        @OnClick(R.id.btn_delete)
        void deleteClick() {
            // Skips taps that arrive while the holder has no adapter position, such as during
            // removal.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(getAdapterPosition());
        }
    }
}
