/*
 * Lets the user choose which place categories appear on a grid, with a list of five groups beside
 * a checked list of the chosen group's entries. onCreate builds the fixed catalogue with
 * loadGroups, reads the saved selection into selectedItems with loadGrid, then ticks the shown
 * entries with markSelected. Taps go through TypeClickListener and ItemClickListener, which change
 * typeAdapter.selectedPosition, each entry's checked flag and selectedItems. accomplish writes
 * selectedItems back to SharedPreferences as JSON and opens GridActivity. Catalogue entries and
 * saved entries are matched by title only, never by object identity.
 */
package cn.zalsara.suibian.add;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import cn.zalsara.suibian.GridActivity;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.clas.GridEntry;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddActivity extends Activity {
	private ListView typeList;
	ListView itemList;
	TypeAdapter typeAdapter;

	/**
	 * The order here must match the order in which loadGroups adds the groups, because a tapped
	 * row's position is used directly as an index into groups.
	 */
	final String[] typeTitles = { "美食", "娱乐", "购物", "酒店", "生活" };
	/**
	 * Holds one list of GridEntry per group, indexed by group position. loadGroups appends to it,
	 * so each call adds five more lists after any already present.
	 */
	public List groups = new ArrayList();
	/**
	 * Entries currently on the grid. It starts as the copies rebuilt by loadGrid,
	 * ItemClickListener then adds catalogue objects to it or removes entries from it, and saveGrid
	 * writes out whatever it holds.
	 */
	ArrayList selectedItems = new ArrayList();

	/**
	 * 加载所有分组信息
	 */
	public void loadGroups() {
		// The third GridEntry argument is the group's index, 0 to 4, and saveGrid stores it as
		// "type".
		ArrayList group1 = new ArrayList();
		ArrayList group2 = new ArrayList();
		ArrayList group3 = new ArrayList();
		ArrayList group4 = new ArrayList();
		ArrayList group5 = new ArrayList();

		group1.add(new GridEntry("美食", "icon_food", 0));
		group1.add(new GridEntry("湘菜", "icon_hunan", 0));
		group1.add(new GridEntry("小吃快餐", "icon_snack", 0));
		group1.add(new GridEntry("火锅", "icon_hotpot", 0));
		group1.add(new GridEntry("面包甜点", "icon_bread", 0));
		group1.add(new GridEntry("自助餐", "icon_buffet", 0));
		group1.add(new GridEntry("西餐", "icon_western", 0));
		group1.add(new GridEntry("川菜", "icon_sichuan", 0));
		group1.add(new GridEntry("日本菜", "icon_japanese", 0));
		group1.add(new GridEntry("韩国菜", "icon_koreanfood", 0));
		group1.add(new GridEntry("KFC", "icon_kfc", 0));
		group1.add(new GridEntry("麦当劳", "icon_mcdonald", 0));
		group1.add(new GridEntry("真功夫", "icon_kongfu", 0));
		group1.add(new GridEntry("必胜客", "icon_pizzahut", 0));
		group1.add(new GridEntry("兰州拉面", "icon_lanzhou", 0));
		group1.add(new GridEntry("烧烤", "icon_barbecue", 0));
		group1.add(new GridEntry("沙县小吃", "icon_shaxian", 0));
		group1.add(new GridEntry("清蒸菜", "icon_halal", 0));

		group2.add(new GridEntry("KTV", "icon_ktv", 1));
		group2.add(new GridEntry("电影院", "icon_movie", 1));
		group2.add(new GridEntry("景点", "icon_jingdian", 1));
		group2.add(new GridEntry("咖啡厅", "icon_coffee", 1));
		group2.add(new GridEntry("桑拿水会", "icon_sanna", 1));
		group2.add(new GridEntry("酒吧", "icon_bar", 1));
		group2.add(new GridEntry("网吧", "icon_computer", 1));
		group2.add(new GridEntry("洗浴足疗", "icon_foot", 1));
		group2.add(new GridEntry("茶馆", "icon_tea", 1));
		group2.add(new GridEntry("体育场馆", "icon_football", 1));
		group2.add(new GridEntry("美容", "icon_meirong", 1));
		group2.add(new GridEntry("美发", "icon_hair", 1));
		group2.add(new GridEntry("瘦身纤体", "icon_fit", 1));
		group2.add(new GridEntry("美甲", "icon_nake", 1));

		group3.add(new GridEntry("商场", "icon_bazaar", 2));
		group3.add(new GridEntry("超市", "icon_supermarket", 2));
		group3.add(new GridEntry("书店", "icon_book", 2));
		group3.add(new GridEntry("家具家居", "icon_furniture", 2));
		group3.add(new GridEntry("市场", "icon_martet", 2));
		group3.add(new GridEntry("便利店", "icon_conveniencestore", 2));
		group3.add(new GridEntry("家纺", "icon_textiles", 2));
		group3.add(new GridEntry("花店", "icon_flower", 2));
		group3.add(new GridEntry("礼品店", "icon_gift", 2));
		group3.add(new GridEntry("集市", "icon_fair", 2));
		group3.add(new GridEntry("批发市场", "icon_wholesale", 2));

		group4.add(new GridEntry("快捷酒店", "icon_fastinn", 3));
		group4.add(new GridEntry("星级酒店", "icon_starhotel", 3));
		group4.add(new GridEntry("度假村", "icon_vacition", 3));
		group4.add(new GridEntry("青年旅社", "icon_youthhostel", 3));
		group4.add(new GridEntry("旅馆", "icon_lodge", 3));
		group4.add(new GridEntry("招待所", "icon_hostel", 3));
		group4.add(new GridEntry("公寓式酒店", "icon_flats", 3));
		group4.add(new GridEntry("7天连锁", "icon_7days", 3));
		group4.add(new GridEntry("格林豪泰", "icon_greentree", 3));
		group4.add(new GridEntry("99连锁", "icon_99inn", 3));
		group4.add(new GridEntry("如家快捷", "icon_rujia", 3));
		group4.add(new GridEntry("汉庭酒店", "icon_hanting", 3));
		group4.add(new GridEntry("速8", "icon_superhotel", 3));

		group5.add(new GridEntry("药店", "icon_pharmacy", 4));
		group5.add(new GridEntry("医院", "icon_hospital", 4));
		group5.add(new GridEntry("ATM", "icon_atm", 4));
		group5.add(new GridEntry("银行", "icon_bank", 4));
		group5.add(new GridEntry("厕所", "icon_wc", 4));
		group5.add(new GridEntry("公交站", "icon_bus", 4));
		group5.add(new GridEntry("地铁站", "icon_subway", 4));
		group5.add(new GridEntry("停车站", "icon_pass", 4));
		group5.add(new GridEntry("加油站", "icon_cola", 4));
		group5.add(new GridEntry("火车站", "icon_train", 4));
		group5.add(new GridEntry("裁缝店", "icon_sewingshop", 4));
		group5.add(new GridEntry("洗衣店", "icon_laundry", 4));
		group5.add(new GridEntry("房产中介", "icon_realestateagents", 4));
		group5.add(new GridEntry("家政服务", "icon_housekeeping", 4));
		group5.add(new GridEntry("彩票", "icon_lotteryticket", 4));
		group5.add(new GridEntry("宠物", "icon_pet", 4));
		group5.add(new GridEntry("照相馆", "icon_photo", 4));
		group5.add(new GridEntry("图文快印", "icon_print", 4));
		group5.add(new GridEntry("邮局", "icon_poster", 4));
		group5.add(new GridEntry("通讯营业厅", "icon_phone", 4));
		group5.add(new GridEntry("培训机构", "icon_edu", 4));
		group5.add(new GridEntry("汽车服务", "icon_qice", 4));

		// The add order fixes each group's index, so group1 is index 0 and matches the first title
		// in typeTitles.
		groups.add(group1);
		groups.add(group2);
		groups.add(group3);
		groups.add(group4);
		groups.add(group5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启用ActionBar
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.add_activity);

		// 自定义ActionBar
		final ActionBar actionBar = getActionBar();
		// Home, title and logo are hidden so that only the inflated custom view fills the bar.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View customActionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_accomplish, null);
		actionBar.setCustomView(customActionBarView, lp);

		// loadGroups and loadGrid both have to run before markSelected, which reads groups and
		// selectedItems.
		loadGroups();
		typeList = (ListView) findViewById(R.id.type_listView);
		itemList = (ListView) findViewById(R.id.item_listView);

		loadGrid();

		// 类型列表初始化
		List typeData = new ArrayList();

		for (int i = 0; i < typeTitles.length; i++) {
			HashMap map = new HashMap();
			map.put("type_title", typeTitles[i]);
			typeData.add(map);
		}

		typeAdapter = new TypeAdapter(this, typeData);
		typeList.setAdapter(typeAdapter);

		// Group 0 is shown first, which matches the initial selectedPosition of 0 in TypeAdapter.
		itemList.setAdapter(new ItemAdapter(this,
				(ArrayList) groups.get(0)));

		// Must come after typeAdapter is assigned, because markSelected reads
		// typeAdapter.selectedPosition.
		markSelected();
		typeList.setOnItemClickListener(new TypeClickListener(this));
		itemList.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 完成修改
	 */
	public void accomplish(View v) {
		// 保存网格修改信息
		saveGrid();
		// 回到GridActivity
		startActivity(new Intent(this, GridActivity.class));
		// finish removes this screen from the back stack once GridActivity has been started.
		finish();
	}

	/**
	 * 保存修改之后的网格信息
	 */
	public void saveGrid() {
		// Uses the same preferences file and "USER_GRID" key that loadGrid reads.
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);

		try {
			JSONObject json = new JSONObject();
			JSONArray arry = new JSONArray();
			// One KTV entry, for example, is stored as
			// {"LIST":[{"title":"KTV","icon":"icon_ktv","type":1}]}.
			for (int i = 0; i < selectedItems.size(); i++) {
				JSONObject o = new JSONObject();
				o.put("title", ((GridEntry) selectedItems.get(i)).getTitle());
				o.put("icon", ((GridEntry) selectedItems.get(i)).getIcon());
				o.put("type", ((GridEntry) selectedItems.get(i)).getType());
				arry.put(o);
			}
			json.put("LIST", arry);

			// The editor is only reached once the whole JSON has been built, so a failure while
			// building leaves the stored value unchanged.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("USER_GRID", json.toString());
			// commit writes synchronously, so the new selection is stored before GridActivity is
			// started.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载网格列表被勾选的条目
	 */
	public boolean loadGrid() {
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);

		// An empty default means nothing has been saved yet; the method then returns false and
		// selectedItems stays empty.
		String data = prefs.getString("USER_GRID", "");
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				JSONArray arry = json.getJSONArray("LIST");
				int size = arry.length();

				for (int i = 0; i < size; i++) {
					JSONObject o = arry.getJSONObject(i);
					String title = null;
					String icon = null;
					int type = 0;

					// If a field is missing, the fields read before it keep their values and the
					// rest stay null or 0, yet the entry is still added. A missing "icon", for
					// example, gives the title, a null icon and type 0.
					try {
						title = o.getString("title");
						icon = o.getString("icon");
						type = o.getInt("type");
					} catch (Exception e) {
						e.printStackTrace();
					}
					GridEntry m = new GridEntry(title, icon, type);
					selectedItems.add(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 标记被勾选的条目
	 */
	public void markSelected() {
		// Only the group now on screen is re-marked; the other groups get their flags set when the
		// user switches to them.
		ArrayList gv = (ArrayList) groups.get(typeAdapter.selectedPosition);
		Iterator iter = gv.iterator();
		while (iter.hasNext()) {
			GridEntry group = (GridEntry) iter.next();
			boolean match = false;
			Iterator iter2 = selectedItems.iterator();
			while (iter2.hasNext()) {
				GridEntry gem = (GridEntry) iter2.next();
				// Compares by title because the saved entries are separate objects rebuilt by
				// loadGrid. A title found several times in selectedItems still just sets match to
				// true.
				if (gem.getTitle().equals(group.getTitle())) {
					match = true;
				}
			}
			if (match) {
				group.checked = true;
			} else
				group.checked = false;
		}
		ArrayList list = (ArrayList) groups.get(typeAdapter.selectedPosition);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause and onResume are called in pairs from the matching lifecycle
		// methods.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/** The five group titles; the selected one is highlighted. */
	static class TypeAdapter extends android.widget.SimpleAdapter {
		/**
		 * Index of the highlighted group. TypeClickListener writes it and markSelected reads it.
		 */
		int selectedPosition = 0;

		TypeAdapter(android.content.Context context, List data) {
			super(context, data, android.R.layout.simple_list_item_1, new String[] { "type_title" },
					new int[] { android.R.id.text1 });
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Both branches set a colour because rows are recycled through convertView, and a
			// reused row would otherwise keep the highlight of the row it showed before.
			view.setBackgroundColor(position == selectedPosition ? 0xFFFFFFFF : 0x00000000);
			return view;
		}
	}

	/** The entries of one group, each ticked when it is on the grid. */
	static class ItemAdapter extends android.widget.ArrayAdapter {
		ItemAdapter(android.content.Context context, ArrayList items) {
			// ArrayAdapter's default view would show each item's toString, so getView replaces the
			// text with the title.
			super(context, android.R.layout.simple_list_item_checked, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			android.widget.CheckedTextView view = (android.widget.CheckedTextView) super.getView(position, convertView, parent);
			GridEntry entry = (GridEntry) getItem(position);
			view.setText(entry.getTitle());
			// The tick is reapplied on every bind, because the checked flag changes on taps and
			// rows are recycled.
			view.setChecked(entry.checked);
			return view;
		}
	}

	/** Shows the group tapped, with its entries marked. */
	static class TypeClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final AddActivity activity;

		TypeClickListener(AddActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// selectedPosition is set before markSelected, because markSelected marks
			// groups.get(selectedPosition); the new adapter then shows that freshly marked group.
			activity.typeAdapter.selectedPosition = position;
			activity.typeAdapter.notifyDataSetChanged();
			activity.markSelected();
			activity.itemList.setAdapter(new ItemAdapter(activity, (ArrayList) activity.groups.get(position)));
		}
	}

	/** Adds the entry tapped to the grid, or takes it off (matched by title, as markSelected does). */
	static class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final AddActivity activity;

		ItemClickListener(AddActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			GridEntry entry = (GridEntry) parent.getItemAtPosition(position);
			// Removal goes by title, not identity, so it also drops copies loaded by loadGrid, and
			// it removes every entry that has this title.
			if (entry.checked) {
				Iterator iter = activity.selectedItems.iterator();
				while (iter.hasNext()) {
					if (entry.getTitle().equals(((GridEntry) iter.next()).getTitle())) {
						iter.remove();
					}
				}
			} else {
				// The catalogue object itself is added, so its title, icon and type are what
				// saveGrid later writes.
				activity.selectedItems.add(entry);
			}
			// Flipping the flag and then notifying the adapter redraws the row with its new tick,
			// keeping it in step with selectedItems.
			entry.checked = !entry.checked;
			((android.widget.BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}
}
