/*
 * A settings screen whose toolbar has an up button and a fixed title, with four rows. Each row
 * opens another screen: the about activity, the feedback activity with a conversation id, or a web
 * page shown through WebActivity.start for help and for recommending the app.
 */
package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import cn.zalsara.suibian.R;

public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(2131427359);
	}

	@OnClick(R.id.about)
	void onClickAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.feedback)
	void onClickFeedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		// Passes the feedback conversation id to FeedbackActivity under "conversation_id".
		String conversationId = new com.umeng.fb.FeedbackAgent(this).getDefaultConversation().getId();
		intent.putExtra("conversation_id", conversationId);
		startActivity(intent);
	}

	@OnClick(R.id.help)
	void onClickHelp() {
		Resources res = getResources();
		WebActivity.start(this, "http://api.walkapp.example/html/faq.html");
	}

	@OnClick(R.id.recommend)
	void onClickRecommend() {
		WebActivity.start(this, "http://www.eventsite.example/share/app/index.aspx");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903077);

		ButterKnife.bind(this);

		setupToolbar();
	}

	/**
	 * Home finishes the activity, but the item is still passed to the superclass, whose result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
