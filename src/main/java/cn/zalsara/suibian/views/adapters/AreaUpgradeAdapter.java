/*
 * Shows TimedGoldItem upgrades in a RecyclerView, one row per list element. The adapter holds
 * state that every row reads: whether upgrading is allowed, the user's level, the user profile and
 * the click listener. Each ViewHolder.bind combines that state with its item to set the level
 * caption, the button state, the lock overlay, the progress bar with its caption, and the avatar.
 * onCreateViewHolder stores the parent's Context, and bind uses it for string lookups, so rows are
 * bound only after a holder has been created. Taps on the action button report the adapter
 * position to the listener.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.TimedGoldItem;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;

import java.util.List;

public class AreaUpgradeAdapter extends RecyclerView.Adapter<AreaUpgradeAdapter.ViewHolder> {
    /**
     * This is the caller's list itself. Changes made to it appear only after the usual
     * RecyclerView notify calls.
     */
    private List<TimedGoldItem> areaUpgrades;
    private Context context;
    /**
     * Set only in the constructor. When false, no row's button is ever enabled.
     */
    private boolean canUpgrade;
    /**
     * Passed to each item's getRemainingSlots to decide whether the lock overlay shows.
     */
    private int userLevel;
    private UserProfile user;
    private OnItemClickListener clickListener;

    public AreaUpgradeAdapter(List<TimedGoldItem> list, int userLevel, UserProfile user, boolean canUpgrade) {
        this.areaUpgrades = list;
        this.canUpgrade = canUpgrade;
        this.userLevel = userLevel;
        this.user = user;
    }

    @Override
    public int getItemCount() {
        return areaUpgrades.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(areaUpgrades.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because bind needs a Context for getString.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_area_upgrade, parent, false);
        return new ViewHolder(view);
    }

    public void setClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does not notify the adapter. Rows already on screen keep their lock state until they are
     * bound again.
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * An inner class, so bind and onClick read the adapter's context, canUpgrade, userLevel, user
     * and clickListener directly.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_level)
        TextView mLevelTextView;
        @BindView(R.id.pb_level)
        ProgressBar mProgressBar;
        @BindView(R.id.btn_action)
        ImageButton mButton;
        @BindView(R.id.tv_progress)
        TextView mProgressTitleTextView;
        @BindView(R.id.cl_lock)
        ConstraintLayout mLockLayout;
        @BindView(R.id.tv_lock)
        TextView mLockTextView;
        @BindView(R.id.iv_avatar)
        CircleImageView mAvatarImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final TimedGoldItem item) {
            mLevelTextView.setText(context.getString(R.string.camp_map_level2, item.getLevel()));
            mTitleTextView.setText(item.getDescription());
            // Every bind first resets the button to disabled and half transparent, so a recycled
            // holder never keeps an enabled button from a previous item.
            mButton.setEnabled(false);
            mButton.setAlpha(0.5f);
            // All three conditions must hold. Example: canUpgrade true, operation allowed and
            // status 2 leaves the button disabled.
            if(canUpgrade && item.isCanOperation() && item.getStatus() == 1) {
                mButton.setEnabled(true);
                mButton.setAlpha(1f);
            }

            int unlock = item.getRemainingSlots(userLevel);
            // Any nonzero remaining count shows the overlay with that number after "L". Example: 3
            // gives text starting "L3". Zero removes the overlay from the layout.
            if(unlock != 0) {
                mLockLayout.setVisibility(View.VISIBLE);
                mLockTextView.setText("L" + unlock + "领地解锁");
            }else {
                mLockLayout.setVisibility(View.GONE);
            }

            // Progress bar and caption depend on the upgrade status
            int status = item.getStatus();
            // Defaults used for any status outside 1 to 4, so a recycled row's old bar and caption
            // are cleared.
            int progress = 0;
            String progressString = "";
            switch (status) {
                case 1:
                    // Example: needGold 250 of totalGold 1000 gives 1 - 0.25 = 0.75, so progress
                    // 75, and the caption reads formatCount(750)/formatCount(1000).
                    progress = (int)((1 - (float)item.getNeedGold() / (float)item.getTotalGold()) * 100f);
                    progressString = UiUtils.formatCount(item.getTotalGold() - item.getNeedGold()) + "/" + UiUtils.formatCount(item.getTotalGold());
                    break;
                case 2:
                    // Example: 30 of 120 minutes left gives 1 - 0.25, so progress 75. The caption
                    // shows the remaining 30 minutes through formatDuration.
                    progress = (int)((1 - ((float)item.getSurplusMinutes() / (float) item.getTotalMinutes())) * 100f);
                    progressString =  UiUtils.formatDuration(item.getSurplusMinutes());
                    break;
                // Statuses 3 and 4 both fill the bar and differ only in their caption text.
                case 3:
                    progress = 100;
                    progressString = "队列中...";
                    break;
                case 4:
                    progress = 100;
                    progressString = "MAX";
                    break;
            }
            mProgressBar.setProgress(progress);
            mProgressTitleTextView.setText(progressString);


            // Items of type 5 and 6 show the user's avatar
            if(item.getId() == 5 || item.getId() == 6) {
                mAvatarImageView.setVisibility(View.VISIBLE);
                mAvatarImageView.setUser(user);
            } else {
                // Hidden explicitly so a recycled holder does not keep an avatar from an earlier
                // id 5 or 6 item.
                mAvatarImageView.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.btn_action)
        void onClick() {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound. That value reaches the listener unchanged.
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
        }
    }
}
