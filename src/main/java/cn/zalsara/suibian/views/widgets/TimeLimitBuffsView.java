/*
 * Keeps a vertical stack of TimeLimitBuffView rows, one per unexpired buff in the player state.
 * reloadBuffs rebuilds the rows from PlayerState's map of buff names to expiry times in
 * milliseconds. stopCountdowns halts the timers of the rows recorded in buffViews.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimeLimitBuffsView extends LinearLayout {

    /**
     * Rows whose countdowns stopCountdowns will stop. Rows are appended during reloadBuffs.
     */
    private List<TimeLimitBuffView>                 buffViews = new ArrayList<>();
    
    public TimeLimitBuffsView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
    }
    
    public void stopCountdowns() {
        for (final TimeLimitBuffView view : buffViews)
            view.stopCountdown();
    }
    
    public void reloadBuffs() {
        removeAllViews();
        Map<String, Long> timeLimitBuffs = PlayerState.getInstance().getTimeLimitBuffs();
        Date now = new Date();
        long nowMillis = now.getTime();
        Set<String> keyset = timeLimitBuffs.keySet();

        final int gap = UiUtils.dpToPx(getContext(), 4.0F);
        final int height = UiUtils.dpToPx(getContext(), 29.0F);
        int top = 0;
        
        // Rows follow the iteration order of the map's key set.
        for (String buff : keyset) {
            long expireTime = timeLimitBuffs.get(buff);
            // Only buffs expiring after this moment get a row. Expired entries are skipped, so
            // they never show a zero or negative countdown.
            if (expireTime > nowMillis) {
                final TimeLimitBuffView view = new TimeLimitBuffView(getContext());
                final LayoutParams  ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                // The top margin grows by the gap for each row added: 0 for the first, 4dp for the
                // second, 8dp for the third.
                ll.setMargins(0, top, 0, 0);
                addView(view, ll);
                
                top += gap;
                buffViews.add(view);
                
                view.showBuff(buff, expireTime);
            }
        }
    }
}
