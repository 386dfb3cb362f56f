package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zalsara.suibian.activities.UserMarkerAddActivity;

/** The add button saves a footprint where the user is (once located); the list gets it back (request 1). */
class TrackAddClickListener implements View.OnClickListener {

    private final TrackFragment fragment;

    TrackAddClickListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.lastLocation == null) {
            Toast.makeText(fragment.getActivity(), "正在定位，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), UserMarkerAddActivity.class);
        intent.putExtra("lat", fragment.lastLocation.getLatitude());
        intent.putExtra("lng", fragment.lastLocation.getLongitude());
        fragment.startActivityForResult(intent, 1);
    }
}
