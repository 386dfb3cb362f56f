package cn.zalsara.suibian.fragments;

import android.view.View;

import com.android.volley.Response;

import cn.zalsara.suibian.models.Event;

import java.util.List;

/** The events arrived: the list shows them and the progress bar goes. */
class EventSuccessCallback implements Response.Listener<List<Event>> {

    private final EventFragment fragment;

    EventSuccessCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<Event> events) {
        fragment.mProgressBar.setVisibility(View.GONE);
        fragment.events = events;
        fragment.initAdapter();
    }
}
