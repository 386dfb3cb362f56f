/*
 * Shows one list row per Building with its category icon, occupied count, total gain, gain percent
 * and an action button, and reports taps on that button through an optional listener.
 * onCreateViewHolder inflates each row and keeps the parent's context, which onBindViewHolder
 * later uses for strings and drawables. A tap passes the row's current adapter position and its
 * category. The "bus" category gets a charge action, and every other category gets an upgrade
 * action labelled with its gold cost.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class CategoryGainAdapter extends RecyclerView.Adapter<CategoryGainAdapter.ViewHolder> {

  /**
   * Set in onCreateViewHolder, and RecyclerView creates a holder before binding it, so the field
   * is already set whenever onBindViewHolder reads it.
   */
  private Context context;
  private List<Building> items;

  /**
   * May stay null, and the click handler checks for that before calling it.
   */
  private OnUpgradeClickListener listener;

  public CategoryGainAdapter(List<Building> items) {
    this.items = items;
  }

  // 设置监听器
  public void setListener(OnUpgradeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_category_upgrade, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final Building info = items.get(position);

    String category = info.getCategory();
    // The icon is looked up by resource name, so category "bus" looks up "type_bus".
    int drawableId = UiUtils.getDrawableId("type_" + category);
    holder.mCategoryImageView.setImageResource(drawableId);
    // 占领数量
    int occupiedCount = info.getOccupiedCount();
    // A count of zero or less shows a dash instead of a number.
    if (occupiedCount > 0) {
      holder.mOccupyNumTextView.setText(String.valueOf(occupiedCount));
    } else {
      holder.mOccupyNumTextView.setText("-");
    }
    // 总收益
    long categoryGain = info.getGain();
    String gainText = "-";
    if (categoryGain > 0) {
      gainText = UiUtils.formatCount(categoryGain);
    }
    holder.mCategoryGainTextView.setText(gainText);
    // 收益比率
    holder.mGainPercentTextView.setText(context.getString(R.string.camp_gain_percent, info.getUpgradeGain()));
    // 升级或加油
    holder.mUpgradeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The position is read at tap time rather than captured at bind time, so it stays
          // correct after items move; RecyclerView returns NO_POSITION if the row is no longer
          // bound to data.
          listener.onUpgradeClick(holder.getAdapterPosition(), category);
        }
      }
    });
    // Both branches set visibility, icon and text because holders are reused: a row first bound as
    // bus and later reused for another category would otherwise keep the hidden percent and the
    // charge label. INVISIBLE keeps the percent's space, so the row layout does not shift.
    if ("bus".equals(category)) {
      // 加油
      holder.mGainPercentTextView.setVisibility(View.INVISIBLE);
      Drawable drawable = context.getResources().getDrawable(R.drawable.icon_lightning);
      holder.mUpgradeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      holder.mUpgradeButton.setText(context.getString(R.string.multi_charge));
    } else {
      // 升级
      holder.mGainPercentTextView.setVisibility(View.VISIBLE);
      Drawable drawable = context.getResources().getDrawable(R.drawable.icon_upgrade);
      holder.mUpgradeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      holder.mUpgradeButton.setText(UiUtils.formatCount(info.getUpgradeGold()));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_category)
    ImageView mCategoryImageView;
    @BindView(R.id.tv_occupy_num)
    TextView mOccupyNumTextView;
    @BindView(R.id.tv_category_gain)
    TextView mCategoryGainTextView;
    @BindView(R.id.tv_category_gain_percent)
    TextView mGainPercentTextView;
    @BindView(R.id.btn_category_upgrade)
    Button mUpgradeButton;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  // 升级点击回调
  public interface OnUpgradeClickListener {
    void onUpgradeClick(int pos, String category);
  }
}
