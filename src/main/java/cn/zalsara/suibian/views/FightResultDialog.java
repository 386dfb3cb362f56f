/*
 * Shows a full-screen result dialog as soon as it is constructed. It inflates the layout, binds
 * its views through ButterKnife, plays a success or failure Lottie animation and lists each
 * product's name beside its count. The caller's ActionCallback is the only way out. It runs when
 * the dialog is dismissed by other means or when OK is pressed, and okClick detaches the dismiss
 * listener first so the callback does not run twice.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public class FightResultDialog
{
	@BindView(R.id.tv_title)
	TextView mTitleTextView;
	@BindView(R.id.animation_view)
	LottieAnimationView mLottieAnimationView;
	@BindView(R.id.tv_left)
	TextView mLeftTextView;
	@BindView(R.id.tv_right)
	TextView mRightTextView;
	/**
	 * May be null; then no rows are filled and the title is hidden.
	 */
	private List<Product> items;
	private boolean success;
	private ActionCallback listener;
	private Context context;
	private Dialog dialog;

	public FightResultDialog(Context context, List<Product> items, boolean success, ActionCallback listener)
	{
		this.context = context;
		this.items = items;
		this.success = success;
		this.listener = listener;

		showDialog();
	}

	private void showDialog()
	{
		// Passing a FrameLayout as root attaches the inflated layout to it, so dialogView is that
		// wrapper and the layout's own root parameters are kept.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_fight_result, new FrameLayout(context));
		ButterKnife.bind(this, dialogView);

		dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface)
			{
				listener.call();
			}
		});

		// The content view is set only after show(), since an AlertDialog installs its own layout
		// when first shown and would otherwise replace it.
		Window window = dialog.getWindow();
		if (window != null)
		{
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setContentView(dialogView);
		}

		mLottieAnimationView.setAnimation(success ? "anim_fight_success.json" : "anim_fight_fail.json");
		mLottieAnimationView.playAnimation();

		if (items != null)
		{
			StringBuilder leftText = new StringBuilder();
			StringBuilder rightText = new StringBuilder();
			for (Product item : items)
			{
				leftText.append(item.getName() + "\n");
				rightText.append("x" + item.getCount() + "\n");
			}
			mLeftTextView.setText(leftText);
			mRightTextView.setText(rightText);
		}
		else
		{
			mTitleTextView.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick(R.id.btn_ok) void okClick()
	{
		dialog.setOnDismissListener(null);
		listener.call();
		dialog.dismiss();
	}
}
