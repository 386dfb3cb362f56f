/*
 * Shows a list of MercenarySkill entries as grid cells, each with avatar, class icon, nickname,
 * ability number and type icon. The adapter keeps the caller's list by reference, so changes to it
 * must be followed by the usual RecyclerView notify calls. onBindViewHolder hands the entry at
 * each position to VH.bind. Taps go to an optional listener as the row's layout position.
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
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class MercenaryGridAdapter extends RecyclerView.Adapter<MercenaryGridAdapter.VH> {
    private List<MercenarySkill> mercenaries;
    private OnItemClickListener listener;

    /**
     * Stores the caller's list itself, not a copy; getItemCount and binding read it live.
     */
    public MercenaryGridAdapter(List<MercenarySkill> mercenaries) {
        this.mercenaries = mercenaries;
    }

    @Override
    public MercenaryGridAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MercenaryGridAdapter.VH(parent);
    }

    @Override
    public void onBindViewHolder(MercenaryGridAdapter.VH holder, int position) {
        holder.bind(mercenaries.get(position));
    }

    @Override
    public int getItemCount() {
        return mercenaries.size();
    }

    /**
     * Can be called at any time, also after holders exist, because each click reads this field
     * when it happens; null turns clicks off.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    final class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.circleImageView)
        CircleImageView mCircleImageView;
        @BindView(R.id.iv_class)
        ImageView mClassImageView;
        @BindView(R.id.tv_nickname)
        NicknameView mNicknameView;
        @BindView(R.id.tv_ability)
        TextView mAbilityTextView;
        @BindView(R.id.iv_type)
        ImageView mTypeImageView;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_mercenary, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // getLayoutPosition is the position as currently laid out, which
                                // can differ from the adapter position while updates are still
                                // pending.
                                int position = getLayoutPosition();
                                listener.onItemClick(position);
                            }
                        }
                    });
        }

        /**
         * Avatar and nickname views take the same info object; UiUtils turns class and attribute
         * into drawable ids, and ability is shown as its decimal number, e.g. 320 becomes "320".
         */
        void bind(MercenarySkill sky) {
            Context context = itemView.getContext();
            mCircleImageView.setUser(sky.info);
            mClassImageView.setImageResource(UiUtils.getMercenaryClassIcon(sky.mercenaryClass));
            mNicknameView.setUser(sky.info);
            mAbilityTextView.setText(String.valueOf(sky.ability));
            mTypeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(sky.attribute));
        }
    }
}
