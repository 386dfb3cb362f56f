/*
 * Shows an item detail dialog whose bottom controls depend on an integer type chosen by the
 * caller, and reports the player's confirmation through OnConfirmListener. The constructor
 * inflates and shows the dialog at once. showDialog fills the title, icon and instruction and
 * picks the button setup, and the click handlers read and update the state left on those views.
 * For two item ids a multiplier button cycles a purchase multiple and rewrites the shown price. On
 * confirm it writes the chosen multiple into the item's count before the listener runs.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ItemDialog
{
	@BindView(R.id.tv_title)
	TextView mTitleTextView;
	@BindView(R.id.iv_icon)
	ImageView mImageView;
	@BindView(R.id.tv_instruction)
	TextView mInstructionTextView;
	@BindView(R.id.ll_button)
	LinearLayout mButtonLayout;
	@BindView(R.id.tv_positive_button)
	TextView mButtonTextView;
	@BindView(R.id.btn_cancel)
	StateButton mCancelButton;
	@BindView(R.id.tv_count)
	TextView mCountTextView;
	@BindView(R.id.btn_times)
	StateButton mTimesButton;
	private Context context;
	private Dialog dialog;
	/**
	 * Selects the button setup in showDialog: 0 shows only the count, and 1 a use button with
	 * cancel and count. 2 and 4 show a raw price with an icon, and 3 a formatted price. Other
	 * values set none of these.
	 */
	private int type;
	private Product item;
	private OnConfirmListener listener;

	public ItemDialog(Context context, int type, Product item, OnConfirmListener listener)
	{
		this.context = context;
		this.type = type;
		this.item = item;
		this.listener = listener;

		showDialog();
	}

	private void showDialog()
	{
		View itemDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_item, new FrameLayout(context));
		ButterKnife.bind(this, itemDialogView);

		dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
		dialog.show();
		Window window = dialog.getWindow();
		if (window != null)
		{
			window.setContentView(itemDialogView);
		}

		mTitleTextView.setText(item.getName());
		mImageView.setImageResource(item.getIconRes());

		String instruction = item.getInstruction();
		// Each run of three spaces followed by the Unicode line separator becomes a newline.
		if (!TextUtils.isEmpty(instruction) && instruction.contains("   \u2028"))
		{
			instruction = instruction.replace("   \u2028", "\n");
		}
		mInstructionTextView.setText(instruction);

		switch (type)
		{
			case 1:
				mButtonLayout.setVisibility(View.VISIBLE);
				mButtonTextView.setText("使用");
				mCancelButton.setVisibility(View.VISIBLE);
				mCountTextView.setVisibility(View.VISIBLE);
				mCountTextView.setText(context.getString(R.string.props_num, item.getCount()));
				break;
			case 0:
				mCountTextView.setVisibility(View.VISIBLE);
				mCountTextView.setText(context.getString(R.string.props_num, item.getCount()));
				break;
			case 4:
				mButtonLayout.setVisibility(View.VISIBLE);
				mButtonTextView.setText(item.getPrice());
				mButtonTextView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_honor_white), null, null, null);
				break;
			case 3:
				mButtonLayout.setVisibility(View.VISIBLE);
				mButtonTextView.setText(context.getString(R.string.props_shop_price, item.getPrice()));
				break;
			case 2:
				// Items "15" and "66" can be bought in multiples
				if ("15".equals(item.getId()) || "66".equals(item.getId()))
				{
					mTimesButton.setVisibility(View.VISIBLE);
				}
				mButtonLayout.setVisibility(View.VISIBLE);
				mButtonTextView.setText(item.getPrice());
				mButtonTextView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_shop_diamonds), null, null, null);
				break;
		}
	}

	public void dismiss()
	{
		// Nulling the field makes repeated calls do nothing.
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	@OnClick(R.id.btn_cancel) void cancelClick()
	{
		dismiss();
	}

	@OnClick(R.id.btn_positive) void positiveClick()
	{
		if (listener != null)
		{
			// A visible multiplier button marks a multiple purchase. The multiplier is parsed from
			// its text after the first character and stored as the item's count for the listener
			// to read. This needs a non-null listener, but the dialog closes either way.
			if (mTimesButton.getVisibility() == View.VISIBLE)
			{
				int times = Integer.valueOf(mTimesButton.getText().toString().substring(1));
				item.setCount(times);
			}
			listener.onConfirm();
		}
		dismiss();
	}

	@OnClick(R.id.btn_times) void timesClick()
	{
		// Cycle the multiplier 1 -> 10 -> 50 -> 100 -> 1
		int times = Integer.valueOf(mTimesButton.getText().toString().substring(1));
		// Values other than 1, 10 and 50 also reset to 1.
		switch (times)
		{
			case 1:
				times = 10;
				break;
			case 10:
				times = 50;
				break;
			case 50:
				times = 100;
				break;
			default:
				times = 1;
				break;
		}

		// Multiples above one swap in a fixed bundle icon for the two multi-buy ids; going back to
		// one restores the item's own icon.
		if (times > 1)
		{
			if ("66".equals(item.getId()))
			{
				mImageView.setImageResource(R.drawable.item29);
			}
			else if ("15".equals(item.getId()))
			{
				mImageView.setImageResource(R.drawable.item35);
			}
		}
		else
		{
			mImageView.setImageResource(item.getIconRes());
		}

		mTimesButton.setText(context.getString(R.string.camp_upgrade_times, times));
		// The shown total is the unit price times the multiplier, e.g. price "20" at 50 gives
		// 1000; parseInt throws if the price text is not a plain integer.
		int price = Integer.parseInt(item.getPrice());
		mButtonTextView.setText(String.valueOf(price * times));
	}

	public interface OnConfirmListener
	{
		void onConfirm();
	}
}
