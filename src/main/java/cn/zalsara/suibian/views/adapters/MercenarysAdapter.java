/*
 * Shows MercenarySkill entries as list rows with avatar, coloured class name, nickname, level,
 * ability, type icon and an experience bar that is animated towards its value. The adapter reads
 * the caller's list directly in getItemCount and onBindViewHolder, and hands each entry to
 * VH.bind. Taps go to an optional listener, set later through setListener, as the row's layout
 * position.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class MercenarysAdapter extends RecyclerView.Adapter<MercenarysAdapter.VH> {
    private List<MercenarySkill> mercenaries;
    private OnItemClickListener listener;

    public MercenarysAdapter(List<MercenarySkill> mercenaries) {
        this.mercenaries = mercenaries;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(mercenaries.get(position));
    }

    @Override
    public int getItemCount() {
        return mercenaries.size();
    }

    /**
     * Clicks read this field at tap time, so setting or clearing it takes effect for rows that
     * already exist; null makes taps do nothing.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    final class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView mCircleImageView;
        @BindView(R.id.tv_class)
        TextView mClassTextView;
        @BindView(R.id.tv_nickname)
        NicknameView mNicknameView;
        @BindView(R.id.tv_level)
        TextView mLevelTextView;
        @BindView(R.id.tv_ability)
        TextView mAbilityTextView;
        @BindView(R.id.pb)
        ProgressBar mProgressBar;
        @BindView(R.id.tv_exp)
        TextView mExpTextView;
        @BindView(R.id.iv_type)
        ImageView mTypeImageView;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_mercenary, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                int position = getLayoutPosition();
                                listener.onItemClick(position);
                            }
                        }
                    });
        }

        void bind(MercenarySkill skill) {
            Context context = itemView.getContext();
            mCircleImageView.setUser(skill.info);
            // The class value drives both the text from getGradeName and its colour. getCampColor
            // yields a colour resource id, which ContextCompat.getColor turns into a colour int
            // for this context.
            mClassTextView.setText(UiUtils.getGradeName(skill.mercenaryClass));
            mClassTextView.setTextColor(ContextCompat.getColor(context, UiUtils.getCampColor(skill.mercenaryClass)));
            mNicknameView.setUser(skill.info);
            mLevelTextView.setText(context.getString(R.string.square_level, skill.grade));
            mAbilityTextView.setText(String.valueOf(skill.ability));
            mTypeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(skill.attribute));
            // A maxed mercenary gets a full bar set directly, with no animation and no
            // getExpRequired call.
            if (skill.grade == skill.maxGrade) {
                mExpTextView.setText("MAX");
                mProgressBar.setProgress(100);
            } else {
                int exp = skill.getExpRequired();
                mExpTextView.setText(context.getString(R.string.divide, skill.currentExp, exp));
                // Float division keeps the fraction. For example, 45 of 60 exp gives 0.75, which
                // is passed on as 75 for the 0–100 bar.
                float percent = (float) skill.currentExp / exp;
                // Reset first so the bar does not keep another row's value when the holder is
                // recycled, before animateProgress is given the target.
                mProgressBar.setProgress(0);
                UiUtils.animateProgress(mProgressBar, percent * 100);
            }
        }
    }
}
