/*
 * Runs the search screen and hands the chosen keyword back to the calling screen as the action of
 * the result Intent. Each edit of the text cancels the previous suggestion request, sends a new
 * one, and shows the replies sorted by distance. Picked keywords go to the front of a search
 * history stored in SettingsPrefs. A time-limited type button is filled from stored prefs at
 * start-up and filled again once the remote config request answers. The suggestion lists are owned
 * here and shared by reference with the adapter, so they are only cleared and refilled, never
 * reassigned.
 */
package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.models.PoiInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.DynamicCategoryRequest;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.adapters.SearchHistoryAdapter;
import cn.zalsara.suibian.views.adapters.SuggestionAdapter;
import cn.zalsara.suibian.views.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Toggles between two panels that share one area: the type buttons (mTypeLayout) while the text is
 * empty, and the suggestion list while it is not.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.layout_search)
    LinearLayout mSearchLayout;

    @BindView(R.id.edit_search)
    ClearEditText mClearEditText;

    @BindView(R.id.layout_search_type)
    NestedScrollView mTypeLayout;

    @BindView(R.id.layout_search_history)
    LinearLayout mHistoryLayout;

    @BindView(R.id.rv_search_history)
    RecyclerView mHistoryRecyclerView;

    @BindView(R.id.rv_search_suggestion)
    RecyclerView mSuggestionRecyclerView;

    @BindView(R.id.btn_last)
    Button mLastTypeButton;

    @BindView(R.id.iv_tag_limit_time)
    ImageView mLimitTimeTagImageView;

    /**
     * Most-recent-first, holds at most 20 entries, and is the same list object the history adapter
     * displays once initHistory has run.
     */
    private List<String> historyList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;

    private SuggestionAdapter suggestionAdapter;
    /**
     * The adapter reads this list and suggestionKeywords directly, so both must be changed in
     * place for notifyDataSetChanged to show the new data.
     */
    private List<PoiInfo> suggestions = new ArrayList<>();
    private List<String> suggestionKeywords = new ArrayList<>();

    /**
     * Trimmed current text of the search box, or null until the box gets text.
     */
    private String keyword;
    /**
     * Passed unchanged to every suggestion request; it may be null when the caller gave no
     * "location" extra.
     */
    private String location;

    /**
     * Swaps one specific keyword for another before returning it, then closes with no transition
     * animation. The caller reads the keyword back with getAction on the result Intent.
     */
    private void finishWithKeyword(String keyword) {
        if (keyword.equals("附近")) {
            keyword = "搜索";
        }
        setResult(RESULT_OK, new Intent().setAction(keyword));

        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Removes any earlier copy of s, then inserts it at index 0, so a repeated search moves to the
     * top rather than appearing twice. When the list reaches 21 items, index 20 (the oldest) is
     * dropped. The whole list is then saved. The adapter is not notified because every caller
     * finishes the activity right after this call.
     */
    private void addToHistory(String s) {
        if (historyList != null) {
            historyList.remove(s);
            historyList.add(0, s);
            if (historyList.size() > 20) {
                historyList.remove(20);
            }
            SettingsPrefs.setSearchHistory(historyList);
        }
    }

    /**
     * Works only when the stored map has a name entry and the current time is before its parsed
     * end time. Otherwise the button keeps its layout text and icon, and the tag stays hidden.
     */
    private void applyDynamicSearchType() {
        Map<String, String> dynamicTypes = SettingsPrefs.getDynamicSearchTypes();
        if (dynamicTypes == null || !dynamicTypes.containsKey("search_dynamic_name")) {
            return;
        }

        String dynamicName = dynamicTypes.get("search_dynamic_name");
        String dynamicType = dynamicTypes.get("search_dynamic_type");
        Date endTime = DateUtils2.parseDate(dynamicTypes.get("search_dynamic_end_time"));
        if (new Date().before(endTime)) {
            mLastTypeButton.setText(dynamicName);

            int drawId = UiUtils.getDrawableId("type_" + dynamicType);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; otherwise the icon would not show.
            Drawable drawable = getResources().getDrawable(drawId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLastTypeButton.setCompoundDrawables(null, drawable, null, null);

            mLimitTimeTagImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Replaces the field with the stored list. When that list is empty the history panel is hidden
     * and historyAdapter stays null.
     */
    private void initHistory() {
        historyList = SettingsPrefs.getSearchHistory();
        if (historyList.size() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);

            historyAdapter = new SearchHistoryAdapter(historyList);
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mHistoryRecyclerView.setAdapter(historyAdapter);
            mHistoryRecyclerView.setHasFixedSize(true);
            mHistoryRecyclerView.setNestedScrollingEnabled(false);
            historyAdapter.setListener(new SearchHistoryAdapter.OnHistoryActionListener() {
                @Override
                public void onItemClick(String s) {
                    addToHistory(s);
                    finishWithKeyword(s);
                }

                @Override
                public void onDelete(int position) {
                    // Removes the item from the shared list first, then saves it and notifies, so
                    // the adapter's count already matches when it animates the removal.
                    historyList.remove(position);
                    SettingsPrefs.setSearchHistory(historyList);
                    historyAdapter.notifyItemRemoved(position);
                }
            });
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The initial text is set before the watcher is attached, so a prefilled keyword fires no
     * suggestion request.
     */
    private void initSearchInput() {
        String key = getIntent().getStringExtra("keyword");
        location = getIntent().getStringExtra("location");

        if (!TextUtils.isEmpty(key)) {
            mClearEditText.setText(key);
            mClearEditText.setSelection(key.length());
            keyword = key.trim();
        }

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops any request still in flight under this tag, so a late reply for older text
                // cannot replace the suggestions for the current text.
                ApiClient.getInstance().cancelRequest("SearchActivity");

                keyword = String.valueOf(s).trim();
                if (TextUtils.isEmpty(keyword)) {
                    mSuggestionRecyclerView.setVisibility(View.GONE);
                    mTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Switches panels only on the first non-empty edit; later edits leave the
                    // visibility as it is.
                    if (!mSuggestionRecyclerView.isShown()) {
                        mSuggestionRecyclerView.setVisibility(View.VISIBLE);
                        mTypeLayout.setVisibility(View.GONE);
                    }

                    ApiClient.getInstance().associationSearch("SearchActivity", keyword, location, new Response.Listener<List<PoiInfo>>() {
                        @Override
                        public void onResponse(List<PoiInfo> list) {
                            // Both lists are cleared even when the reply is empty, so an empty
                            // reply leaves an empty suggestion list rather than the previous
                            // results.
                            suggestions.clear();
                            suggestionKeywords.clear();
                            if (list.size() > 0) {
                                // Nearest first: with distances 300 and 50, the item at 50 comes
                                // out on top.
                                Collections.sort(list, new Comparator<PoiInfo>() {
                                    @Override
                                    public int compare(PoiInfo o1, PoiInfo o2) {
                                        return o1.getDistance().compareTo(o2.getDistance());
                                    }
                                });

                                suggestions.addAll(list);
                                // Holds a single entry, the keyword these results were fetched
                                // for, which the adapter receives with the list.
                                suggestionKeywords.add(keyword);
                                mSuggestionRecyclerView.scrollToPosition(0);
                            }
                            suggestionAdapter.notifyDataSetChanged();
                        }
                    }, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the search action even when the text is empty, so that key
                // press is consumed and nothing happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(keyword)) {
                        addToHistory(keyword);
                        finishWithKeyword(keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        mClearEditText.setListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the text fires onTextChanged with an empty keyword, which hides the
                // suggestions and shows the type buttons.
                mClearEditText.setText("");
            }
        });
    }

    private void initSuggestions() {
        // The adapter gets the field lists themselves; this must run before any suggestion reply
        // can call notifyDataSetChanged on it.
        suggestionAdapter = new SuggestionAdapter(suggestions, suggestionKeywords);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mSuggestionRecyclerView.setLayoutManager(layoutManager);
        mSuggestionRecyclerView.setAdapter(suggestionAdapter);

        suggestionAdapter.setListener(new SuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onSuggestionClick(PoiInfo poi) {
                String keyword = poi.getName();
                addToHistory(keyword);
                finishWithKeyword(keyword);
            }
        });
    }

    /**
     * The reply map is not read here. Instead applyDynamicSearchType reads SettingsPrefs again
     * after the response arrives.
     */
    private void loadDynamicConfig() {
        ApiClient.getInstance().addRequest(new DynamicCategoryRequest(new Response.Listener<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> map) {
                applyDynamicSearchType();
            }
        }, null));
    }

    /**
     * Back first closes the suggestion list and returns to the type buttons. Only a second back,
     * with suggestions hidden, leaves the screen without an animation.
     */
    @Override
    public void onBackPressed() {
        UiUtils.hideKeyboard(this);
        if (mSuggestionRecyclerView.isShown()) {
            mTypeLayout.setVisibility(View.VISIBLE);
            mSuggestionRecyclerView.setVisibility(View.GONE);
        } else {
            finish();
            overridePendingTransition(0, 0);
            super.onBackPressed();
        }
    }

    public void onCancelClick(View v) {
        onBackPressed();
    }

    /**
     * Clears the stored copy and the shared list, then hides the panel. This relies on
     * historyAdapter having been created by initHistory.
     */
    public void onClearSearchHistoryClick(View v) {
        SettingsPrefs.clearSearchHistory();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        mHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the tapped button's label as the keyword. Unlike the other exits, this one does not add
     * the keyword to history.
     */
    public void onSearchTypeButtonClick(View v) {
        String keyword = ((Button) v).getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            finishWithKeyword(keyword);
        }
    }

    /**
     * Views are bound before the init calls use them. The cached dynamic type is applied right
     * away, and loadDynamicConfig applies it again once fresh config arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initSearchInput();
        initHistory();
        initSuggestions();
        applyDynamicSearchType();
        loadDynamicConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
