/*
 * Shows a season ranking as a scrolling list where each row is one pair of users, the first drawn
 * on the blue side and the second on the red side. The adapter reads the pair at the row's
 * position from the list it was given, picks a rank badge from that position and fills the
 * holder's views. ButterKnife binds those views when each holder is created from the
 * list_item_rank layout.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.DuelPair;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class SeasonRankAdapter extends RecyclerView.Adapter<SeasonRankAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. The row count follows the list's size, so changes to the list
     * appear only after the adapter is notified.
     */
    private List<DuelPair> rankings;

    public SeasonRankAdapter(List<DuelPair> rankings) {
        this.rankings = rankings;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DuelPair duelPair = this.rankings.get(position);

        int resId;
        // The top three positions get their own badge drawables and all other positions share one.
        // The number text is position plus one, so position 4 shows "5" over the shared badge.
        if (position == 0) {
            resId = R.drawable.rank_number_1;
        } else if (position == 1) {
            resId = R.drawable.rank_number_2;
        } else if (position == 2) {
            resId = R.drawable.rank_number_3;
        } else {
            resId = R.drawable.rank_number_other;
        }
        holder.numberImageView.setBackgroundResource(resId);
        holder.numberTextView.setText(String.valueOf(position + 1));

        // DuelPair.first fills the blue side and second fills the red side. Both must be non-null,
        // because their members are read directly.
        holder.blueAvatar.setUser(duelPair.first);
        holder.blueUserTextView.setUser(duelPair.first);
        holder.blueScoreTextView.setText(String.valueOf(duelPair.first.getScore()));

        holder.redAvatar.setUser(duelPair.second);
        holder.redUserTextView.setUser(duelPair.second);
        holder.redScoreTextView.setText(String.valueOf(duelPair.second.getScore()));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is passed only so the row's layout params come from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rank, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.rankings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_number)
        ImageView numberImageView;
        @BindView(R.id.tv_number)
        TextView numberTextView;
        @BindView(R.id.iv_blue_avatar)
        CircleImageView blueAvatar;
        @BindView(R.id.tv_blue_user)
        NicknameView blueUserTextView;
        @BindView(R.id.tv_blue_score)
        TextView blueScoreTextView;
        @BindView(R.id.iv_red_avatar)
        CircleImageView redAvatar;
        @BindView(R.id.tv_red_user)
        NicknameView redUserTextView;
        @BindView(R.id.tv_red_score)
        TextView redScoreTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
