/*
 * Shows Milestone badges in a RecyclerView. Each row's image is chosen by building a drawable name
 * from the milestone's id and grade and resolving it through UiUtils.getDrawableId. A grade of
 * zero shows the level one image dimmed under a lock overlay. Tapping a row passes its position
 * and Milestone to an optional listener.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Milestone;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.ViewHolder> {
    private List<Milestone> badges;
    private OnBadgeClickListener clickListener;

    public BadgeAdapter(List<Milestone> milestones) {
        this.badges = milestones;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(badges.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_badge, parent, false);
        return new ViewHolder(view);
    }


    public void setClickListener(final OnBadgeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    public interface OnBadgeClickListener {
        void onItemClick(int position, Milestone milestone);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_badge_thumb)
        ImageView mBadgeImageView;
        @BindView(R.id.img_badge_lock_thumb)
        ImageView mBadgeLockImageView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Uses the layout position, which is not checked for NO_POSITION before it
                        // indexes badges.
                        int position = getLayoutPosition();
                        clickListener.onItemClick(position, badges.get(position));
                    }
                }
            });
        }

        void bind(Milestone milestone) {
            int index = milestone.getIndex();
            int resourceId;

            // An index of 1 uses an image with no level in its name. Example: id 7 gives
            // "badge7_thumb".
            if (index == 1) {
                resourceId = UiUtils.getDrawableId("badge" + milestone.getId() + "_thumb");
                mBadgeImageView.setImageResource(resourceId);
                // Alpha and lock visibility are set on every branch, because holders are reused
                // between badges.
                mBadgeImageView.setAlpha(1f);
                mBadgeLockImageView.setVisibility(View.GONE);
            } else {
                int level = milestone.getGrade();
                if (level == 0) {
                    // Locked badges show the level 1 image dimmed
                    mBadgeImageView.setAlpha(0.2f);
                    level = 1;
                    mBadgeLockImageView.setVisibility(View.VISIBLE);
                } else {
                    mBadgeImageView.setAlpha(1f);
                    mBadgeLockImageView.setVisibility(View.GONE);
                }

                // Example: id 7 at grade 2 gives "badge7_lv2_thumb". Grade 0 was raised to 1
                // above, so it gives "badge7_lv1_thumb".
                String resourceName = "badge" + milestone.getId() + "_lv" + level + "_thumb";
                resourceId = UiUtils.getDrawableId(resourceName);
                mBadgeImageView.setImageResource(resourceId);
            }
        }
    }
}
