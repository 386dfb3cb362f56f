/*
 * Shows a list of events fetched from the server, with a progress bar while loading, and opens an
 * event's page when its row is tapped.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnItemClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.models.Event;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.adapters.EventAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends Fragment {
    private EventAdapter adapter;
    List<Event> events = new ArrayList<>();

    @BindView(R.id.progress)
    SmoothProgressBar mProgressBar;

    @BindView(R.id.listview)
    ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Binding must come before loadEvents, which touches mProgressBar.
        ButterKnife.bind(this, view);

        getActivity().setTitle(R.string.title_events);

        this.loadEvents();

        return view;
    }

    @OnItemClick(R.id.listview)
    void onItemClick(int position) {
        // The clicked position indexes events directly, so the adapter must show events in the
        // same order as the list.
        Event event = events.get(position);
        WebActivity.start(this.getActivity(), event.title, event.url, event);
    }

    /**
     * Wraps the events list in a new adapter and attaches it to the list view. The view must
     * already be bound.
     */
    final void initAdapter() {
        adapter = new EventAdapter(this.events);
        mListView.setAdapter(adapter);
    }

    private void loadEvents() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown before the request starts, and both callbacks receive this
        // fragment.
        ApiClient.getInstance().fetchEvents(this, new EventSuccessCallback(this), new EventErrorCallback(this));
    }
}
