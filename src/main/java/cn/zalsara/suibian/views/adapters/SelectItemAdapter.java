/*
 * Lists products for the user to pick from, one row per Product showing its icon, name,
 * instruction and count. Each holder inflates its own row and sends taps to the listener given to
 * the constructor. It passes the row's adapter position rather than the Product, so the caller
 * looks the item up in its own list.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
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
import cn.zalsara.suibian.models.Product;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.VH> {

    private List<Product> items;

    private OnItemClickListener listener;

    public SelectItemAdapter(List<Product> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Product item = this.items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Not static, so each holder can read the adapter's listener field when a row is tapped.
     */
    final class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mImageView;

        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.tv_detail)
        TextView mDetailTextView;

        @BindView(R.id.tv_count)
        TextView mCountTextView;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_use, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns taps into no-ops. getAdapterPosition() can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed, and that
                    // value is passed on unchanged.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        void bind(Product item) {
            Context context = this.itemView.getContext();

            this.mImageView.setImageResource(item.getIconRes());
            this.mTitleTextView.setText(item.getName());
            this.mDetailTextView.setText(item.getInstruction());
            // The count is the format argument of the props_num string resource, so the wording
            // around the number comes from resources rather than code.
            this.mCountTextView.setText(context.getString(R.string.props_num, item.getCount()));
        }
    }

}
