package cn.zalsara.suibian.ar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.ui.ArMarker;

import java.util.ArrayList;
import java.util.List;

/** Fills the list with the AR markers (name and distance); a tap returns the marker's index. */
class ListLoadTask implements Runnable, AdapterView.OnItemClickListener {

    private final ARListActivity activity;

    ListLoadTask(ARListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> rows = new ArrayList<>();
        for (ArMarker marker : ArSensor.getMarkers()) {
            rows.add(marker.name + "  " + marker.itemDistance);
        }
        activity.listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Index", position));
        activity.finish();
    }
}
