/*
 * Lets the user pick a search keyword, either from history or from Baidu place suggestions, and
 * returns it to the caller as the "key" extra. Two lists are kept. history holds the stored
 * keywords newest first. suggestions is what the list view shows, which is either the history or
 * the live suggestions for the typed text. History is stored as JSON under "SEARCH_HISTROY".
 * loadHistory fills both lists at start, and recordKeyword moves the chosen key to the front,
 * saves the history and finishes with RESULT_OK.
 */
package cn.zalsara.suibian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalsara.suibian.navigation.Logger;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity {
	/**
	 * 搜索输入框
	 */
	EditText searchInput;

	/**
	 * 搜索按钮，取消按钮
	 */
	private Button searchButton, cancelButton;

	private TextView clearHistoryView;

	private ListView suggestionList;

	/**
	 * The adapter's backing list. Callbacks change it in place and then notify the adapter.
	 */
	ArrayList suggestions = new ArrayList();

	public SuggestionAdapter suggestionAdapter;

	/**
	 * Newest first. recordKeyword reorders and trims it.
	 */
	private ArrayList history = new ArrayList();

	/**
	 * The region for suggestion requests, taken from the "City" extra.
	 */
	private String city;

	/**
	 * 返回关键词在搜索历史中的位置，不存在时返回-1
	 */
	private int indexOfHistory(String string) {
		int sameHistoryIndex = -1;
		for (int i = 0; i < history.size(); i++) {
			String h = (String) history.get(i);
			// The match is exact, and the first match ends the scan.
			if (string.equals(h)) {
				sameHistoryIndex = i;
				break;
			}
		}
		return sameHistoryIndex;
	}

	/**
	 * 清空搜索历史
	 */
	public void clearHistory() {
		SharedPreferences sp = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 定义编辑器
		editor.remove("SEARCH_HISTROY");
		editor.commit(); // 提交数据
		suggestions.clear();
		history.clear();
		suggestionAdapter.notifyDataSetChanged();
	}

	/**
	 * 储存搜索记录，并用intent.putExtra("key",key）返回一个结果
	 */
	public void recordKeyword(String key) {

		int sameItemIndex = indexOfHistory(key);
		// A new key goes to the front. When the list already holds more than 10 entries, the
		// oldest is dropped first. For example, with 11 entries a new key drops the last one and
		// the list stays at 11; with 10 entries nothing is dropped and it grows to 11. A repeated
		// key only moves to the front.
		if (sameItemIndex == -1) {
			if (history.size() > 10){

				history.remove(history.size() - 1);
			}
			history.add(0, key);
		} else {
			String existingItem = (String) history.get(sameItemIndex);
			history.remove(sameItemIndex);
			history.add(0, existingItem);
		}

		SharedPreferences sp = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE); // 私有数据

		try {
			JSONObject o = new JSONObject();
			JSONArray jsonElements = new JSONArray(); // array 数组
			o.put("KeyList", jsonElements);
			for (int i = 0; i < history.size(); i++) {
				jsonElements.put(history.get(i));
			} // 保存数据到Json数组
			SharedPreferences.Editor editor = sp.edit(); // 定义编辑器
			editor.putString("SEARCH_HISTROY", o.toString()); // 将数据放到编辑器中
			editor.commit(); // 提交数据

		} catch (Exception e) {
			e.printStackTrace();
		}

		// GridActivity's onActivityResult reads this "key" extra for request code 1.
		Intent intent = new Intent();
		intent.putExtra("key", key);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Appends to both lists without clearing them, so each call adds the stored keys again. A
	 * parse error keeps the entries added before it.
	 */
	public void loadHistory() {
		SharedPreferences sp = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE); // 私有数据
		String savedValue = sp.getString("SEARCH_HISTROY", "");
		if (!TextUtils.isEmpty(savedValue)) {
			try {
				JSONObject o = new JSONObject(savedValue);
				JSONArray array = o.getJSONArray("KeyList");
				for (int i = 0; i < array.length(); i++) {
					suggestions.add(array.getString(i));
					history.add(array.getString(i));
				}
				suggestionAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将key与city组合后发送suggestion请求
	 */
	public void fetchSuggestions(String key) {

		AsyncHttpClient hh2 = new AsyncHttpClient();
		// The keyword and the city are joined into the query string as they are. The response goes
		// to SuggestionCallback.
		String url = cn.zalsara.suibian.api.RouteApi.baseUrl() + "/place/v2/suggestion?query="
				+ key + "&region=" + city
				+ "&output=json&ak=YOUR_BAIDU_AK";

		hh2.get(url, new SuggestionCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_city);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchButton = (Button) findViewById(R.id.button1);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		clearHistoryView = (TextView) findViewById(R.id.textView1);
		suggestionList = (ListView) findViewById(R.id.suggestList);

		// Built before loadHistory, which notifies this adapter.
		suggestionAdapter = new SuggestionAdapter(this, this, suggestions);

		suggestionList.setAdapter(suggestionAdapter);

		// GridActivity's search button sends its currentCity here.
		city = getIntent().getStringExtra("City");

		Logger.log("" + city);

		loadHistory();
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
		clearHistoryView
				.setOnClickListener(new ClearHistoryClickListener(this));
		suggestionList
				.setOnItemClickListener(new SuggestionItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/** Lists the keywords in suggestions: the history, or the suggestions of the text typed. */
	public static class SuggestionAdapter extends android.widget.ArrayAdapter {
		SuggestionAdapter(Context context, SearchActivity activity, ArrayList suggestions) {
			super(context, android.R.layout.simple_list_item_1, suggestions);
		}
	}

	/** Fills the list with the names of Baidu's place suggestions. */
	static class SuggestionCallback extends com.loopj.android.http.JsonHttpResponseHandler {
		private final SearchActivity activity;

		SuggestionCallback(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
			// A missing "result" leaves the list empty, and entries without a name are skipped.
			JSONArray result = response.optJSONArray("result");
			activity.suggestions.clear();
			for (int i = 0; result != null && i < result.length(); i++) {
				String name = result.optJSONObject(i).optString("name");
				if (!TextUtils.isEmpty(name)) {
					activity.suggestions.add(name);
				}
			}
			activity.suggestionAdapter.notifyDataSetChanged();
		}
	}

	/** Empty input shows the history again; any other text asks for suggestions. */
	static class SearchTextWatcher implements android.text.TextWatcher {
		private final SearchActivity activity;

		SearchTextWatcher(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// The text is trimmed, so input of only spaces counts as empty and brings the history
			// back.
			String key = s.toString().trim();
			if (TextUtils.isEmpty(key)) {
				activity.suggestions.clear();
				activity.suggestions.addAll(activity.history);
				activity.suggestionAdapter.notifyDataSetChanged();
			} else {
				// Each edit with text starts its own request.
				activity.fetchSuggestions(key);
			}
		}
	}

	static class SearchButtonClickListener implements android.view.View.OnClickListener {
		private final SearchActivity activity;

		SearchButtonClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			String key = activity.searchInput.getText().toString().trim();
			// Blank input does nothing.
			if (!TextUtils.isEmpty(key)) {
				activity.recordKeyword(key);
			}
		}
	}

	/** 取消 leaves the search without a result, as back does. */
	static class CancelButtonClickListener implements android.view.View.OnClickListener {
		private final SearchActivity activity;

		CancelButtonClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	}

	static class ClearHistoryClickListener implements android.view.View.OnClickListener {
		private final SearchActivity activity;

		ClearHistoryClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.clearHistory();
		}
	}

	static class SuggestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final SearchActivity activity;

		SuggestionItemClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
			// Works the same for history and suggestion entries, because both are shown from this
			// one list.
			activity.recordKeyword((String) activity.suggestions.get(position));
		}
	}
}
