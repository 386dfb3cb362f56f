/*
 * Shows search-history strings in a RecyclerView, one row per entry, and reports row taps and
 * delete-button taps to an optional listener. The holder is an inner class, so its click handlers
 * read the adapter's history list and listener directly at tap time. That means setListener may be
 * called after rows already exist.
 */
package cn.zalsara.suibian.views.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

  private List<String> history;
  private OnHistoryActionListener listener;

  /**
   * The list is stored by reference, and every bind, count and click reads it.
   */
  public SearchHistoryAdapter(List<String> history) {
    this.history = history;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(inflater.inflate(R.layout.list_item_search, parent, false));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    String text = history.get(position);
    if (!TextUtils.isEmpty(text)) {
      holder.mNameTextView.setText(text);
    }
  }

  public void setListener(OnHistoryActionListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return history.size();
  }

  public interface OnHistoryActionListener {
    void onItemClick(String key);

    void onDelete(int position);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_history_name) TextView mNameTextView;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int position = getAdapterPosition();
          // NO_POSITION is -1, which RecyclerView returns while a row is being removed or a layout
          // is pending; such taps are dropped instead of indexing the list with it.
          if (listener != null && position != RecyclerView.NO_POSITION) {
            // getAdapterPosition is looked up at click time, so the key follows the row's current
            // place, not the place it was bound at.
            listener.onItemClick(history.get(position));
          }
        }
      });
    }

    @OnClick(R.id.btn_delete) void onDeleteClick() {
      if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        // Reports the index rather than the text, and nothing in this adapter removes the entry
        // from history.
        listener.onDelete(getAdapterPosition());
      }
    }
  }
}
