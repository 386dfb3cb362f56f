package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.models.LocalMarker;

import java.util.List;

/** The places found open in the AR view under the keyword; none found is said so. */
class GridLoadSuccessCallback implements Response.Listener<List<LocalMarker>> {

    private final GridFragment fragment;
    private final String keyword;

    GridLoadSuccessCallback(GridFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(List<LocalMarker> places) {
        if (fragment.popup != null) {
            fragment.popup.dismiss();
            fragment.popup = null;
        }
        if (places.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "附近没有找到" + keyword, Toast.LENGTH_SHORT).show();
            return;
        }
        ArSensor.setLocation(fragment.lastLocation);
        ArSensor.setMarkers(places);
        fragment.startActivity(new Intent(fragment.getActivity(), ARActivity.class).putExtra("Title", keyword));
    }
}
