package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.Announcement;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's events (from /api/ad/dailyactivity); each opens its page. time is the server's day
 * stamp (yyyymmdd) of the list; hasRewards shows that rewards are waiting.
 */
public class EventsActivity extends BaseActivity {

    public static void launch(Context context, ArrayList<Announcement> items, long time, boolean hasRewards) {
        Intent intent = new Intent(context, EventsActivity.class);
        intent.putParcelableArrayListExtra("items", items);
        intent.putExtra("time", time);
        intent.putExtra("has_rewards", hasRewards);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        List<Announcement> items = getIntent().getParcelableArrayListExtra("items");
        if (items == null) {
            items = new ArrayList<>();
        }
        findViewById(R.id.tv_events_rewards)
            .setVisibility(getIntent().getBooleanExtra("has_rewards", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_events_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_events);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EventAdapter(items));
    }

    private class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {
        private final List<Announcement> items;

        EventAdapter(List<Announcement> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_daily_event, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Announcement item = items.get(position);
            holder.nameView.setText(item.getName());
            holder.unreadView.setVisibility(item.isUnread() ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setUnread(false);
                    notifyDataSetChanged();
                    WebActivity.start(EventsActivity.this, item.getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final View unreadView;

            Holder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tv_event_name);
                unreadView = view.findViewById(R.id.iv_event_unread);
            }
        }
    }
}
