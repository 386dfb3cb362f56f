/*
 * Event screen for the event id passed as the "id" extra. A click on the event button passes three
 * gates in order: login through a login dialog, then a one-time share recorded per user in shared
 * preferences, then a backend check through ApiClient. The fields dialogTitle, status and the
 * prefill strings are package-visible and read here. Once dialogTitle is non-null, later clicks
 * reuse it instead of sending a new request.
 */
package cn.zalsara.suibian.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.utils.ViewUtils;
import cn.zalsara.suibian.fragments.LoginDialogFragment;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

public class RedEventActivity extends androidx.appcompat.app.AppCompatActivity {
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	private String eventId;
	/**
	 * 1 leads to the contact-info form; any other value shows only the title dialog.
	 */
	int status;
	String dialogTitle;
	/**
	 * Empty defaults make sure the form fields are never given null.
	 */
	String prefillName = "", prefillPhone = "", prefillAddress = "";

	/**
	 * Puts the event id under "id", which onCreate reads back.
	 */
	public static void start(Context context, String eventId) {
		Intent intent = new Intent(context, RedEventActivity.class);
		intent.putExtra("id", eventId);
		context.startActivity(intent);
	}

	/**
	 * Shows a form prefilled from the prefill fields. The dialog can't be cancelled, so it closes
	 * only through its positive button, whose SaveRedEventInfoListener receives all three inputs.
	 */
	private void showInfoDialog() {
		View view = LayoutInflater.from(this).inflate(2130903085, null);
		TextInputEditText nameText = (TextInputEditText) view.findViewById(R.id.edit_name);
		TextInputEditText phoneText = (TextInputEditText) view.findViewById(R.id.edit_phone);
		TextInputEditText addressText = (TextInputEditText) view.findViewById(R.id.edit_address);
		nameText.setText(prefillName);
		phoneText.setText(prefillPhone);
		addressText.setText(prefillAddress);

		new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(2131427408).setView(
				view).setPositiveButton(2131427354,
				new SaveRedEventInfoListener(this, nameText, phoneText, addressText)).setCancelable(false).create()
				.show();
	}

	/**
	 * The status bar gets the primary colour darkened by a factor of 0.8. The window colours are
	 * set only on API 21 and above, where those Window setters exist.
	 */
	private void applyThemeColors() {
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		int colorPrimary = (getResources().getColor(2131165264));
		mToolbar.setBackgroundColor(colorPrimary);

		if (Build.VERSION.SDK_INT >= 21) {
			int darkerColor = ViewUtils.darken(colorPrimary, 0.8f, false);
			getWindow().setStatusBarColor(darkerColor);
			getWindow().setNavigationBarColor(colorPrimary);
		}
	}

	@OnClick(R.id.btn_event)
	void onClickEvent() {
		// check login status
		UserProfile accountManager = UserProfile.getInstance();
		// A null account means not logged in, so the login dialog opens with LoginResultCallback.
		Account account = accountManager.getAccount();
		if (account == null) {
			androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			LoginDialogFragment dialog = new LoginDialogFragment();
			dialog.setCallback(new LoginResultCallback(this, dialog));
			dialog.show(ft, "login");
		} else {
			// check share status
			SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			// The key joins a fixed prefix with the user identifier, so each account keeps its own
			// share flag; it defaults to false.
			boolean sharedNewYearEvent = sp.getBoolean("pref_red_event_share_check" + account.userIdentifier,
					false);
			if (!sharedNewYearEvent) {
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle("羊年随便走，好礼送到手");
				oks.setText("yoho!好运天降，用随便走发现身边一礼包，各路神仙保佑我抽到iPhone 6!!!");
				oks.setUrl("http://www.eventsite.example/activity/m/index.html");
				// The customize callback and the result callback receive this activity, and the
				// result callback also receives the account.
				oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));
				oks.setCallback(new ShareResultCallback(this, account));
				oks.show(this);
			} else {
				// A null title means no backend result has been kept yet, so the API is queried
				// with the loading dialog showing.
				if (dialogTitle == null) {
					// query backend api
					final LoadingDialog loadingDialog = LoadingDialog.getInstance();
					loadingDialog.show(this);
					ApiClient.getInstance().checkRedEvent(this, account.userIdentifier, eventId,
							new RedEventSuccessCallback(this, loadingDialog),
							new RedEventErrorCallback(this, loadingDialog));

				} else {
					if (status == 1) {
						// ask for the contact info
						showInfoDialog();
					} else {
						// show the result title
						new AlertDialog.Builder(this).setTitle(dialogTitle).setPositiveButton(2131427354, null)
								.create().show();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903075);

		ButterKnife.bind(this);

		applyThemeColors();
		eventId = getIntent().getStringExtra("id");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes this activity to cancelRequest, the same object given to checkRedEvent.
		ApiClient.getInstance().cancelRequest(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		if (item.getItemId() == android.R.id.home) {
			finish();
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
