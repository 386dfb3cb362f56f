/*
 * Shows a splash screen for delayMillis (2000 ms) and then opens GridActivity; a touch opens it at
 * once. autoJump ensures only one of these two paths launches it.
 */
package cn.zalsara.suibian;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;

public class SplashScreen extends Activity {

	protected boolean autoJump = true;

	protected int delayMillis = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		Handler h = new Handler();
		// When the runnable fires it checks autoJump and isFinishing, so an earlier touch cancels
		// its launch.
		h.postDelayed(new SplashDelayRunnable(this), delayMillis);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Only the first press acts. autoJump turns false, so later touches and the timer do
		// nothing.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && autoJump) {
			autoJump = false;
			startActivity(new android.content.Intent(this, GridActivity.class));
			finish();
		}

		// Every touch is consumed here.
		return true;
	}

	/** After the delay, opens the category grid unless a touch cleared autoJump. */
	static class SplashDelayRunnable implements Runnable {
		private final SplashScreen activity;

		SplashDelayRunnable(SplashScreen activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.autoJump && !activity.isFinishing()) {
				activity.startActivity(new android.content.Intent(activity, GridActivity.class));
				activity.finish();
			}
		}
	}
}
