package cn.zalsara.suibian.activities;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Each of the four rows maps a layout id to one click handler; all ids must exist in the layout or
 * injection fails.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    private cn.zalsara.suibian.activities.SettingsActivity target;

    public SettingsActivity_ViewBinding(final cn.zalsara.suibian.activities.SettingsActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, 2131296482, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = Utils.findRequiredView(source, 2131296393, "method 'onClickFeedback'");
        view.setOnClickListener(new FeedbackClickListener(target));
        view = Utils.findRequiredView(source, 2131296394, "method 'onClickAbout'");
        view.setOnClickListener(new AboutClickListener(target));
        view = Utils.findRequiredView(source, 2131296395, "method 'onClickHelp'");
        view.setOnClickListener(new HelpClickListener(target));
        view = Utils.findRequiredView(source, 2131296396, "method 'onClickRecommend'");
        view.setOnClickListener(new RecommendClickListener(target));
    }

    /**
     * Only the toolbar is a field; the click listeners have no field to clear.
     */
    public static void reset(cn.zalsara.suibian.activities.SettingsActivity target) {
        target.mToolbar = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }

    static class FeedbackClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final SettingsActivity target;

        FeedbackClickListener(SettingsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onClickFeedback();
        }
    }

    static class AboutClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final SettingsActivity target;

        AboutClickListener(SettingsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onClickAbout();
        }
    }

    static class HelpClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final SettingsActivity target;

        HelpClickListener(SettingsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onClickHelp();
        }
    }

    static class RecommendClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final SettingsActivity target;

        RecommendClickListener(SettingsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onClickRecommend();
        }
    }
}
