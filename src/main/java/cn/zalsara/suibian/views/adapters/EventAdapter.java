/*
 * Shows events as image rows, loading each picture in the background from its URL with Universal
 * Image Loader. A row whose event has a URL is made visible and given a height tied to the screen
 * width. A row without one cancels any pending load, clears the picture and collapses the image.
 * Rows are recycled through a holder stored as the view tag, so each branch must undo what the
 * other branch may have left on the view.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Event;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EventAdapter extends BaseAdapter {
    private List<Event> events;

    public EventAdapter(List<Event> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int i) {
        return events.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903098, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final Event event = events.get(position);

        // Events without an image URL hide the image, so a recycled row does not keep the
        // previous event's picture and height.
        if (event.imageUrl != null) {
            viewHolder.image.setVisibility(View.VISIBLE);
            // The loader fetches the picture in the background and sets it on the view when done,
            // so the row can appear before its picture.
            ImageLoader.getInstance().displayImage(event.imageUrl, viewHolder.image);

            // The height comes from the full display width in pixels, not from the parent's width:
            // on a 1080-pixel-wide screen, 1080 * 0.8 gives an image 864 pixels high.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager)parent.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The cast requires the image's parent in the row layout to be a LinearLayout; the
            // height is written into the params object the view already holds.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
            lp.height = (int) (screenWidth * 0.8);
        }
        else {
            // Cancelling keeps an earlier load started for this recycled view from setting a
            // picture after the row has been bound to an event without one.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
            viewHolder.image.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.image) ImageView image;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
