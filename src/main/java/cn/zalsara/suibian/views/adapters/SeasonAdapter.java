/*
 * Builds the season ranking screen as one RecyclerView list: a header with countdown, grade, score
 * progress and rewards, then one row per ScoreRecord, then a static footer. getItemViewType and
 * onBindViewHolder share one position rule: 0 is the header, the last position is the footer, and
 * everything between is data shifted by one. The holder casts depend on that rule. The header
 * reads seasonStatus at bind time and forwards its button taps to the listener.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.SeasonInfo;
import cn.zalsara.suibian.models.ScoreRecord;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_HEADER = 1;
  private static final int TYPE_FOOTER = 2;
  private static final int TYPE_DATA = 0;
  private List<ScoreRecord> rankings;
  private SeasonInfo seasonStatus;
  private OnSeasonActionListener listener;

  public SeasonAdapter(List<ScoreRecord> rankings, OnSeasonActionListener listener) {
    this.rankings = rankings;
    this.listener = listener;
  }

  /**
   * Only stored: the header shows it the next time it is bound, and a null value makes the
   * header's bind return without touching its views.
   */
  public void setSeasonStatus(SeasonInfo seasonStatus) {
    this.seasonStatus = seasonStatus;
  }

  @Override public int getItemCount() {
    // Two extra rows wrap the data. With 3 rankings the count is 5: position 0 is the header, 1 to
    // 3 map to rankings 0 to 2, and 4 is the footer. An empty list still yields a header and a
    // footer.
    return rankings.size() + 2;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_HEADER;
    }
    if (position == getItemCount() - 1) {
      return TYPE_FOOTER;
    }
    return TYPE_DATA;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The footer has nothing to bind, so the last position falls through. Data rows pass position
    // - 1, so the first record gets index 0.
    if (position == 0) {
      ((VH_HEADER) holder).bind(seasonStatus);
    } else if (position != getItemCount() - 1) {
      ((VH) holder).bind(rankings.get(position - 1), position - 1);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_HEADER) {
      return new VH_HEADER(parent);
    }

    if (viewType == TYPE_FOOTER) {
      return new FooterViewHolder(parent);
    }

    return new VH(parent);
  }

  public interface OnSeasonActionListener {
    void onFaqClick();

    void onRewardClick();
  }

  /**
   * Holds the footer layout only; onBindViewHolder never writes to it.
   */
  static final class FooterViewHolder extends RecyclerView.ViewHolder {

    FooterViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_season_footer, parent, false));
      ButterKnife.bind(this, itemView);
    }
  }

  static final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_rank_number) ImageView numberImageView;
    @BindView(R.id.tv_number) TextView numberTextView;
    @BindView(R.id.iv_avatar) CircleImageView avatar;
    @BindView(R.id.tv_user) NicknameView userTextView;
    @BindView(R.id.tv_score) TextView scoreTextView;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_season_rank, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(ScoreRecord record, int position) {
      int iconRes = 0;
      // Indices 0 to 2, shown as ranks 1 to 3, get a medal drawable; iconRes stays 0 for every
      // other index.
      if (position == 0) {
        iconRes = R.drawable.season_rank1;
      } else if (position == 1) {
        iconRes = R.drawable.season_rank2;
      } else if (position == 2) {
        iconRes = R.drawable.season_rank3;
      }

      // Both branches set visibility because holders are recycled: a holder reused from rank 1 for
      // rank 7 must hide the medal it showed. INVISIBLE keeps the icon's layout space.
      if (iconRes != 0) {
        numberImageView.setVisibility(View.VISIBLE);
        numberImageView.setBackgroundResource(iconRes);
      } else {
        numberImageView.setVisibility(View.INVISIBLE);
      }

      numberTextView.setText(String.valueOf(position + 1));
      avatar.setUser(record);
      userTextView.setUser(record);
      scoreTextView.setText(String.valueOf(record.getScore()));
    }
  }

  /**
   * Inner rather than static so its click handlers can read the adapter's listener, which the
   * constructor accepts without a null check.
   */
  final class VH_HEADER extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_time) TextView mTimeTextView;
    @BindView(R.id.pb_exp) ProgressBar mProgressBar;
    @BindView(R.id.iv_grade) ImageView mGradeImageView;
    @BindView(R.id.tv_grade_title) TextView mGradeTitleTextView;
    @BindView(R.id.tv_score) TextView mScoreTextView;
    @BindView(R.id.tv_score_max) TextView mScoreMaxTextView;
    @BindView(R.id.iv_reward1) ImageView mReward1ImageView;
    @BindView(R.id.tv_reward_count1) TextView mReward1TextView;
    @BindView(R.id.tv_reward_count2) TextView mReward2TextView;

    VH_HEADER(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_season_header, parent, false));
      ButterKnife.bind(this, itemView);
    }

    // Maps a grading id to the matching season_grade drawable.
    private int getGradeTitle(int grade) {
      // Grades fall into bands: 1-3 give group 1, 4-6 group 2, 7-10 group 3, 11-15 group 4, 16-20
      // group 5, and above 20 group 6. Zero or a negative grade stays at group 0. Grade 8 looks up
      // season_grade3.
      int groupId = 0;
      if (grade > 0) {
        if (grade <= 3) {
          groupId = 1;
        } else if (grade <= 6) {
          groupId = 2;
        } else if (grade <= 10) {
          groupId = 3;
        } else if (grade <= 15) {
          groupId = 4;
        } else if (grade <= 20) {
          groupId = 5;
        } else {
          groupId = 6;
        }
      }

      return UiUtils.getDrawableId("season_grade" + groupId);
    }

    void bind(SeasonInfo item) {
      if (item == null) {
        return;
      }

      // The season ends at the start of next month (GMT+8).
      Calendar endAt = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      // Traced from March 15: adding a month gives April 15, day 0 rolls back to March 31, and
      // hour 24 rolls forward to April 1 00:00. This relies on the default lenient Calendar.
      // Starting on a 31st works too, because adding a month clamps to the next month's last day.
      endAt.add(Calendar.MONTH, 1);
      endAt.set(Calendar.DAY_OF_MONTH, 0);
      endAt.set(Calendar.HOUR_OF_DAY, 24);
      endAt.set(Calendar.MINUTE, 0);
      endAt.set(Calendar.SECOND, 0);
      // Remaining time in whole minutes, truncated toward zero, is passed to
      // UiUtils.formatDuration.
      int min = (int) ((endAt.getTimeInMillis() - System.currentTimeMillis()) / 1000 / 60);
      mTimeTextView.setText("距赛季结束还剩" + UiUtils.formatDuration(min));

      mGradeImageView.setImageResource(getGradeTitle(item.getGradingId()));
      mGradeTitleTextView.setText(item.getGradingName());
      mScoreTextView.setText(String.valueOf(item.getScore()));
      mScoreMaxTextView.setText("/" + String.valueOf(item.getNextScore()));
      // Integer percentage: a score of 150 with a next score of 400 gives 15000 / 400 = 37.
      mProgressBar.setProgress((item.getScore() * 100) / item.getNextScore());
      mReward2TextView.setText(String.valueOf(item.getAwardDiamond()));

      Product prop = item.getPlatinumProp();
      if (prop != null) {
        mReward1TextView.setText(
            item.isPlatinumPropGet() ? "已发送" : String.valueOf(prop.getCount()));
        mReward1ImageView.setImageResource(prop.getIconRes());
      }
    }

    @OnClick(R.id.btn_faq) void faqClick() {
      if (listener != null) {
        listener.onFaqClick();
      }
    }

    @OnClick(R.id.btn_reward) void rewardClick() {
      if (listener != null) {
        listener.onRewardClick();
      }
    }
  }
}
