/*
 * Shows a list of Product items as cells inflated from grid_item_draw, one per item, from a list
 * held by reference. Each cell shows the product icon and its count as formatted by
 * UiUtils.formatCount.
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
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class SeasonDrawResultAdapter
    extends RecyclerView.Adapter<SeasonDrawResultAdapter.VH> {

  private List<Product> items;

  public SeasonDrawResultAdapter(List<Product> items) {
    this.items = items;
  }

  /**
   * Position maps straight to the list index, so the list must not change size without the adapter
   * being notified, or get can go out of range.
   */
  @Override public void onBindViewHolder(VH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // There is only one view type, so every cell uses the same holder.
    return new VH(parent);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.textView) TextView textView;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.grid_item_draw, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(Product item) {
      imageView.setImageResource(item.getIconRes());
      textView.setText(UiUtils.formatCount(item.getCount()));
    }
  }
}
