package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.dao.UserMarkerDao;
import cn.zalsara.suibian.models.UserMarker;

import java.util.Date;
import java.util.UUID;

/**
 * Saves a footprint at the given place ("lat", "lng"): a name and an address, dated now, kept on
 * the device and handed back as "marker".
 */
public class UserMarkerAddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_marker_add);
        findViewById(R.id.user_marker_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String title = ((EditText) findViewById(R.id.user_marker_title)).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        UserMarker marker = new UserMarker(title, getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        marker.markerId = UUID.randomUUID().toString();
        marker.address = ((EditText) findViewById(R.id.user_marker_address)).getText().toString().trim();
        marker.date = new Date();
        new UserMarkerDao().save(marker);
        setResult(RESULT_OK, new Intent().putExtra("marker", marker));
        finish();
    }
}
