/*
 * Shows Role cards in a grid RecyclerView. Each VH inflates its own layout and binds a Role in one
 * of two forms. A level of zero gives a locked card: a black silhouette of the base image and a
 * piece count out of 30. Any other level gives an unlocked card with its name, level progress and
 * piece count. The adapter keeps a selectedId that bind compares with each role's id to pick the
 * selected background. Changing it does not refresh rows by itself.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Role;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StepProgressView;

import java.util.List;

public class BaseCardAdapter extends RecyclerView.Adapter<BaseCardAdapter.VH> {
    private List<Role> cards;
    /**
     * Defaults to 0 until setSelectedId is called, so a role with id 0 counts as selected from the
     * start.
     */
    private int selectedId;

    public BaseCardAdapter(List<Role> list) {
        this.cards = list;
    }

    public int getSelectedId() {
        return selectedId;
    }

    final class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_root)
        ConstraintLayout mRootLayout;
        @BindView(R.id.cl_top)
        ConstraintLayout mTopLayout;
        @BindView(R.id.tv_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_piece)
        TextView mPieceTextView;
        @BindView(R.id.pv_level)
        StepProgressView mProgressView;
        @BindView(R.id.iv_base)
        ImageView mBaseImageView;
        @BindView(R.id.cl_lock)
        ConstraintLayout mLockLayout;
        @BindView(R.id.tv_lock_piece)
        TextView mLockPieceTextView;

        /**
         * The holder inflates grid_item_base itself, so onCreateViewHolder only passes the parent.
         */
        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_base, parent, false));

            ButterKnife.bind(this, itemView);
        }

        void bind(Role role) {
            Context context = itemView.getContext();
            // Both resources are looked up from the role id. The image can be 0, which the locked
            // branch checks for.
            int image = UiUtils.getBaseConstructRes(role.id);
            int icon = UiUtils.getBaseConstructIcon(role.id);

            if(role.level == 0) {
                // INVISIBLE rather than GONE keeps the hidden layout's space, so both card forms
                // keep the same size.
                mTopLayout.setVisibility(View.INVISIBLE);
                mLockLayout.setVisibility(View.VISIBLE);
                Drawable pieceDrawable = context.getResources().getDrawable(icon);
                int pieceHeight = UiUtils.dpToPx(context, 16f);
                pieceDrawable.setBounds(0, 0, pieceHeight, pieceHeight);
                mLockPieceTextView.setCompoundDrawables(pieceDrawable, null, null, null);
                mRootLayout.setBackgroundResource(R.drawable.bg_base_card_disable);

                if(image != 0) {
                    // Locked cards show the base image as a black silhouette
                    Drawable drawable = context.getResources().getDrawable(image);
                    // mutate gives this drawable its own state, so the black filter does not
                    // spread to other users of the same resource.
                    drawable.mutate();
                    drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    mBaseImageView.setImageDrawable(drawable);
                }else {
                    mBaseImageView.setImageDrawable(null);
                }

                // 30 pieces is the threshold. Example: count 30 shows green "30/30", while count
                // 12 shows red "12/30".
                mLockPieceTextView.setTextColor(role.count >= 30 ? Color.GREEN : Color.RED);
                mLockPieceTextView.setText(role.count + "/30");
            } else {
                mTopLayout.setVisibility(View.VISIBLE);
                mLockLayout.setVisibility(View.INVISIBLE);
                mTitleTextView.setText(role.getName());
                // The role's level is passed straight to the step progress view.
                mProgressView.setProgress(role.level);
                Drawable pieceDrawable = context.getResources().getDrawable(icon);
                int pieceHeight = UiUtils.dpToPx(context, 16f);
                pieceDrawable.setBounds(0, 0, pieceHeight, pieceHeight);
                mPieceTextView.setCompoundDrawables(pieceDrawable, null, null, null);
                mPieceTextView.setText(String.valueOf(role.count));

                // Only unlocked cards can show the selected background. Locked cards always use
                // the disabled background.
                int bg = (role.id == selectedId) ? R.drawable.bg_base_card_selected : R.drawable.bg_base_card;
                mRootLayout.setBackgroundResource(bg);

                mBaseImageView.setImageResource(image);
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(cards.get(position));
    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Does not notify the adapter. The highlight moves only when rows are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
