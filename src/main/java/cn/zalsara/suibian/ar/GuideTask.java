package cn.zalsara.suibian.ar;

import android.app.AlertDialog;
import android.content.Context;

import cn.zalsara.suibian.R;

/** Tells, the first time a place is picked, that its arrow starts the walking route. */
class GuideTask implements Runnable {

    private final ARActivity activity;

    GuideTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("isShowGuide", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ar_guide_arrow)
                .setPositiveButton("确定", null)
                .show();
    }
}
