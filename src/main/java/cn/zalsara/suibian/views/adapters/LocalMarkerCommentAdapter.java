/*
 * Lists comments with author name, text, relative time, an optional star rating and an avatar.
 * ArrayAdapter holds the comments, and getView fills a recycled row's holder. Each optional part
 * is set in both branches of its check, so a row does not keep the previous comment's rating bar
 * state or avatar source. An avatar with a URL loads in the background; one without a URL gets a
 * fixed drawable.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.models.Comment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LocalMarkerCommentAdapter extends ArrayAdapter<Comment> {

    public LocalMarkerCommentAdapter(Context context, List<Comment> commentList) {
        super(context, 0, commentList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903099, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Comment comment = getItem(position);

        viewHolder.name.setText(comment.userName);
        viewHolder.content.setText(comment.content);
        // createTime must not be null; its time in milliseconds goes to
        // DateUtils2.formatRelativeTime with the parent's context.
        viewHolder.date.setText(DateUtils2.formatRelativeTime(parent.getContext(), comment.createTime.getTime()));

        // A negative star means no rating. INVISIBLE keeps the bar's space, so rows stay aligned:
        // star -1 hides the bar, while 0 shows an empty bar.
        if (comment.star < 0.0f) {
            viewHolder.rating.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.rating.setVisibility(View.VISIBLE);
            viewHolder.rating.setRating(comment.star);
        }

        // Both branches set the avatar, so a recycled row does not keep another user's picture.
        if (comment.photoUrl != null) {
            ImageLoader.getInstance().displayImage(comment.photoUrl, viewHolder.usericon);
        }
        else {
            viewHolder.usericon.setImageResource(2130837712);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(2131296435) TextView name;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.date) TextView date;
        @BindView(2131296436) RatingBar rating;
        @BindView(R.id.usericon) ImageView usericon;

         public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
