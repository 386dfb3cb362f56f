package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.models.LocalMarker;

import java.util.Collections;

/** A favorite opens in the AR view, alone, under its own name. */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    private final FavoriteFragment fragment;

    FavoriteItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalMarker marker = fragment.markers.get(position);
        ArSensor.setMarkers(Collections.singletonList(marker));
        fragment.startActivity(new Intent(fragment.getActivity(), ARActivity.class).putExtra("Title", marker.getName()));
    }
}
