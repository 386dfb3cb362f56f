/*
 * Lists MercenarySkill entries as rows with avatar, class icon, nickname, a percent line, level
 * and experience bar. The list, an optional TaskDescription and the click listener are all fixed
 * in the constructor. bind reads the mission to decide whether the percent line shows a success
 * chance or the ability value. A tap passes the row's adapter position to SendClickListener.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.TaskDescription;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class MercenarySendAdapter extends RecyclerView.Adapter<MercenarySendAdapter.VH> {
    private List<MercenarySkill> mercenaries;
    private TaskDescription mission;
    private SendClickListener listener;

    /**
     * taskDescription may be null, which switches every row to the ability display; listener may
     * be null, which makes taps do nothing.
     */
    public MercenarySendAdapter(List<MercenarySkill> mercenaries, TaskDescription taskDescription,
                                SendClickListener listener) {
        this.mercenaries = mercenaries;
        this.mission = taskDescription;
        this.listener = listener;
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

    final class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.circleImageView)
        CircleImageView mCircleImageView;
        @BindView(R.id.iv_class)
        ImageView mClassImageView;
        @BindView(R.id.tv_nickname)
        NicknameView mNicknameView;
        @BindView(R.id.tv_percent)
        TextView mPercentTextView;
        @BindView(R.id.tv_exp)
        TextView mExpTextView;
        @BindView(R.id.tv_level)
        TextView mLevelTextView;
        @BindView(R.id.pb_exp)
        ProgressBar mExpProgressBar;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_send_mercenary, parent, false));
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition reflects pending adapter changes, unlike the
                            // layout position used by the grid and list adapters.
                            if (listener != null)
                                listener.onItemClick(getAdapterPosition());
                        }
                    });
        }

        /**
         * Fills one row and sets every view on each call, so a recycled holder shows nothing from
         * its earlier row.
         */
        void bind(MercenarySkill msk) {
            Context context = itemView.getContext();

            mCircleImageView.setUser(msk.info);
            mClassImageView.setImageResource(UiUtils.getMercenaryClassIcon(msk.mercenaryClass));
            mNicknameView.setUser(msk.info);
            if (mission != null) {
                // Each class below the mission's class lowers the success chance by 25%
                int percent = 100;
                // Only a class below the mission's lowers the chance; an equal or higher class
                // stays at 100. Example: taskClass 3 and mercenaryClass 1 give 100 − 2 × 25 = 50.
                if (msk.mercenaryClass < mission.taskClass) {
                    percent = 100 - (mission.taskClass - msk.mercenaryClass) * 25;
                }
                mPercentTextView.setText(context.getString(R.string.mission_success_percent, percent));
            } else {
                // Without a mission the same view shows the ability after a fixed label.
                mPercentTextView.setText("能力值:" + msk.ability);
            }
            mLevelTextView.setText(context.getString(R.string.detail_level, msk.grade, msk.maxGrade));
            // At the top grade the bar is full and the text reads MAX, and getExpRequired is not
            // called.
            if (msk.grade == msk.maxGrade) {
                mExpProgressBar.setProgress(100);
                mExpTextView.setText("MAX");
            } else {
                int required = msk.getExpRequired();
                // Divides as float before scaling so that small ratios are not cut to zero by
                // integer division. For example, 30 of 120 gives 0.25 and then 25; the cast then
                // drops any fraction.
                mExpProgressBar.setProgress((int) (((float) msk.currentExp / required) * 100));
                mExpTextView.setText(context.getString(R.string.divide, msk.currentExp, required));
            }
        }
    }

    public interface SendClickListener {
        void onItemClick(int position);
    }
}
