/*
 * Shows a flat ranked list of ScoreRecord rows with no header or footer, so each adapter position
 * is the rank index itself. Each row gets a badge background, a 1-based rank number, the user's
 * avatar and nickname, and the score.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.ScoreRecord;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class SeasonRank100Adapter extends RecyclerView.Adapter<SeasonRank100Adapter.VH> {

  private List<ScoreRecord> rankings;

  public SeasonRank100Adapter(List<ScoreRecord> rankings) {
    this.rankings = rankings;
  }

  @Override public void onBindViewHolder(VH holder, int position) {
    holder.bind(rankings.get(position), position);
  }

  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return new VH(parent);
  }

  @Override public int getItemCount() {
    return rankings.size();
  }

  static final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_rank_number) ImageView numberImageView;
    @BindView(R.id.tv_number) TextView numberTextView;
    @BindView(R.id.iv_avatar) CircleImageView avatar;
    @BindView(R.id.tv_user) NicknameView userTextView;
    @BindView(R.id.tv_score) TextView scoreTextView;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_rank100, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(ScoreRecord record, int position) {
      int bgResId;
      // Every position gets a background here. The first three have their own drawables and all
      // others share rank_number_other, so a recycled row never keeps an earlier badge and the
      // view is never hidden.
      if (position == 0) {
        bgResId = R.drawable.rank_number_1;
      } else if (position == 1) {
        bgResId = R.drawable.rank_number_2;
      } else if (position == 2) {
        bgResId = R.drawable.rank_number_3;
      } else {
        bgResId = R.drawable.rank_number_other;
      }
      numberImageView.setBackgroundResource(bgResId);
      // Rank numbers are 1-based: position 0 shows "1" and position 99 shows "100".
      numberTextView.setText(String.valueOf(position + 1));
      avatar.setUser(record);
      userTextView.setUser(record);
      scoreTextView.setText(String.valueOf(record.getScore()));
    }
  }
}
