package cn.zalsara.suibian.base;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalsara.suibian.utils.ChargeManager;

/**
 * Activity base that tells the ChargeManager singleton to pause for this activity each time the
 * activity pauses, after the superclass pause has run.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onPause() {
        super.onPause();
        ChargeManager.getInstance().pause(this);
    }
}
