package cn.zalsara.suibian.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The event button of RedEventActivity. */
class RedEventClickListener extends DebouncingOnClickListener {

    private final RedEventActivity target;

    RedEventClickListener(RedEventActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickEvent();
    }
}
