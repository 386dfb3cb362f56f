/*
 * Lists Notice objects as message rows, with a background that marks read or unread, an optional
 * image, title, content and a date. The date is shown as a time for today and as a date otherwise.
 * The caller's list is kept by reference and read both when binding and when a row is tapped, so
 * it must match what the adapter was last notified of. A tap hands the position and the Notice at
 * that position to an OnMessageClickListener set through setListener.
 */
package cn.zalsara.suibian.views.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Notice;
import cn.zalsara.suibian.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VH> {
    private List<Notice> messages;
    private OnMessageClickListener listener;

    public MessageAdapter(List<Notice> messages) {
        this.messages = messages;
    }

    @Override
    public MessageAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(MessageAdapter.VH holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    final class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_system_msg)
        RelativeLayout mMsgLayout;
        @BindView(R.id.img_event)
        ImageView mEventImageView;
        @BindView(R.id.tv_event_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_event_content)
        TextView mContentTextView;
        @BindView(R.id.tv_date)
        TextView mDateTextView;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                int position = getLayoutPosition();
                                // During layout changes the holder can have no position, and
                                // returning here keeps messages.get from being called with -1.
                                if (position == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // The Notice is taken from the list at click time, not kept from
                                // bind, so the listener gets the entry now at that position.
                                Notice message = messages.get(position);
                                listener.onItemClick(position, message);
                            }
                        }
                    });
        }

        void bind(Notice message) {
            // A null entry returns before any view is touched.
            if (message == null)
                return;

            // Read notices get layout_line_bg and unread ones get layout_line_select_bg.
            mMsgLayout.setBackgroundResource(
                    message.isRead() ? R.drawable.layout_line_bg : R.drawable.layout_line_select_bg);

            String url = message.getImageUrlSmall();
            // Empty or null URL clears the background colour to transparent. The image set by an
            // earlier bind is cleared as well.
            if (!TextUtils.isEmpty(url)) {
                // Universal Image Loader loads the URL into the view asynchronously.
                ImageLoader.getInstance().displayImage(url, mEventImageView);
            } else {
                // Cancelling first stops a load started by an earlier bind from landing in the
                // view after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(mEventImageView);
                mEventImageView.setImageDrawable(null);
                mEventImageView.setBackgroundColor(0);
            }

            String title = message.getTitle();
            // Title and content are set to an empty string rather than skipped, so a recycled
            // holder never keeps an earlier notice's text.
            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setText("");
            }

            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                mContentTextView.setText(content);
            } else {
                mContentTextView.setText("");
            }

            Date date = message.getCreateTime();
            if (date != null) {
                // Today's notices show DateUtils2.formatTime and older ones show
                // DateUtils2.formatDate.
                if (DateUtils2.isToday(date)) {
                    mDateTextView.setText(DateUtils2.formatTime(date));
                } else {
                    mDateTextView.setText(DateUtils2.formatDate(date));
                }
            }
        }
    }

    /**
     * Receives the tapped position together with the Notice read from the list at that moment.
     */
    public interface OnMessageClickListener {
        void onItemClick(int position, Notice notice);
    }
}
