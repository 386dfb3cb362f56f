package cn.zalsara.suibian.activities;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import cn.zalsara.suibian.R;

/** The update check's answer: a newer version is announced; none, nothing is said. */
class UpdateCheckListener implements UmengUpdateListener {

    private final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (updateStatus == UpdateStatus.Yes && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.update_available, Toast.LENGTH_LONG).show();
        }
    }
}
