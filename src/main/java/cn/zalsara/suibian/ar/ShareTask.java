package cn.zalsara.suibian.ar;

import android.view.View;

/** Gives the share button back once the share sheet has had time to open. */
class ShareTask implements Runnable {

    private final ARActivity activity;
    private final View button;

    ShareTask(ARActivity activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            button.setEnabled(true);
        }
    }
}
