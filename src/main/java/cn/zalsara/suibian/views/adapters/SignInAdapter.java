/*
 * Shows sign-in rewards as a list of PropItem rows and marks the first checkedCount rows as
 * already collected. A row gets a VIP frame and label when its item has a VIP doubling grade, an
 * icon looked up from the prop id through Product, and the quantity. The Context used for strings
 * is captured in onCreateViewHolder, which RecyclerView calls before it binds any holder.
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
import cn.zalsara.suibian.models.PropItem;
import cn.zalsara.suibian.models.Product;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {

    private Context context;
    private List<PropItem> items;
    /**
     * Number of leading rows that show the check mark. It is compared with the row position, not
     * with any field of the item.
     */
    private int checkedCount;

    public SignInAdapter(List<PropItem> items, int checkedCount) {
        this.items = items;
        this.checkedCount = checkedCount;
    }

    public int getCheckedCount() {
        return this.checkedCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PropItem item = this.items.get(position);
        // Both branches set the frame and the label because holders are reused. Clearing the text
        // to null keeps a recycled VIP label from showing on a plain item.
        if (item.vipDoubleGrade > 0) {
            holder.bgImageView.setBackgroundResource(R.drawable.bg_item_frame_vip);
            holder.vipTextView.setText(this.context.getString(R.string.vip_double, item.vipDoubleGrade));
        } else {
            holder.bgImageView.setBackgroundResource(R.drawable.bg_item_frame);
            holder.vipTextView.setText(null);
        }

        int iconRes = Product.resolveIconRes(item.propId);
        holder.iconImageView.setBackgroundResource(iconRes);
        holder.quantityTextView.setText(String.valueOf(item.propCount));

        // The check shows when position < checkedCount. With checkedCount 3, rows 0 to 2 are
        // checked and rows from 3 on hide the mark.
        holder.checkImageView.setVisibility(this.checkedCount <= position ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sign_in, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only stores the value. Rows already on screen change only after the caller notifies the
     * adapter and they are bound again.
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView bgImageView;
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_quantity)
        TextView quantityTextView;
        @BindView(R.id.tv_vip)
        TextView vipTextView;
        @BindView(R.id.iv_check)
        ImageView checkImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
