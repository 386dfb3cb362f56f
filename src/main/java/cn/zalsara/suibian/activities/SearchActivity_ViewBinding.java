/*
 * Binds SearchActivity's eight view fields by looking up each layout id in the source view. unbind
 * sets those fields back to null.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.ClearEditText;

/**
 * Created with the activity as target, and holds it until unbind.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each view by id and casts it to the given class. The quoted string names
        // the field for error messages.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSearchLayout'", LinearLayout.class);
        target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mClearEditText'", ClearEditText.class);
        target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_type, "field 'mTypeLayout'", NestedScrollView.class);
        target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'mHistoryLayout'", LinearLayout.class);
        target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mHistoryRecyclerView'", RecyclerView.class);
        target.mSuggestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_suggestion, "field 'mSuggestionRecyclerView'", RecyclerView.class);
        target.mLastTypeButton = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'mLastTypeButton'", Button.class);
        target.mLimitTimeTagImageView = Utils.findRequiredViewAsType(source, R.id.iv_tag_limit_time, "field 'mLimitTimeTagImageView'", ImageView.class);
    }

    /**
     * Can run only once: a second call finds target null and throws. The target reference is
     * cleared before the fields are nulled.
     */
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mClearEditText = null;
        target.mTypeLayout = null;
        target.mHistoryLayout = null;
        target.mHistoryRecyclerView = null;
        target.mSuggestionRecyclerView = null;
        target.mLastTypeButton = null;
        target.mLimitTimeTagImageView = null;
    }
}
