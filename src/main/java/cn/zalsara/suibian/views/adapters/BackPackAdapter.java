/*
 * Lists Product entries in a RecyclerView with one display mode fixed at construction. showType
 * picks how the number line reads: a formatted count, a plain price with the ic_shop_diamonds
 * drawable, a formatted price, or a price with the icon_honor_white drawable. onCreateViewHolder
 * captures the parent's Context, and onBindViewHolder uses it for strings and drawables. Each row
 * is clickable as a whole and passes its position and Product to an optional listener. Products
 * with a tag get the yellow frame background and show the tag text.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class BackPackAdapter extends RecyclerView.Adapter<BackPackAdapter.ViewHolder> {
    private List<Product> props;
    private Context context;
    /**
     * Expected to be 0 to 3. Any other value leaves the number text as it was. Because the mode is
     * the same for every row, recycled holders always get matching number styling.
     */
    private int showType;
    private OnItemClickListener clickListener;

    public BackPackAdapter(int showType, List<Product> items) {
        this.showType = showType;
        this.props = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = props.get(position);
        holder.mPropsImageView.setImageResource(product.getIconRes());
        String name = product.getName();
        // An empty or null name skips setText, so a recycled row keeps the name it showed before.
        if (!TextUtils.isEmpty(name)) {
            holder.mNameTextView.setText(name);
        }

        Drawable drawable;

        switch (showType) {
            case 0:
                holder.mNumTextView.setText(context.getString(R.string.props_num, product.getCount()));
                break;
            case 1:
                holder.mNumTextView.setText(String.valueOf(product.getPrice()));
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_shop_diamonds);
                // setCompoundDrawables draws nothing without bounds. Here the drawable keeps its
                // own minimum size, while case 3 forces a 14dp square.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mNumTextView.setCompoundDrawables(drawable, null, null, null);
                // A 2dp gap between the icon and the price, converted to pixels for the current
                // screen density.
                holder.mNumTextView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 2f));
                break;
            case 2:
                holder.mNumTextView.setText(context.getString(R.string.props_shop_price, product.getPrice()));
                break;
            case 3:
                holder.mNumTextView.setText(String.valueOf(product.getPrice()));
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_honor_white);
                int size = UiUtils.dpToPx(context, 14f);
                drawable.setBounds(0, 0, size, size);
                holder.mNumTextView.setCompoundDrawables(drawable, null, null, null);
                holder.mNumTextView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 2f));
                break;
            default:
        }


        if (!TextUtils.isEmpty(product.getTag())) {
            holder.mBGFrameLayout.setBackgroundResource(R.drawable.bg_item_frame_yellow);
            holder.mTagTextView.setText(product.getTag());
        } else {
            holder.mBGFrameLayout.setBackgroundResource(R.drawable.bg_item_frame);
            // Clears the tag so a recycled row does not show a tag from a previous product.
            holder.mTagTextView.setText(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which runs only after at least one holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_backpack, parent, false);
        return new ViewHolder(view);
    }

    public void setClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return props.size();
    }

    /**
     * Receives both the position and the Product found at that position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Product product);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_props)
        ImageView mPropsImageView;
        @BindView(R.id.tv_props_name)
        TextView mNameTextView;
        @BindView(R.id.tv_props_num)
        TextView mNumTextView;
        @BindView(R.id.fl_bg)
        FrameLayout mBGFrameLayout;
        @BindView(R.id.tv_tag)
        TextView mTagTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Attached once per holder. The position is read at click time, so the listener stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The adapter position indexes props directly, so the listener gets the
                        // product this row is bound to.
                        int position = getAdapterPosition();
                        // Clicks on a holder with no adapter position, such as one being removed,
                        // are dropped before props.get could receive -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        clickListener.onItemClick(position, props.get(position));
                    }
                }
            });
        }
    }
}
