/*
 * Shows battle reports as a list. Each row has a win or loss tag, a nickname, total combat power,
 * a time, a base image and the rewarded items. The adapter hands each report to VH.bind, which
 * fills the fixed views and rebuilds the reward strip from the report's props. Tapping replay
 * passes the row's current position to the listener given at construction.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.battle.BattleReport;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.NicknameView;

import java.util.List;

public class FightLogsAdapter extends RecyclerView.Adapter<FightLogsAdapter.VH> {

  private List<BattleReport> logs;
  private OnItemClickListener listener;

  public FightLogsAdapter(List<BattleReport> logs, OnItemClickListener listener) {
    this.logs = logs;
    this.listener = listener;
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return new VH(parent);
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    holder.bind(logs.get(position));
  }

  @Override
  public int getItemCount() {
    return logs.size();
  }

  final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_bar)
    ImageView mBarImageView;
    @BindView(R.id.tv_nickname)
    NicknameView mNicknameView;
    @BindView(R.id.tv_cp)
    TextView mCPTextView;
    @BindView(R.id.tv_date)
    TextView mDateTextView;
    @BindView(R.id.iv_base)
    ImageView mBaseImageView;
    @BindView(R.id.tv_result)
    TextView mResultTextView;
    @BindView(R.id.ll_reward)
    LinearLayout mRewardLayout;

    public VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fight_log, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(BattleReport log) {
      Context context = itemView.getContext();
      // 结果
      if (log.battleResult) {
        mBarImageView.setImageResource(R.drawable.fight_log_tag_win);
        mResultTextView.setText("胜利");
      } else {
        mBarImageView.setImageResource(R.drawable.fight_log_tag_fail);
        mResultTextView.setText("失败");
      }
      // 昵称
      mNicknameView.setUser(log.hero);
      // 战力
      mCPTextView.setText("总战力 " + log.combatCapability);
      // 时间
      boolean today = DateUtils2.isToday(log.battleTime);
      if (today) {
        mDateTextView.setText(DateUtils2.formatTime(log.battleTime));
      } else {
        mDateTextView.setText(DateUtils2.formatDate(log.battleTime));
      }
      // 大本营
      int baseId = UiUtils.getDrawableId("base_construct" + log.classId);
      mBaseImageView.setImageResource(baseId);
      // 展示道具奖励
      int iconSize = UiUtils.dpToPx(context, 20.0F);
      // Clearing first matters because holders are reused; without it, a recycled row would show
      // the previous report's rewards along with the new ones.
      mRewardLayout.removeAllViews();
      for (Product prop : log.props) {
        // A non-numeric id throws NumberFormatException. The parse and String.valueOf round trip
        // also normalises ids, so "07" is resolved as "7".
        int propId = Integer.parseInt(prop.getId());
        TextView text = new TextView(context);
        // Positive counts get a plus sign, so 5 shows "+5", while 0 and -3 show as they are.
        text.setText((prop.getCount() > 0 ? "+" : "") + prop.getCount());
        text.setTextSize(10);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int itemId = Product.resolveIconRes(String.valueOf(propId));
        // A resource id of 0 means no icon was resolved, so the generic unknown-item icon is used.
        if (itemId == 0) {
          itemId = R.drawable.item_unknow;
        }
        Drawable drawable = context.getResources().getDrawable(itemId);
        // setCompoundDrawables uses the drawable's bounds as they stand, so the 20dp square must
        // be set here; otherwise the icon keeps empty bounds and does not show.
        drawable.setBounds(0, 0, iconSize, iconSize);
        text.setCompoundDrawables(null, drawable, null, null);
        mRewardLayout.addView(text);
      }
    }

    // 战斗回放
    @OnClick(R.id.btn_replay)
    void onReplayClick() {
      // The position is read at tap time, so it follows later moves in the list.
      listener.onItemClick(getAdapterPosition());
    }
  }
}
