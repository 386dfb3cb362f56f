/*
 * Models one node of a research tree and the view that shows it. Nodes are linked with addChild,
 * and attachToTree is then called on the root. It walks the tree depth-first, computes each node's
 * grid column and row, inflates its view, draws a line from its parent and loads its research
 * data. setResearchData parses an effect string into requirement and bonus fields. updateView
 * later compares those requirements with the shared player state and picks a frame, a grey tint
 * and a status tag for each node.
 */
package cn.zalsara.suibian.models;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.TechnologyTree;

import java.util.ArrayList;
import java.util.List;

public class ResearchNode {
    private ResearchItem researchData;
    private Context context;
    private StateButton button;
    private ImageView icon;
    private ImageView tagIcon;
    private ResearchNode parent;
    /**
     * Children keep insertion order. calcOrder relies on that order to place siblings one below
     * another.
     */
    private List<ResearchNode> children = new ArrayList<>();

    /**
     * depth is the 1-based column and row is the 1-based grid row. Both are set only in
     * attachToTree.
     */
    private int depth;
    private int row;

    public int researchId;
    /**
     * Pixel centre of this node's view. It is set in attachToTree before the children are
     * attached, so each child can draw its connecting line from here.
     */
    private int centerX;
    private int centerY;

    /**
     * The requirement and bonus fields are filled only by parseEffects and are 0 until an effect
     * key sets them.
     */
    private int reqGold;
    private int reqFood;
    private int reqWood;
    private long reqPoints;
    private int reqInfantry;
    private int reqRanged;
    private int reqSiege;
    private int reqCavalry;
    private int reqNavy;

    /**
     * updateView treats any nonzero value as blocking the upgrade tag.
     */
    private int requiredFlag;

    private int bonusAttack;
    private int bonusDefense;
    private int bonusHp;
    private int bonusSpeed;
    private int bonusCapacity;

    public ResearchNode(int researchId) {
        this.researchId = researchId;
    }

    /**
     * Counts the hops to the root: the root gives 1, its children 2, their children 3.
     */
    private int calcDepth() {
        if (parent == null) {
            return 1;
        } else {
            return parent.calcDepth() + 1;
        }
    }

    /**
     * The first child shares its parent's row. A later child takes the row just below the deepest
     * row used by its previous sibling's subtree. Example: a root at row 1 has children A and B,
     * and A has children A1 and A2. A and A1 get row 1, A2 gets row 2, and B gets 2 + 1 = 3.
     */
    private int calcOrder() {
        if (parent == null) {
            return 1;
        } else {
            int myIndex = parent.children.indexOf(this);
            if (myIndex == 0) {
                return parent.calcOrder();
            }
            // This relies on the previous sibling's whole subtree already having rows.
            // attachToTree guarantees that by recursing into each child fully before the next one.
            return (int) (parent.children.get(myIndex - 1).getSubtreeRow() + 1);
        }
    }

    // Entries are separated by '|' and read as key:value or key:base+perLevel
    private void parseEffects() {
        if (researchData == null) {
            return;
        }

        // The effect string is read from iconUrl. Fields are not reset first, so only keys present
        // in the string overwrite earlier values.
        String effects = researchData.iconUrl;
        if (effects.length() <= 0) {
            return;
        }
        String[] effectList = effects.split("[|]");

        for (String effect : effectList) {
            String[] effectInfo = effect.split(":");

            // An entry without a ':' is skipped.
            if (effectInfo.length <= 1) {
                continue;
            }

            long value = 0;
            // The key must be an integer, or parseInt throws NumberFormatException.
            int key = Integer.parseInt(effectInfo[0]);
            // The '+' test looks at the whole entry. A plain value is taken as is, and a pair is
            // scaled by the current level. Example: "100:50+10" at level 3 gives 50 + 10 * 3 = 80,
            // so reqGold becomes 80.
            if (!effect.contains("+")) {
                value = Long.parseLong(effectInfo[1]);
            } else {
                String valueString = effectInfo[1];
                String[] valuePair = valueString.split("[+]");
                value = Integer.parseInt(valuePair[0]) + Integer.parseInt(valuePair[1]) * researchData
                        .level;
            }

            // Key 1 is the gold cost and the 100s are the three resource costs. The 200s are troop
            // counts, the 3000s are bonuses, and -1 is the blocking flag. Any other key is
            // ignored.
            switch (key) {
                case 1:
                    reqPoints = value;
                    break;
                case 100:
                    reqGold = (int) value;
                    break;
                case 101:
                    reqFood = (int) value;
                    break;
                case 102:
                    reqWood = (int) value;
                    break;
                case 200:
                    reqInfantry = (int) value;
                    break;
                case 201:
                    reqRanged = (int) value;
                    break;
                case 202:
                    reqSiege = (int) value;
                    break;
                case 203:
                    reqCavalry = (int) value;
                    break;
                case 204:
                    reqNavy = (int) value;
                    break;
                case 3001:
                    bonusAttack = (int) value;
                    break;
                case 3002:
                    bonusDefense = (int) value;
                    break;
                case 3003:
                    bonusHp = (int) value;
                    break;
                case 3004:
                    bonusSpeed = (int) value;
                    break;
                case 3005:
                    bonusCapacity = (int) value;
                    break;
                case -1:
                    requiredFlag = (int) value;
                    break;
            }
        }
    }

    /**
     * This sets the back-reference that calcDepth, calcOrder and the parent checks in updateView
     * use. Children must be added before attachToTree.
     */
    public void addChild(ResearchNode child) {
        child.parent = this;
        children.add(child);
    }

    /**
     * Requires that attachToTree has already run, because it uses the context and the bound views.
     * A node without research data is not drawn but still updates its children.
     */
    public void updateView() {
        if (researchData != null) {
            PlayerState state = PlayerState.getInstance();

            int frameId = R.drawable.frame_research_grey;

            String resourceKey = "research" + researchId;
            Drawable icon = context.getResources().getDrawable(UiUtils.getDrawableId(resourceKey));
            if (researchData.level > 0) {
                frameId = R.drawable.frame_research_green;
            } else {
                // mutate stops the grey filter from changing other users of the same shared
                // drawable. The icon is tinted only while the level is 0; otherwise the frame
                // turns green.
                icon.mutate();
                icon.setColorFilter(ContextCompat.getColor(context, R.color.gray_dark), PorterDuff.Mode.SRC_IN);
            }

            this.icon.setImageDrawable(icon);
            button.setBackgroundResource(frameId);

            boolean waiting = false;
            // The research counts as waiting when any entry in the player's inventory list has the
            // same research id.
            for (ResearchItem item : state.inventoryList) {
                if (item.researchId == researchId) {
                    waiting = true;
                    break;
                }
            }

            int tagId = 0;

            // A root node, a parent without data, or a parent with a nonzero level all count as
            // met.
            boolean parentMet = parent == null || parent.researchData == null || parent.researchData.level != 0;
            // Upgrade needs all of the following: a non-empty effect string, a met parent and no
            // wait in progress. The red, yellow and blue crystals must cover reqGold, reqFood and
            // reqWood, and every troop count must cover its requirement. requiredFlag must be 0,
            // and the profile's gold must reach reqPoints.
            boolean resourceMet = (researchData.iconUrl.length() > 0) && parentMet && (!waiting) && (state.playerStats.redCrystal >= reqGold && state.playerStats.yellowCrystal >= reqFood && state.playerStats.blueCrystal >= reqWood)
                    && state.gameConfig.infantry >= reqInfantry && state.gameConfig.ranged >= reqRanged
                    && state.gameConfig.siege >= reqSiege && state.gameConfig.cavalry >= reqCavalry && state.gameConfig.navy >= reqNavy
                    && requiredFlag == 0
                    && UserProfile.getInstance().getGold() >= reqPoints;

            // The tags are checked in priority order: done when the level equals a nonzero
            // baseTime, then waiting, then upgrade. If none applies, the tag image is cleared.
            if (researchData.level == researchData.baseTime && researchData.baseTime != 0) {
                tagId = R.drawable.tag_done;
            } else if (waiting) {
                tagId = R.drawable.tag_wating;
            } else if (resourceMet) {
                tagId = R.drawable.tag_upgrade;
            }

            if (tagId != 0) {
                tagIcon.setImageResource(tagId);
            } else {
                tagIcon.setImageBitmap(null);
            }
        }

        for (ResearchNode node : children) {
            node.updateView();
        }
    }

    /**
     * Returns the largest row found in this node and all of its descendants. Unattached nodes
     * still have row 0.
     */
    public float getSubtreeRow() {
        float max = row;
        for (ResearchNode node : children) {
            max = Math.max(max, node.getSubtreeRow());
        }
        return max;
    }

    public ResearchNode getParent() {
        return parent;
    }

    public int getBonusAttack() {
        return bonusAttack;
    }

    public int getBonusDefense() {
        return bonusDefense;
    }

    public int getBonusHp() {
        return bonusHp;
    }

    public int getBonusSpeed() {
        return bonusSpeed;
    }

    public int getBonusCapacity() {
        return bonusCapacity;
    }

    public int getReqCavalry() {
        return reqCavalry;
    }

    public int getReqWood() {
        return reqWood;
    }

    public int getReqNavy() {
        return reqNavy;
    }

    public int getReqInfantry() {
        return reqInfantry;
    }

    public long getReqPoints() {
        return reqPoints;
    }

    public int getReqGold() {
        return reqGold;
    }

    public int getReqRanged() {
        return reqRanged;
    }

    public int getReqSiege() {
        return reqSiege;
    }

    public int getRequiredFlag() {
        return requiredFlag;
    }

    public int getReqFood() {
        return reqFood;
    }

    public ResearchItem getResearchData() {
        return researchData;
    }

    /**
     * Called on the root, it lays the subtree out on an 80 dp grid. Example: depth 3, row 2 and
     * offsetRow 0.5 give a margin of x = 160 dp and y = 120 dp, with the centre 40 dp further in
     * on each axis.
     */
    public void attachToTree(final TechnologyTree tree, float offsetRow) {
        context = tree.getContext();
        depth = calcDepth();
        row = calcOrder();

        float x = (depth - 1) * 80;
        float y = (row - 1 + offsetRow) * 80;

        // The throwaway FrameLayout lets inflate build FrameLayout params without attaching the
        // view. The view is then added to the tree itself.
        ViewGroup parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.grid_item_research, parent, false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(UiUtils.dpToPx(context, x), UiUtils.dpToPx(context, y), 0, 0);
        view.setLayoutParams(params);
        tree.addView(view);

        centerX = UiUtils.dpToPx(context, x + 40);
        centerY = UiUtils.dpToPx(context, y + 40);

        if (this.parent != null) {
            tree.addElbowLine(this.parent.centerX, this.parent.centerY, centerX, centerY);
        }

        StateButton button = (StateButton) view.findViewById(R.id.btn);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageView tagIcon = (ImageView) view.findViewById(R.id.iv_tag);

        this.button = button;
        this.icon = icon;
        this.tagIcon = tagIcon;

        // Loading the data here parses the effects. The view is not refreshed until updateView is
        // called.
        setResearchData(ResearchStore.getInstance().findResearch(researchId));

        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tree.showResearchDialog(ResearchNode.this);
                    }
                }
        );

        // Children are attached in list order after this node's centre is set. The line drawing
        // and calcOrder both depend on that order.
        for (ResearchNode node : children) {
            node.attachToTree(tree, offsetRow);
        }
    }

    /**
     * Empties the whole subtree from the bottom up. Detached children keep their parent reference.
     */
    public void clearChildren() {
        for (ResearchNode node : children) {
            node.clearChildren();
        }
        children.clear();
    }

    /**
     * Every assignment re-parses the effects, so requirements follow the new item's level.
     */
    public void setResearchData(ResearchItem researchData) {
        this.researchData = researchData;
        parseEffects();
    }
}
