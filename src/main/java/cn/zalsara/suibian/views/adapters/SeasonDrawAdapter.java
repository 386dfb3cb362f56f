/*
 * Lists Product entries in a RecyclerView, one row per item, from a list kept by reference. Each
 * row shows the product icon, its name joined to its count, and its surplus count over its limit
 * count.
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

import java.util.List;

public class SeasonDrawAdapter extends RecyclerView.Adapter<SeasonDrawAdapter.VH> {

  private List<Product> items;

  public SeasonDrawAdapter(List<Product> items) {
    this.items = items;
  }

  @Override public void onBindViewHolder(VH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // There is only one row type, so viewType is ignored.
    return new VH(parent);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_item) ImageView itemImageView;
    @BindView(R.id.tv_name) TextView titleTextView;
    @BindView(R.id.tv_count) TextView countTextView;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_season_draw, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(Product item) {
      itemImageView.setImageResource(item.getIconRes());
      // Plain string concatenation: a product named Gem with count 5, surplus 3 and limit 10 shows
      // "Gemx5" here and "3/10" below.
      titleTextView.setText(item.getName() + "x" + item.getCount());
      countTextView.setText(item.getSurplusCount() + "/" + item.getLimitCount());
    }
  }
}
