/*
 * Shows a feed of territory news in which each row has a time stamp and a message whose text and
 * clickable parts depend on the item's news type. Rows come first from the list passed in and then
 * from campItems, which is filled only for adapter type 2. Each bind method builds the message
 * from a string resource or from the item's content. highlightPlayer and highlightTerritory then
 * find names inside that text and attach spans that call the OnTerritoryMessageListener, which
 * must be set with setListener before any span is tapped.
 */
package cn.zalsara.suibian.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.models.NewsItem;
import cn.zalsara.suibian.models.PoiInfo2;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.views.ActionSpan;
import cn.zalsara.suibian.views.SpanClickMovementMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TerritoryMessageAdapter extends RecyclerView.Adapter<TerritoryMessageAdapter.ViewHolder> {

    private Context context;
    /**
     * Adapter mode. 2 uses camp colors, the shared message list and the camp occupy template; 1
     * sets only the text color; any other value uses the default colors.
     */
    private int type;
    /**
     * textColor is used for message text and territory names, and highlightColor colors the
     * bracketed address.
     */
    private int textColor;
    private int highlightColor;
    private List<NewsItem> items;
    /**
     * Rows shown after items; this list is empty unless type is 2.
     */
    private List<NewsItem> campItems;

    private OnTerritoryMessageListener listener;

    public TerritoryMessageAdapter(Context context, int type, List<NewsItem> items) {
        this.context = context;
        this.type = type;
        this.items = items;

        this.campItems = new ArrayList<>();
        if (this.type == 2) {
            // Refers to the manager's messageList object itself, so rows follow that list's
            // current contents whenever the adapter counts or binds.
            this.campItems = AutomateManager.getInstance().messageList;
            textColor = ContextCompat.getColor(this.context, R.color.camp_gold);
            highlightColor = ContextCompat.getColor(this.context, R.color.camp_occupy_address);
        } else if (this.type == 1) {
            textColor = ContextCompat.getColor(this.context, R.color.body_text_theme_primary);
        } else {
            textColor = ContextCompat.getColor(this.context, R.color.body_text_4);
            highlightColor = ContextCompat.getColor(this.context, R.color.body_text_2_alpha50);
        }
    }

    private void bindChatMessage(NewsItem item, TextView contentTextView) {
        // The text is "nickname: content". The author gets a span with no prefix and each
        // mentioned user gets a span on "@nickname". For example, "Ann: hi @Bob" marks "Ann" from
        // 0 to 3 and "@Bob" from 8 to 12.
        String content = item.getActiveUser().getNickname() + ": " + item.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        highlightPlayer(item.getActiveUser(), "", builder);

        List<UserProfile> users = item.getUsers();
        if (users != null) {
            for (UserProfile user : users) {
                highlightPlayer(user, "@", builder);
            }
        }

        contentTextView.setText(builder);
        // A movement method is what hands taps to ClickableSpans; without it the spans would only
        // change how the text looks.
        contentTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
    }

    private void bindAlertMessage(NewsItem item, TextView contentTextView) {
        // The template arguments are the territory name, address, level and the acting user's
        // nickname, in that order. The same strings are then searched for in the result to place
        // spans.
        String original = context.getString(R.string.message_alert_level,
                item.getPoi().getName(), item.getPoi().getAddress(), item.getLevel(), item.getActiveUser().getNickname());

        SpannableStringBuilder builder = new SpannableStringBuilder(original);

        highlightPlayer(item.getActiveUser(), "", builder);
        highlightTerritory(item.getPoi(), builder);

        contentTextView.setText(builder);
        contentTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
    }

    private void bindOccupyMessage(NewsItem item, TextView contentTextView) {
        String content;
        // Type 2 uses the camp template with the territory first. Otherwise message_occupy1 names
        // both users when there is a passive user, and message_occupy2 names only the acting user.
        if (this.type == 2) {
            content = context.getString(R.string.message_alert_occupy,
                    item.getPoi().getName(),
                    item.getPoi().getAddress(),
                    item.getActiveUser().getNickname());
        } else {
            if (item.getPassiveUser() != null) {
                content = context.getString(R.string.message_occupy1,
                        item.getActiveUser().getNickname(),
                        item.getPassiveUser().getNickname(),
                        item.getPoi().getName(),
                        item.getPoi().getAddress());
            } else {
                content = context.getString(R.string.message_occupy2,
                        item.getActiveUser().getNickname(),
                        item.getPoi().getName(),
                        item.getPoi().getAddress());
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        highlightPlayer(item.getActiveUser(), "", builder);
        // The passive user is highlighted only when present. In type 2 its nickname is not a
        // format argument, so it gets a span only if that text happens to occur in the message.
        if (item.getPassiveUser() != null) {
            highlightPlayer(item.getPassiveUser(), "", builder);
        }
        highlightTerritory(item.getPoi(), builder);

        contentTextView.setText(builder);
        contentTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
    }

    private void bindShieldMessage(NewsItem item, TextView contentTextView) {
        String content;
        // A positive gain selects the template that also shows the gain amount; a zero or negative
        // gain uses the shorter template.
        if (item.getGain() > 0) {
            content = context.getString(R.string.message_alert_shield1,
                    item.getPoi().getName(),
                    item.getPoi().getAddress(),
                    item.getActiveUser().getNickname(),
                    item.getGain());
        } else {
            content = context.getString(R.string.message_alert_shield2,
                    item.getPoi().getName(),
                    item.getPoi().getAddress(),
                    item.getActiveUser().getNickname());
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        highlightPlayer(item.getActiveUser(), "", builder);
        highlightTerritory(item.getPoi(), builder);

        contentTextView.setText(builder);
        contentTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
    }

    private void bindTextMessage(NewsItem item, TextView contentTextView) {
        // Plain content, with no spans and no change to the movement method.
        contentTextView.setText(item.getContent());
    }

    private void highlightPlayer(final UserProfile user, String symbol, SpannableStringBuilder builder) {
        // The search string is symbol plus nickname, so passing "@" matches only mentions. If the
        // string is not in the text, the method returns without adding a span.
        String content = symbol + user.getNickname();

        final int start = builder.toString().indexOf(content);
        if (start == -1) {
            return;
        }

        // Prefer the occurrence at the very end of the text when there is one
        int from = start;
        // When the first match is not at index 0, the last match is used instead if it ends
        // exactly at the end of the text. In "Ann took Bob's land from Bob", the first "Bob" is at
        // 9 and the last is at 25. Since 25 + 3 = 28 equals the length, the span goes on index 25.
        if (from > 0) {
            from = builder.toString().lastIndexOf(content);
            if (from + content.length() != builder.toString().length()) {
                from = start;
            }
        }

        final int end = from + content.length();

        final int color;
        // Camp 0 and camp 1 get their own colors, and any other value gets the default body color.
        // The resource id is turned into a color only when the span draws.
        int camp = user.getCamp();
        switch (camp) {
            case 0:
                color = R.color.camp_tribe;
                break;
            case 1:
                color = R.color.camp_union;
                break;
            default:
                color = R.color.body_text_1;
                break;
        }

        // performAction reports onUserLongClick and onClick reports onUserClick, each with this
        // user. The underline a ClickableSpan draws by default is turned off.
        ActionSpan userSpan = new ActionSpan() {
            @Override
            public void performAction(View view) {
                listener.onUserLongClick(user);
            }

            @Override
            public void onClick(View widget) {
                listener.onUserClick(user);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, color));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(userSpan, from, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A separate StyleSpan over the same range makes the name bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), from, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void highlightTerritory(final PoiInfo2 poi, SpannableStringBuilder builder) {
        String name = poi.getName();
        // Only the first occurrence of the territory name gets the click span, drawn in textColor
        // without an underline.
        int start = builder.toString().indexOf(name);
        int end = start + name.length();

        ClickableSpan poiSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onTerritoryClick(poi);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(poiSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The address is matched with its square brackets, so the string resources are expected to
        // wrap it that way. This span only recolors the address and is not clickable.
        String address = "[" + poi.getAddress() + "]";
        start = builder.toString().indexOf(address);
        end = start + address.length();
        builder.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the end of items map into campItems. With 3 items, position 5 reads
        // campItems index 2.
        List<NewsItem> source = this.items;
        if (position >= this.items.size()) {
            source = this.campItems;
            position = position - this.items.size();
        }

        NewsItem item = source.get(position);
        Date date = item.getCreateTime();

        String time;
        // Items created today show only the time; older items show the date.
        if (DateUtils2.isToday(date)) {
            time = DateUtils2.formatTime(date);
        } else {
            time = DateUtils2.formatDate(date);
        }
        holder.mTimeTextView.setText(time);
        // Reset on every bind, because the chat case overrides the color and holders are reused
        // across news types.
        holder.mContentTextView.setTextColor(textColor);

        // This is the item's news type string, not the adapter's type field, and it selects how
        // the content is built.
        String type = item.getNewsType();
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "helpUp":
                    bindAlertMessage(item, holder.mContentTextView);
                    break;
                case "defense":
                    bindShieldMessage(item, holder.mContentTextView);
                    break;
                case "occupy":
                    bindOccupyMessage(item, holder.mContentTextView);
                    break;
                case "chat":
                    holder.mContentTextView.setTextColor(ContextCompat.getColor(this.context, R.color.body_text_theme_primary));
                    bindChatMessage(item, holder.mContentTextView);
                    break;
                case "text":
                    bindTextMessage(item, holder.mContentTextView);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_territory_message, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count covers both lists, which is what lets onBindViewHolder index into campItems.
        return this.items.size() + this.campItems.size();
    }

    public void setListener(OnTerritoryMessageListener listener) {
        this.listener = listener;
    }

    public interface OnTerritoryMessageListener {
        void onUserLongClick(UserProfile user);

        void onUserClick(UserProfile user);

        void onTerritoryClick(PoiInfo2 territory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTimeTextView;
        @BindView(R.id.tv_content)
        TextView mContentTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
