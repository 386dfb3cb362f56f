/*
 * Shows an about screen with a version label, a close button, two agreement pages opened in the
 * app's web screen, a link to the app store listing, and a hidden triple-tap toggle for the
 * gyroscope setting. onCreate inflates the layout, lets ButterKnife bind fields and click
 * handlers, then fills in the views. The triple tap checks that the device has a gyroscope, asks
 * for confirmation, flips the stored setting and brings up the main AR screen.
 */
package cn.zalsara.suibian.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.SettingsPrefs;

public class AboutActivity extends BaseActivity {

    // uptimes of the last three taps, used to detect a quick triple tap
    private long[] clickTimes = new long[3];

    @BindView(R.id.btn_close)
    Button mCloseImageButton;
    @BindView(R.id.tv_version)
    TextView mVersionTextView;

    /**
     * True if the device reports a gyroscope, or on API 18 and up, where that sensor type exists,
     * an uncalibrated gyroscope; getDefaultSensor returns null when no such sensor is present.
     */
    private boolean hasSensor() {
        SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor gyroscope = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        boolean hasGyroscope = gyroscope != null;
        boolean hasGyroscopeUncal = false;
        if (Build.VERSION.SDK_INT >= 18) {
            hasGyroscopeUncal = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) != null;
        }

        return hasGyroscope || hasGyroscopeUncal;
    }

    private void setupViews() {
        mCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVersionTextView.setText(getString(R.string.about_version_title, "6.3.30"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must be set before ButterKnife.bind searches it, and
        // setupViews dereferences the fields that the binding fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.layout1)
    void onUserAgreementClick() {
        String url = "https://act.game-portal.example:442/agreement/agreement.shtml";
        WebActivity.start(AboutActivity.this, url);
    }

    @OnClick(R.id.layout2)
    void onUserAgreement2Click() {
        String url = "https://act.game-portal.example:442/agreement/privacy.shtml";
        WebActivity.start(AboutActivity.this, url);
    }

    @OnClick(R.id.tv_version)
    public void onVersionClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store to open the link; nothing to show
        }
    }

    /**
     * Shifts the tap history left and appends the current uptime, so three taps qualify when the
     * oldest is within 500 ms of now: taps at 1000, 1200 and 1400 give 1000 >= 900. Because the
     * array starts at zero, the first taps do not qualify unless the uptime is under 500 ms, and a
     * fourth quick tap can qualify again.
     */
    public void onSwitchSensorTypeClick(View view) {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
            // On a device without either gyroscope type, the tap does nothing and shows no dialog.
            if (hasSensor() == false)
                return;

            // gyroOpen is read when the dialog is built, so OK writes its negation even if the
            // setting changed while the dialog was open.
            final boolean gyroOpen = SettingsPrefs.isGyroOpen();
            final String msg;
            if (gyroOpen) {
                msg = "是否关闭陀螺仪传感器？";
            } else {
                msg = "是否开启陀螺仪传感器？";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
            builder.setMessage(msg)
                    .setNegativeButton(R.string.action_cancel, null)
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsPrefs.setGyroOpen(!gyroOpen);
                            Intent intent = new Intent(AboutActivity.this, ARMainActivity.class);
                            // With CLEAR_TOP, if ARMainActivity is already in the task, the
                            // activities above it, this one included, are finished.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    })
                    .show();

        }
    }
}
