/*
 * Shows an upgrade dialog for one talent group and decides, before anything is sent, whether the
 * player may confirm. The five-argument constructor targets a whole group level, and the
 * six-argument one a single step in a branch chosen by position and slot; both show the dialog at
 * once. setupRequirements derives the cost fields, the prerequisite flag and one row per nonzero
 * cost. onConfirmClick checks those flags and sends a PropTalentUpdateRequest. On success
 * applyUpgrade bumps the local level or step count, subtracts the same costs from the shared
 * stats, wallet and item bag, runs the callback and closes.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.MineResources;
import cn.zalsara.suibian.models.PlayerInfo;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropTalentStatus;
import cn.zalsara.suibian.models.TransportLine;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PropTalentUpdateRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.adapters.ItemSkillAdapter;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ItemSkillDialog
{
	@BindView(R.id.iv_icon)
	ImageView mIconImageView;
	@BindView(R.id.tv_text)
	TextView mContentTextView;
	@BindView(R.id.ll)
	LinearLayout mRequireLayout;
	@BindView(R.id.btn_confirm)
	StateButton mButton;
	private PropTalentStatus skillGroup;
	private ItemSkillAdapter.TemplateItem slot;
	private int position;
	private int level;
	/**
	 * Costs default to zero and stay zero when not computed for the current mode, so applyUpgrade
	 * subtracts nothing for them.
	 */
	private int redCrystal;
	private int yellowCrystal;
	private int blueCrystal;
	private TransportLine skill;
	private PlayerInfo wallet;
	private int orangeCrystal;
	private int purpleCrystal;
	private int greenCrystal;
	private int coreCount;
	private int shardCount;
	private int talentPoints;
	/**
	 * Set true only when every requirement row reported no shortfall.
	 */
	private boolean canConfirm = false;
	private boolean prerequisitesMet = false;
	private boolean isNewSkill = false;
	private ActionCallback listener;
	private Dialog dialog;
	private Context context;
	/**
	 * Shows the error toast through the parent handler and hides the loading dialog; this dialog
	 * stays open and no local state changes.
	 */
	private ErrorToastListener upgradeHandler = new ErrorToastListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			super.onErrorResponse(error);
			LoadingDialog.getInstance().dismiss();
		}
	};

	public ItemSkillDialog(Context context, PropTalentStatus skillGroup, int position, ItemSkillAdapter.TemplateItem slot, PlayerInfo wallet, ActionCallback listener)
	{
		this.context = context;
		this.skillGroup = skillGroup;
		this.position = position;
		this.slot = slot;
		this.wallet = wallet;
		this.isNewSkill = false;
		this.listener = listener;

		showDialog(context);
	}

	public ItemSkillDialog(Context context, PropTalentStatus skillGroup, int position, PlayerInfo wallet, ActionCallback listener)
	{
		this.context = context;
		this.skillGroup = skillGroup;
		// In this mode the third argument is the group level to unlock, not a branch position;
		// position and slot stay unset.
		level = position;
		this.wallet = wallet;
		this.isNewSkill = true;
		this.listener = listener;

		showDialog(context);
	}

	/**
	 * Returns the per-step effect text for branch positions 0 to 2, with one set for type 1 and
	 * another for all other types; any other position gives an empty string.
	 */
	private String getTipText()
	{
		String tipContent = "";
		if (skillGroup.getType() == 1)
		{
			if (position == 0)
				tipContent = "可以占领更高级据点，据点等级限制+2";
			else if (position == 1)
				tipContent = "+1%概率无视据点等级限制";
			else if (position == 2)
				tipContent = "+1%概率不消耗道具";
		}
		else
		{
			if (position == 0)
				tipContent = "+1%概率自动升级(默认10级)，不消耗金币，占领活动分类时不触发此效果";
			else if (position == 1)
				tipContent = "自动升级效果+2级";
			else if (position == 2)
				tipContent = "+1%概率不消耗道具";
		}
		return tipContent;
	}

	private void dismissDialog()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	private void showDialog(Context context)
	{
		View skillDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_item_skill, new FrameLayout(context));
		ButterKnife.bind(this, skillDialogView);

		dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
		dialog.show();
		Window window = dialog.getWindow();
		if (window != null)
		{
			window.setContentView(skillDialogView);
		}

		setupRequirements();
	}

	private void setupRequirements()
	{
		// Starts as met and is cleared by any failing prerequisite below.
		prerequisitesMet = true;
		int iconIndex = 1;
		boolean isFuture = false;
		// false once this level has already been reached, then no costs are listed
		boolean showRequirements = true;
		if (!isNewSkill)
		{
			int skillIndex = slot.row;
			int skillLevel = slot.section;
			skill = skillGroup.lines.get(position * 5 + skillLevel);
			int currentLevel = skillLevel * 10 + skillIndex + 1;
			// Icons are numbered three per group type plus the branch, e.g. type 1 with position 2
			// gives item_skill6.
			int baseIcon = skillGroup.getType() * 3;
			int resId = UiUtils.getDrawableId("item_skill" + (baseIcon + position + 1));
			mIconImageView.setImageResource(resId);
			mContentTextView.setText(getTipText());
			isFuture = skillGroup.level < skillLevel;
			// lineCount is the number of steps already taken in this line. Above the row means
			// this step is done, below it means an earlier step is still missing, and only an
			// equal count is the next step.
			if (skill.lineCount > skillIndex)
			{
				showRequirements = false;
			}
			else
			{
				redCrystal = skill.calcBonusType1Level23(currentLevel);
				yellowCrystal = skill.calcBonusType2Level23(currentLevel);
				blueCrystal = skill.calcBonusType3Level23(currentLevel);
				orangeCrystal = skill.calcBonusType1Level45(currentLevel);
				purpleCrystal = skill.calcBonusType3Level45(currentLevel);
				greenCrystal = skill.calcBonusType2Level45(currentLevel);
				talentPoints = skill.getLevelScore();
				if (skill.lineCount < skillIndex)
				{
					prerequisitesMet = false;
				}
				// The first step of a section also needs the group level to have reached that
				// section.
				if (skillIndex == 0 && skillGroup.level < skillLevel)
				{
					prerequisitesMet = false;
				}
			}
		}
		else
		{
			// Levels 0 to 4 map to icons 1, 2, 1, 2, 3, with three added for type 1; e.g. level 4
			// of type 1 uses item_skill6.
			switch (level)
			{
				case 0:
					iconIndex = 1;
					break;
				case 1:
					iconIndex = 2;
					break;
				case 2:
					iconIndex = 1;
					break;
				case 3:
					iconIndex = 2;
					break;
				case 4:
					iconIndex = 3;
					break;
			}
			isFuture = skillGroup.level < level;
			// Type 1 groups are paid with item 73 and others with item 72, both priced for the
			// next level.
			if (skillGroup.getType() == 1)
			{
				iconIndex += 3;
				shardCount = skillGroup.getCoreCost(level + 1);
			}
			else
			{
				coreCount = skillGroup.getCoreCost(level + 1);
			}
			int resId = UiUtils.getDrawableId("item_skill" + iconIndex);
			mIconImageView.setImageResource(resId);
			mContentTextView.setText(getSkillDescription());
			talentPoints = skillGroup.getPointCost(level + 1);
			if (skillGroup.level > level)
			{
				showRequirements = false;
			}
			else
			{
				TransportLine branch1 = skillGroup.lines.get(level);
				TransportLine branch2 = skillGroup.lines.get(level + 5);
				TransportLine branch3 = skillGroup.lines.get(level + 10);
				// The group level needs at least one of the three branches, read at offsets 0, 5
				// and 10 from the level, to have ten or more steps.
				if (!(branch1.lineCount >= 10) && !(branch2.lineCount >= 10) && !(branch3.lineCount >= 10))
				{
					prerequisitesMet = false;
				}
			}
		}

		if (!showRequirements)
		{
			mButton.setText("确定");
			mRequireLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			MineResources playerStats = PlayerState.getInstance().playerStats;
			int canConfirmCount = 0;
			// Each nonzero cost adds one row showing the held amount against the cost. The row
			// builder's return values are summed, and any nonzero total blocks confirmation.
			if (talentPoints > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.item71, "道具天赋点", wallet.talentPoints, talentPoints, isFuture);
			}
			if (redCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_red, "红结晶", playerStats.redCrystal, redCrystal, isFuture);
			}
			if (yellowCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_yellow, "黄结晶", playerStats.yellowCrystal, yellowCrystal, isFuture);
			}
			if (blueCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_blue, "蓝结晶", playerStats.blueCrystal, blueCrystal, isFuture);
			}
			if (orangeCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_orange, "橙结晶", playerStats.orangeCrystal, orangeCrystal, isFuture);
			}
			if (purpleCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_purple, "紫结晶", playerStats.purpleCrystal, purpleCrystal, isFuture);
			}
			if (greenCrystal > 0)
			{
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.icon_crystal_green, "绿结晶", playerStats.greenCrystal, greenCrystal, isFuture);
			}
			if (coreCount > 0)
			{
				Product item72 = UserItemBag.getInstance().findItemById("72");
				// A missing bag entry counts as holding none.
				long itemCount = item72 != null ? item72.getCount() : 0;
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.item72, "共振水晶核心", itemCount, coreCount, isFuture);
			}
			if (shardCount > 0)
			{
				Product item73 = UserItemBag.getInstance().findItemById("73");
				long itemCount = item73 != null ? item73.getCount() : 0;
				canConfirmCount += UiUtils.addStatRowDetailed(context, mRequireLayout, R.drawable.item73, "扭曲空间核心", itemCount, shardCount, isFuture);
			}
			canConfirm = canConfirmCount > 0 ? false : true;
		}
	}

	private String getSkillDescription()
	{
		if (skillGroup.getType() == 1)
		{
			switch (level)
			{
				case 0:
					return "可以占领更高级据点，据点等级限制+10";
				case 1:
					return "+5%概率无视据点等级限制";
				case 2:
					return "可以占领更高级据点，据点等级限制+10";
				case 3:
					return "+5%概率无视据点等级限制";
				case 4:
					return "+5%概率不消耗道具";
			}
		}
		else
		{
			switch (level)
			{
				case 0:
					return "+5%概率自动升级(默认10级)，不消耗金币，占领活动分类时不触发此效果";
				case 1:
					return "自动升级效果+10级";
				case 2:
					return "+5%概率自动升级(默认10级)，不消耗金币，占领活动分类时不触发此效果";
				case 3:
					return "自动升级效果+10级";
				case 4:
					return "+5%概率不消耗道具";
			}
		}
		return "";
	}

	@OnClick(R.id.btn_cancel) void onCancelClick()
	{

		dismissDialog();
	}

	@OnClick(R.id.btn_confirm) void onConfirmClick()
	{
		// The prerequisite check comes first, so a locked step reports that even when materials
		// are also short.
		if (!prerequisitesMet)
		{
			Toast.makeText(context, "前置升级未完成", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!canConfirm)
		{
			Toast.makeText(context, "升级材料不足", Toast.LENGTH_SHORT).show();
			return;
		}

		LoadingDialog.getInstance().show(context);
		if (isNewSkill)
		{
			// A group upgrade sends branch 0 and the next group level; a step upgrade sends the
			// one-based branch number and the line's lineLevel.
			ApiClient.getInstance().addRequest(new PropTalentUpdateRequest(skillGroup.skillId, 0, skillGroup.level + 1, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					applyUpgrade();
				}
			}, upgradeHandler));
		}
		else
		{
			ApiClient.getInstance().addRequest(new PropTalentUpdateRequest(skillGroup.skillId, position + 1, skill.lineLevel, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					applyUpgrade();
				}
			}, upgradeHandler));
		}
	}

	private void applyUpgrade()
	{
		// Local changes are applied only after the server accepts, and they mirror the costs
		// computed in setupRequirements; the response body is not read.
		LoadingDialog.getInstance().dismiss();

		if (isNewSkill)
		{
			skillGroup.level++;
		}
		else
		{
			skill.lineCount++;
		}

		MineResources playerStats = PlayerState.getInstance().playerStats;
		playerStats.redCrystal -= redCrystal;
		playerStats.yellowCrystal -= yellowCrystal;
		playerStats.blueCrystal -= blueCrystal;
		playerStats.orangeCrystal -= orangeCrystal;
		playerStats.purpleCrystal -= purpleCrystal;
		playerStats.greenCrystal -= greenCrystal;
		wallet.talentPoints -= talentPoints;

		UserItemBag.getInstance().consumeItems("72", coreCount);
		UserItemBag.getInstance().consumeItems("73", shardCount);

		if (listener != null)
		{
			listener.call();
		}
		// The callback runs before the dialog closes and after the stats are updated.
		dismissDialog();
	}
}
