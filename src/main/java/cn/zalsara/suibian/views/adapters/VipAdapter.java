/*
 * Shows a list of strings in a RecyclerView, one list_item_vip row per string. onCreateViewHolder
 * inflates a fresh VH whose TextViews ButterKnife binds. onBindViewHolder then hands VH.bind the
 * string and its position, and bind formats the position into the title and puts the string in the
 * body.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VH> {
  /**
   * The constructor stores the caller's list reference, and count and binding read it directly.
   */
  private List<String> items;

  public VipAdapter(List<String> items) {
    this.items = items;
  }

  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return new VH(parent);
  }

  @Override public void onBindViewHolder(VH holder, int position) {
    holder.bind(items.get(position), position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title) TextView mTitleTextView;
    @BindView(R.id.tv_content) TextView mContentTextView;

    VH(ViewGroup container) {
      // Inflating with attachToRoot false applies the parent's layout params but leaves attaching
      // to the RecyclerView.
      super(LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_vip, container, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(final String text, int index) {
      // The zero-based position fills the vip_title format argument, so the first row gets 0.
      mTitleTextView.setText(itemView.getContext().getString(R.string.vip_title, index));
      mContentTextView.setText(text);
    }
  }
}
