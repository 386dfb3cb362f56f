/*
 * Lays out a fixed grid for one talent entry in a RecyclerView: a header, then five sections of
 * ten skill rows each followed by a footer, 56 items in all. buildItems fills the item list once
 * at construction; getItemViewType, onCreateViewHolder and onBindViewHolder all index into it, and
 * every bind draws the PropTalentStatus picked by selectedSection. The header's left and right
 * buttons change selectedSection and redraw everything, while footer and row buttons report taps
 * to the SkillClickListener. Each holder reads lineCount from skill.lines at offsets 0, 5 and 10
 * from the section to decide which of the three columns are unlocked.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropTalentStatus;
import cn.zalsara.suibian.models.TransportLine;
import cn.zalsara.suibian.models.PlayerInfo;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.ItemSkillFooterLayout;
import cn.zalsara.suibian.views.widgets.ItemSkillHeaderLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ItemSkillAdapter extends RecyclerView.Adapter<ItemSkillAdapter.BaseSkillHolder> {

    /**
     * Index into skills used by getSelectedSkill; only the header buttons change it, to 0 or 1, so
     * skills.get reaches index 1 once the right button is tapped.
     */
    private int selectedSection;
    private List<TemplateItem> items;
    /**
     * Held weakly so the adapter does not keep the Context alive; onCreateViewHolder and Holder's
     * constructor read it back with get() when inflating.
     */
    private WeakReference<Context> contextRef;
    private List<PropTalentStatus> skills;
    private PlayerInfo player;
    private SkillClickListener listener;

    public ItemSkillAdapter(Context context,
                            List<PropTalentStatus> skills,
                            PlayerInfo player,
                            SkillClickListener listener) {
        this.skills = skills;
        this.player = player;
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;

        // The item list must exist before the RecyclerView first asks for getItemCount, so it is
        // built here.
        buildItems();
    }

    public PropTalentStatus getSelectedSkill() {
        // Every bind goes through here, so all rows draw the same skill entry; with the default
        // index 0 that is the first element of skills.
        return skills.get(selectedSection);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public BaseSkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseSkillHolder holder = null;

        Context context = contextRef.get();
        // Types match buildItems: 2 is the footer, 1 the header, and any other value falls to the
        // ten-column skill row layout.
        if (viewType == 2) {
            holder = new FooterHolder(LayoutInflater.from(context).inflate(R.layout.list_item_skill_footer, parent, false));
        } else {
            if (viewType == 1) {
                holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.list_item_skill_header, parent, false));
            } else {
                holder = new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_skill, parent, false));
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseSkillHolder holder, int position) {
        // Holders get the selected skill rather than one per position; the item only says which
        // section and row to draw.
        holder.bind(getSelectedSkill(), items.get(position));
    }

    // view types: 1 = header, 0 = skill row, 2 = section footer
    private void buildItems() {
        this.items = new ArrayList<>();

        // The header carries section 0 and row 0; neither is read by HeaderHolder.
        items.add(new TemplateItem(1, 0, 0));
        // Example: section 2, row 3 lands at index 1 + 2*11 + 3 = 26, and that section's footer at
        // 1 + 2*11 + 10 = 33.
        for (int section = 0; section < 5; section++) {
            for (int row = 0; row < 10; row++) {
                items.add(new TemplateItem(0, section, row));
            }

            // Footers use only their section; row stays 0.
            items.add(new TemplateItem(2, section, 0));
        }
    }

    /**
     * Common base so the adapter holds three layouts under one type; each subclass takes what it
     * needs from the skill and item.
     */
    abstract static class BaseSkillHolder extends RecyclerView.ViewHolder {

        BaseSkillHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(PropTalentStatus skill, TemplateItem item);
    }

    /**
     * An inner, non-static class so its click handlers can write selectedSection and call
     * notifyDataSetChanged on the enclosing adapter.
     */
    final class HeaderHolder extends ItemSkillAdapter.BaseSkillHolder {

        @BindView(R.id.btn_left)
        ImageButton mLeftButton;
        @BindView(R.id.btn_right)
        ImageButton mRightButton;
        @BindView(R.id.btn_center)
        ImageButton mCenterButton;
        @BindView(R.id.iv_left_frame)
        ImageView mLeftFrameImageView;
        @BindView(R.id.iv_right_frame)
        ImageView mRightFrameImageView;

        @BindView(R.id.root)
        ItemSkillHeaderLayout mLayout;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bind(PropTalentStatus skill, TemplateItem item) {
            // Index 0 is the first block of the first column and index 10 the first block of the
            // third; any unlocked rows there turn on the left or right connector respectively.
            TransportLine line = skill.lines.get(0);
            TransportLine centerLine = skill.lines.get(10);

            mLayout.setLeft(line.lineCount > 0);
            mLayout.setRight(centerLine.lineCount > 0);
            mLayout.invalidate();

            // Branch 0 highlights the left frame and main1 icons and shows main2 disabled; any
            // other branch value shows the mirror image.
            if (skill.getBranch() == 0) {
                mCenterButton.setImageResource(R.drawable.item_skill_main1);

                mLeftFrameImageView.setSelected(true);
                mLeftButton.setImageResource(R.drawable.item_skill_main1);

                mRightFrameImageView.setSelected(false);
                mRightButton.setImageResource(R.drawable.item_skill_main2_disable);
            } else {
                mCenterButton.setImageResource(R.drawable.item_skill_main2);

                mLeftFrameImageView.setSelected(false);
                mLeftButton.setImageResource(R.drawable.item_skill_main1_disable);

                mRightFrameImageView.setSelected(true);
                mRightButton.setImageResource(R.drawable.item_skill_main2);
            }
        }

        @OnClick(R.id.btn_left)
        void onLeftClick() {
            selectedSection = 0;
            // notifyDataSetChanged rebinds every visible holder, since all of them draw from
            // getSelectedSkill.
            notifyDataSetChanged();
        }

        @OnClick(R.id.btn_right)
        void onRightClick() {
            selectedSection = 1;
            notifyDataSetChanged();
        }
    }

    final class FooterHolder extends ItemSkillAdapter.BaseSkillHolder {

        @BindView(R.id.btn)
        ImageButton mButton;
        @BindView(R.id.iv_dark)
        ImageView mDarkImageView;
        @BindView(R.id.iv_tag)
        ImageView mTagImageView;
        @BindView(R.id.root)
        ItemSkillFooterLayout mLayout;

        /**
         * Remembered from the last bind so onClick reports the section this recycled holder
         * currently shows.
         */
        private int section;

        FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bind(PropTalentStatus skill, TemplateItem item) {
            // Columns sit in one list in blocks of five: column one at section, column two at 5 +
            // section, column three at 10 + section, so section 3 reads indices 3, 8 and 13.
            TransportLine leftLine = skill.lines.get(item.section);
            TransportLine middleLine = skill.lines.get(5 + item.section);
            TransportLine rightLine = skill.lines.get(10 + item.section);

            section = item.section;

            // Only a column with all ten rows unlocked connects into the footer from above.
            mLayout.setTopLeft(leftLine.lineCount == 10);
            mLayout.setTopMiddle(middleLine.lineCount == 10);
            mLayout.setTopRight(rightLine.lineCount == 10);

            // With unlockedSections 2, sections 0 and 1 are enabled and later sections get the
            // dark overlay below.
            boolean enable = item.section < skill.unlockedSections;
            // the last section has no following section to connect to
            if (item.section < 4) {
                mLayout.setHideBottom(false);

                // Bottom connectors look at the next section's blocks: any unlocked row there
                // draws a link downward. Section 4 never reaches this, so index 10 + 4 + 1 is
                // never read.
                TransportLine leftNextLine = skill.lines.get(item.section + 1);
                TransportLine middleNextLine = skill.lines.get(5 + item.section + 1);
                TransportLine rightNextLine = skill.lines.get(10 + item.section + 1);

                mLayout.setBottomLeft(leftNextLine.lineCount > 0);
                mLayout.setBottomMiddle(middleNextLine.lineCount > 0);
                mLayout.setBottomRight(rightNextLine.lineCount > 0);
            } else {
                mLayout.setHideBottom(true);
            }

            mDarkImageView.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
            mLayout.invalidate();

            // Sections map to icon offsets 1, 2, 1, 2, 3 from iconStart; any other section value
            // falls back to 1.
            int iconStart = 1;
            int iconIndex;
            switch (item.section) {
                case 0:
                    iconIndex = iconStart;
                    break;
                case 1:
                    iconIndex = iconStart + 1;
                    break;
                case 2:
                    iconIndex = iconStart;
                    break;
                case 3:
                    iconIndex = iconStart + 1;
                    break;
                case 4:
                    iconIndex = iconStart + 2;
                    break;
                default:
                    iconIndex = iconStart;
                    break;
            }

            // Branch 1 shifts the icon name by three: section 4 asks for item_skill6 on branch 1
            // and item_skill3 otherwise.
            int iconIdStart = 0;
            if (skill.getBranch() == 1) {
                iconIdStart = 3;
            }

            int iconId = UiUtils.getDrawableId("item_skill" + (iconIdStart + iconIndex));
            mButton.setImageResource(iconId);

            // The tag shows only on a section not yet unlocked that has at least one full column,
            // and only when the player's score and the branch item's count both meet the next
            // tier; the tier passed is section + 1, so section 0 checks tier 1.
            boolean canUnlock = false;
            if (skill.unlockedSections <= item.section) {
                if (leftLine.lineCount == 10 || middleLine.lineCount == 10 || rightLine.lineCount == 10) {
                    int requiredScore = skill.getRequiredLevel(item.section + 1);
                    int requiredCount = skill.getRequiredCount(item.section + 1);

                    Product skillProduct = null;

                    if (skill.getBranch() == 1) {
                        // Branch 1 and other branches look up different bag item ids; when the
                        // item is absent, canUnlock stays false.
                        skillProduct = UserItemBag.getInstance().findItemById("73");
                    } else {
                        skillProduct = UserItemBag.getInstance().findItemById("72");
                    }
                    if (requiredScore <= player.score) {
                        if (skillProduct != null && requiredCount <= skillProduct.getCount()) {
                            canUnlock = true;
                        }
                    }
                }
            }

            mTagImageView.setVisibility(canUnlock ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.btn)
        void onClick() {
            // Reports the section stored by the most recent bind to the listener given at
            // construction.
            listener.onSectionClick(section);
        }
    }

    final class Holder extends ItemSkillAdapter.BaseSkillHolder {

        /**
         * Both colours are read once in the constructor from the Context and reused on every bind.
         */
        private int themeColor;
        private int grayColor;

        @BindView(R.id.line1)
        View mLineView1;
        @BindView(R.id.line2)
        View mLineView2;
        @BindView(R.id.line3)
        View mLineView3;
        @BindView(R.id.btn1)
        ImageButton mButton1;
        @BindView(R.id.btn2)
        ImageButton mButton2;
        @BindView(R.id.btn3)
        ImageButton mButton3;
        @BindView(R.id.iv_dark1)
        ImageView mDarkImageView1;
        @BindView(R.id.iv_dark2)
        ImageView mDarkImageView2;
        @BindView(R.id.iv_dark3)
        ImageView mDarkImageView3;
        @BindView(R.id.iv_tag1)
        ImageView mTagImageView1;
        @BindView(R.id.iv_tag2)
        ImageView mTagImageView2;
        @BindView(R.id.iv_tag3)
        ImageView mTagImageView3;

        /**
         * Kept so the click handlers hand the currently bound item to onSkillClick.
         */
        private TemplateItem item;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Context context = contextRef.get();
            themeColor = context.getResources().getColor(R.color.theme_primary_light);
            grayColor = context.getResources().getColor(R.color.gray_dark);
        }

        @Override
        void bind(PropTalentStatus skill, TemplateItem item) {
            this.item = item;

            int row = item.row;
            int section = item.section;

            TransportLine line = skill.lines.get(section);
            TransportLine centerLine = skill.lines.get(5 + section);
            TransportLine rightLine = skill.lines.get(10 + section);

            // A row is lit in a column when its index is below that column's lineCount: lineCount
            // 4 lights rows 0 to 3.
            boolean line1Unlock = row < line.lineCount;
            boolean line2Unlock = row < centerLine.lineCount;
            boolean line3Unlock = row < rightLine.lineCount;

            mLineView1.setBackgroundColor(line1Unlock ? themeColor : grayColor);
            mLineView2.setBackgroundColor(line2Unlock ? themeColor : grayColor);
            mLineView3.setBackgroundColor(line3Unlock ? themeColor : grayColor);

            mDarkImageView1.setVisibility(line1Unlock ? View.INVISIBLE : View.VISIBLE);
            mDarkImageView2.setVisibility(line2Unlock ? View.INVISIBLE : View.VISIBLE);
            mDarkImageView3.setVisibility(line3Unlock ? View.INVISIBLE : View.VISIBLE);

            int branch = skill.getBranch();

            // Each branch owns three consecutive icon names: branch 0 uses item_skill1 to 3,
            // branch 1 item_skill4 to 6.
            int iconId1 = UiUtils.getDrawableId("item_skill" + ((branch * 3) + 1));
            int iconId2 = UiUtils.getDrawableId("item_skill" + ((branch * 3) + 2));
            int iconId3 = UiUtils.getDrawableId("item_skill" + ((branch * 3) + 3));

            mButton1.setImageResource(iconId1);
            mButton2.setImageResource(iconId2);
            mButton3.setImageResource(iconId3);

            boolean tag1 = false;
            boolean tag2 = false;
            boolean tag3 = false;

            // Only a section's first row can be disabled, and only when unlockedSections is below
            // the section: with unlockedSections 1, row 0 of section 2 is disabled, while row 0 of
            // section 1 and every other row go on to the cost check.
            boolean enable = !(row == 0 && skill.unlockedSections < section);
            if (enable) {
                MineResources mineResources = PlayerState.getInstance().playerStats;
                PlayerInfo playerInfo = player;

                // Levels run 1 to 50 across the grid: section 2, row 3 gives 10*2 + 3 + 1 = 24.
                int level = (10 * section + row) + 1;

                tag1 = canUnlock(line, level, mineResources, playerInfo, row, line1Unlock);
                tag2 = canUnlock(centerLine, level, mineResources, player, row, line2Unlock);
                tag3 = canUnlock(rightLine, level, mineResources, player, row, line3Unlock);
            }

            mTagImageView1.setVisibility(tag1 ? View.VISIBLE : View.INVISIBLE);
            mTagImageView2.setVisibility(tag2 ? View.VISIBLE : View.INVISIBLE);
            mTagImageView3.setVisibility(tag3 ? View.VISIBLE : View.INVISIBLE);
        }

        // true when the level is still locked and the player holds enough resources and score for it
        private boolean canUnlock(TransportLine line,
                                  int level,
                                  MineResources mineResources,
                                  PlayerInfo playerInfo,
                                  int row,
                                  boolean unlocked) {
            // Rows already unlocked never show a tag.
            if (unlocked) return false;
            // Together with the check above, only the row equal to lineCount reaches the cost
            // check: with lineCount 4, row 4 is checked and row 5 is not.
            if (line.lineCount < row) return false;

            int bonusType1Level23 = line.calcBonusType1Level23(level);
            int bonusType2Level23 = line.calcBonusType2Level23(level);
            int bonusType3Level23 = line.calcBonusType3Level23(level);
            int bonusType1Level45 = line.calcBonusType1Level45(level);
            int bonusType3Level45 = line.calcBonusType3Level45(level);
            int bonusType2Level45 = line.calcBonusType2Level45(level);

            int score = line.getLevelScore();

            // All six crystal counts and the score must each meet their cost, so any single
            // shortfall hides the tag; the pairing of each cost with a crystal colour is fixed as
            // written.
            boolean ok = mineResources.redCrystal >= bonusType1Level23
                    && mineResources.yellowCrystal >= bonusType2Level23
                    && mineResources.blueCrystal >= bonusType3Level23
                    && mineResources.orangeCrystal >= bonusType1Level45
                    && mineResources.purpleCrystal >= bonusType3Level45
                    && mineResources.greenCrystal >= bonusType2Level45
                    && playerInfo.score >= score;
            return ok;
        }

        @OnClick(R.id.btn1)
        void onClick1() {
            // Columns are reported as 0, 1 and 2 together with the bound item, so the listener can
            // locate the row.
            listener.onSkillClick(0, item);
        }

        @OnClick(R.id.btn2)
        void onClick2() {
            listener.onSkillClick(1, item);
        }

        @OnClick(R.id.btn3)
        void onClick3() {
            listener.onSkillClick(2, item);
        }
    }

    /**
     * One slot in the list: viewType picks the holder, and section and row locate it; the header
     * uses section 0 and footers use row 0.
     */
    public static class TemplateItem {

        public int viewType;
        public int section;
        public int row;

        TemplateItem(int viewType, int section, int row) {
            this.viewType = viewType;
            this.section = section;
            this.row = row;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("TemplateItem{");
            sb.append("viewType=").append(viewType);
            sb.append(", section=").append(section);
            sb.append(", row=").append(row);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Receives taps: onSectionClick from footers with the section index, onSkillClick from skill
     * rows with column 0 to 2 and the row's item.
     */
    public interface SkillClickListener {
        void onSectionClick(int section);

        void onSkillClick(int column, ItemSkillAdapter.TemplateItem item);
    }
}
