/*
 * Attaches the activity's views and click handlers, and later detaches them. The constructor looks
 * up each view in source by id, stores it in the activity's field or keeps it locally, and
 * attaches listeners that forward to the activity's @OnClick methods. unbind reverses all of this
 * and may run only once per instance.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.iwgang.countdownview.CountdownView;

/**
 * One instance serves one inflated layout and one target activity.
 */
public class ExploreSubBaseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ExploreSubBaseActivity target;

    /**
     * Each view that gets a click listener is kept here so unbind can remove that listener. The
     * tag buttons are also stored in the activity's fields.
     */
    private View viewTag1;

    private View viewTag2;

    private View viewTag3;

    private View viewBar;

    private View viewMission1;

    private View viewMission2;

    private View viewMission3;

    private View viewBuyTime;

    private View viewRefreshMission;

    private View viewClose;

    private View viewFaq;

    /**
     * Each lookup fails with an exception naming the field or method if the layout lacks the id or
     * the view has the wrong type. A layout change that drops or retypes one of these views fails
     * here at bind time.
     */
    public ExploreSubBaseActivity_ViewBinding(final ExploreSubBaseActivity target, View source) {
        this.target = target;

        View view;
        target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
        target.mMemberCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mMemberCountTextView'", TextView.class);
        target.mTimeLeftTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'mTimeLeftTextView'", TextView.class);
        target.mRunningTextView = Utils.findRequiredViewAsType(source, R.id.tv_running_count, "field 'mRunningTextView'", TextView.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'mCountdownView'", CountdownView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
        target.mClassTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_class1, "field 'mClassTextView1'", TextView.class);
        target.mClassTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_class2, "field 'mClassTextView2'", TextView.class);
        target.mClassTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_class3, "field 'mClassTextView3'", TextView.class);
        target.mMissionTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_mission1, "field 'mMissionTextView1'", TextView.class);
        target.mMissionTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_mission2, "field 'mMissionTextView2'", TextView.class);
        target.mMissionTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_mission3, "field 'mMissionTextView3'", TextView.class);
        target.mHourTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_hour1, "field 'mHourTextView1'", TextView.class);
        target.mHourTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_hour2, "field 'mHourTextView2'", TextView.class);
        target.mHourTextView3 = Utils.findRequiredViewAsType(source, R.id.tv_hour3, "field 'mHourTextView3'", TextView.class);
        // The tag buttons are needed both as a field and as a click target, so the view is found
        // once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_tag1, "field 'mTagButton1' and method 'onMissionTagClick'");
        target.mTagButton1 = Utils.castView(view, R.id.btn_tag1, "field 'mTagButton1'", Button.class);
        viewTag1 = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before
        // forwarding them to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three tag buttons call the same method, which tells them apart by v's id.
                target.onMissionTagClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tag2, "field 'mTagButton2' and method 'onMissionTagClick'");
        target.mTagButton2 = Utils.castView(view, R.id.btn_tag2, "field 'mTagButton2'", Button.class);
        viewTag2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMissionTagClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tag3, "field 'mTagButton3' and method 'onMissionTagClick'");
        target.mTagButton3 = Utils.castView(view, R.id.btn_tag3, "field 'mTagButton3'", Button.class);
        viewTag3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMissionTagClick(v);
            }
        });
        target.mHourImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_hour1, "field 'mHourImageView1'", ImageView.class);
        target.mHourImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_hour2, "field 'mHourImageView2'", ImageView.class);
        target.mHourImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_hour3, "field 'mHourImageView3'", ImageView.class);
        target.mMissionLayout1 = Utils.findRequiredViewAsType(source, R.id.cl1, "field 'mMissionLayout1'", ConstraintLayout.class);
        target.mMissionLayout2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'mMissionLayout2'", ConstraintLayout.class);
        target.mMissionLayout3 = Utils.findRequiredViewAsType(source, R.id.cl3, "field 'mMissionLayout3'", ConstraintLayout.class);
        target.mCenterLayout = Utils.findRequiredViewAsType(source, R.id.cl_center, "field 'mCenterLayout'", ConstraintLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mBottomLayout'", ConstraintLayout.class);
        // btn_bar is bound only for its click, so it gets no field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_bar, "method 'onBarClick'");
        viewBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBarClick();
            }
        });
        // The view is passed along so onMissionClick can map its id to slot 1, 2 or 3.
        view = Utils.findRequiredView(source, R.id.btn_mission1, "method 'onMissionClick'");
        viewMission1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMissionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mission2, "method 'onMissionClick'");
        viewMission2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMissionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mission3, "method 'onMissionClick'");
        viewMission3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMissionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy_time, "method 'onBuyTimeClick'");
        viewBuyTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh_mission, "method 'onRefreshMissionClick'");
        viewRefreshMission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefreshMissionClick();
            }
        });
        // The close and FAQ buttons forward without the view because their handlers take no
        // argument.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
        viewFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faqClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind finds
        // null and throws.
        ExploreSubBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this, the activity's view fields are null. Activity code that touches views, such
        // as updateStats in a late network callback, must not run past unbind.
        target.mLevelTextView = null;
        target.mMemberCountTextView = null;
        target.mTimeLeftTextView = null;
        target.mRunningTextView = null;
        target.mCountdownView = null;
        target.mListView = null;
        target.mClassTextView1 = null;
        target.mClassTextView2 = null;
        target.mClassTextView3 = null;
        target.mMissionTextView1 = null;
        target.mMissionTextView2 = null;
        target.mMissionTextView3 = null;
        target.mHourTextView1 = null;
        target.mHourTextView2 = null;
        target.mHourTextView3 = null;
        target.mTagButton1 = null;
        target.mTagButton2 = null;
        target.mTagButton3 = null;
        target.mHourImageView1 = null;
        target.mHourImageView2 = null;
        target.mHourImageView3 = null;
        target.mMissionLayout1 = null;
        target.mMissionLayout2 = null;
        target.mMissionLayout3 = null;
        target.mCenterLayout = null;
        target.mBottomLayout = null;
        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        viewTag1.setOnClickListener(null);
        viewTag1 = null;
        viewTag2.setOnClickListener(null);
        viewTag2 = null;
        viewTag3.setOnClickListener(null);
        viewTag3 = null;
        viewBar.setOnClickListener(null);
        viewBar = null;
        viewMission1.setOnClickListener(null);
        viewMission1 = null;
        viewMission2.setOnClickListener(null);
        viewMission2 = null;
        viewMission3.setOnClickListener(null);
        viewMission3 = null;
        viewBuyTime.setOnClickListener(null);
        viewBuyTime = null;
        viewRefreshMission.setOnClickListener(null);
        viewRefreshMission = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewFaq.setOnClickListener(null);
        viewFaq = null;
    }
}
