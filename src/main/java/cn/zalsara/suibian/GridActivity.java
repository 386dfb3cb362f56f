/*
 * Shows a grid of place categories that the user can reorder, remove and tap, and turns a tap into
 * a nearby place search whose results open in the AR view. The tile list gridItems is stored as
 * JSON in shared preferences and rebuilt with the "添加" tile at the end; that tile is never saved.
 * A Baidu LocationClient, started in onResume and stopped in onPause, fills lastLocation and
 * currentCity. onItemSelected needs lastLocation, and without it reposts itself every second
 * through RetryItemRunnable. The state field and loadingDialog are shared with
 * PlaceSearchCallback, which closes the dialog and returns the state to Idle when the request
 * ends.
 */
package cn.zalsara.suibian;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalsara.suibian.api.RouteApi;
import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.util.DeviceChecker;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.clas.GridAdapter;
import cn.zalsara.suibian.clas.GridEntry;
import cn.zalsara.suibian.clas.GridViews;
import cn.zalsara.suibian.activities.SettingsActivity;
import cn.zalsara.suibian.models.LocalMarker;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate registers the activity as the LocationClient's listener, so location fixes arrive in
 * onReceiveLocation here.
 */
public class GridActivity extends Activity implements com.baidu.location.BDLocationListener {
	
	private GridViews gridView;
	
	public TextView hintView;
	
	GridAdapter gridAdapter;
	
	/**
	 * Holds the GridEntry tiles in display order. The adapter, the drag listener and the click
	 * listener all index into this same list, so positions must stay in step with what the adapter
	 * shows.
	 */
	ArrayList gridItems = new ArrayList();
	
	private com.baidu.location.LocationClient locationClient;

	/**
	 * Null until the first accepted fix. While it is null, a selection waits and retries instead
	 * of searching.
	 */
	private Location lastLocation;

	/**
	 * Passed to the search page as the region for suggestions. It keeps this default until a fix
	 * supplies a city.
	 */
	private String currentCity = "全国";

	private Handler retryHandler = new Handler();

	/**
	 * The retry that is waiting for a location fix. It is kept so onResume can post it again after
	 * onPause cleared the handler, and RetryItemRunnable clears it when it runs.
	 */
	private RetryItemRunnable pendingRetry;

	/**
	 * At most one dialog is held here. showLoadingDialog creates it only when this is null, and
	 * PlaceSearchCallback.done dismisses it and sets it back to null.
	 */
	Dialog loadingDialog;
	
	/**
	 * Idle means no search is running. Proccess covers both the wait for a fix and the request
	 * itself. Cancel makes the next selection only reset the state to Idle.
	 */
	GridState state = GridState.Idle;

	/**
	 * 以点击项为搜索关键词发出搜索请求；状态为取消时只把状态复位
	 * 
	 * @param itemTitle
	 *            搜索关键词
	 */
	private void onItemSelected(String itemTitle) {

		com.umeng.analytics.MobclickAgent.onEvent(this, "ItemClick", itemTitle);
		
		if (state == GridState.Cancel) {
			
			state = GridState.Idle;
			
			return;
		}
		
		// Only the first call of a selection shows the dialog and enters Proccess. Retries arrive
		// while the state is already Proccess, so they skip this step.
		if(state == GridState.Idle)
		{
			showLoadingDialog("");
			state = GridState.Proccess;
		}
		
		if (lastLocation == null) {
			// 尚未定位成功，一秒后重试
			pendingRetry = new RetryItemRunnable(this, itemTitle);
			retryHandler.postDelayed(pendingRetry, 1000);
		} else {
			// A dialog is created only if none exists, so after the Idle branch above this call
			// opens no second one.
			showLoadingDialog("");
			// The callback carries the keyword so the AR screen title and the "nothing found"
			// message can name it.
			RouteApi.searchNearby(itemTitle, lastLocation.getLatitude(),
					lastLocation.getLongitude(), 0, new PlaceSearchCallback(this, itemTitle));
		}
	}

	/**
	 * Restored tiles replace the defaults. On first run, or when the restore fails, the 13 default
	 * categories are written and saved at once. In both cases the "添加" tile is appended last,
	 * because saveItems never stores it.
	 */
	private void initItems() {
		if (!restoreItems()) {
			gridItems.add(new GridEntry("美食", "icon_food", 0));
			gridItems.add(new GridEntry("公交站", "icon_bus", 4));
			gridItems.add(new GridEntry("景点", "icon_jingdian", 1));
			gridItems.add(new GridEntry("超市", "icon_supermarket", 2));
			gridItems.add(new GridEntry("厕所", "icon_wc", 4));
			gridItems.add(new GridEntry("ATM", "icon_atm", 4));
			gridItems.add(new GridEntry("电影院", "icon_movie", 1));
			gridItems.add(new GridEntry("KTV", "icon_ktv", 1));
			gridItems.add(new GridEntry("小吃快餐", "icon_snack", 0));
			gridItems.add(new GridEntry("洗浴足疗", "icon_foot", 1));
			gridItems.add(new GridEntry("桑拿水会", "icon_sanna", 1));
			gridItems.add(new GridEntry("商场", "icon_bazaar", 2));
			gridItems.add(new GridEntry("自助餐", "icon_buffet", 0));
			gridItems.add(new GridEntry("添加", "icon_add", -1));
			// Stores 13 entries here, since saveItems skips the "添加" tile.
			saveItems();
		} else {
			gridItems.add(new GridEntry("添加", "icon_add", -1));
		}
	}
	
	/**
	 * 删除指定项
	 */
	public void removeItem(int position) {
		
		com.umeng.analytics.MobclickAgent.onEvent(this, "ButtonClick", "删除");
		
		// Tapping delete on the "添加" tile does nothing, so that tile stays in the grid.
		if (!((GridEntry) gridItems.get(position)).getTitle().equals("添加")) {
			
			// Removes the tile from the same list the adapter shows, saves the list, then
			// refreshes the grid.
			gridItems.remove(position);
			
			saveItems();
			
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReceivePoi(BDLocation bdlocation) {
	}

	@Override
	public void onReceiveLocation(BDLocation bdlocation) {

		// Only fixes whose loc type is one of the three listed values are kept. Any other fix
		// leaves the previous location and city in place.
		if (bdlocation != null) {
			int errorCode = bdlocation.getLocType();
			if (errorCode == 61 || errorCode == 65 || errorCode == 161) {
				// A plain Location with an empty provider name carries only latitude and longitude
				// (altitude 0). It is also handed to ArSensor for the AR view.
				lastLocation = new Location("");
				lastLocation.setAltitude(0);
				lastLocation.setLatitude(bdlocation.getLatitude());
				lastLocation.setLongitude(bdlocation.getLongitude());
				// The city is filled because the client option below asks for the address.
				currentCity = bdlocation.getCity();
				ArSensor.setLocation(lastLocation);
			}
		}
	}

	@Override
	/**
	 * 搜索页面返回的时候，说明用户选择了关键词
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one topbtn uses to open SearchActivity, whose "key" extra holds
		// the chosen keyword.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			String itemTitle = data.getStringExtra("key");
			onItemSelected(itemTitle);
		}
	}
	
	/**
	 * The layout is inflated and its animation started on every call. It becomes the dialog's
	 * content only when no dialog is open yet.
	 */
	public void showLoadingDialog(String s) {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View loadingView = inflater.inflate(R.layout.loading, null);
		LinearLayout layout = (LinearLayout) loadingView
				.findViewById(R.id.dialog_view);
		ImageView loadingImage = (ImageView) loadingView
				.findViewById(R.id.loadingImageView);
		loadingImage.setImageResource(R.drawable.loading_img);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		animationDrawable.start();
		
		if(loadingDialog ==null)
		{
			loadingDialog = new Dialog(this, R.style.dialog);
			loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			loadingDialog.show();
		}
	}

	/**
	 * Reads the JSON {"LIST":[{title,icon,type},...]} that saveItems writes under USER_GRID. It
	 * clears gridItems before refilling it and returns true only when the whole value parses. An
	 * entry with a missing field is still added, with the fields read before it and the rest left
	 * null or 0.
	 */
	public boolean restoreItems() {

		boolean restoreSuccess = false;

		SharedPreferences sp = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE); // 私有数据
		String savedValue = sp.getString("USER_GRID", "");

		// An empty or absent value returns false, which sends initItems to the default tiles.
		if (!TextUtils.isEmpty(savedValue)) {

			try {

				JSONObject jsonObject = new JSONObject(savedValue);
				JSONArray array = jsonObject.getJSONArray("LIST");

				int count = array.length();

				gridItems.clear();

				for (int i = 0; i < count; i++) {

					JSONObject o = array.getJSONObject(i); // 取出JSONObject对象
					String title = null, icon = null;
					int type = 0;

					try {
						title = o.getString("title");
						icon = o.getString("icon");
						type = o.getInt("type");

					} catch (Exception e) {

						e.printStackTrace();
					}
					GridEntry entry = new GridEntry(title, icon, type);
					gridItems.add(entry); // 保存数据
				}
				restoreSuccess = true;

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return restoreSuccess;
	}

	/**
	 * Writes every tile except "添加" in list order, so the saved order is the order the grid shows.
	 * Any error is only printed, and the value already stored is kept.
	 */
	public void saveItems() {

		SharedPreferences sp = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);

		try {

			JSONObject o = new JSONObject(); // 新建一个JSONObject对象
			JSONArray jsonElements = new JSONArray(); // array 数组

			for (int i = 0; i < gridItems.size(); i++) {
				if (!((GridEntry) gridItems.get(i)).getTitle().equals("添加")) {

					JSONObject e = new JSONObject(); // 新建JSONObject对象
					e.put("title", ((GridEntry) gridItems.get(i)).getTitle());
					e.put("icon", ((GridEntry) gridItems.get(i)).getIcon());
					e.put("type", ((GridEntry) gridItems.get(i)).getType());
					jsonElements.put(e);
				}
			} // 保存数据到Json数组

			o.put("LIST", jsonElements); // 保存数组
			Logger.log(o.toString());

			SharedPreferences.Editor editor = sp.edit(); // 定义编辑器
			editor.putString("USER_GRID", o.toString()); // 将数据放到编辑器中
			// commit writes synchronously, so the value is stored before the caller goes on.
			editor.commit(); // 提交数据

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		com.umeng.update.UmengUpdateAgent.update(this);
		
		// A window feature must be requested before setContentView, so this comes first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_main);

		// 检查是否首次使用，如果是则跳转到引导页面
		SharedPreferences countPreferences = getSharedPreferences("count",
				MODE_PRIVATE);
		// GuidePageActivity's start button sets the "isFirst" flag. Until it does, the guide page
		// is opened and this activity finishes.
		if (!Boolean.valueOf((countPreferences.getBoolean("isFirst", false)))) {
			startActivity(new Intent(GridActivity.this,
					GuidePageActivity.class));
			finish();
		}

		// The items must exist before the adapter below is built over the same list.
		initItems();

		gridView = (GridViews) findViewById(R.id.gridView);
		hintView = (TextView) findViewById(R.id.hintView);
		hintView.setVisibility(View.INVISIBLE);

		gridAdapter = new GridAdapter(this, gridItems);

		// GridViews gets a direct reference to the activity. Its change listener reaches back into
		// gridItems and saveItems.
		gridView.activity = this;
		gridView.setAdapter(gridAdapter);

		gridView.setOnChanageListener(new GridChangeListener(this));

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		View customNav = LayoutInflater.from(this).inflate(R.layout.topbar_item,
				null);
		actionBar.setCustomView(customNav, layout);

		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// 定位
		locationClient = new com.baidu.location.LocationClient(getApplicationContext());
		// Location fixes are delivered to onReceiveLocation in this activity.
		locationClient.registerLocationListener(this);
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		// Turns GPS on, asks for bd09ll coordinates and a fix every 10000 ms (10 s), and requests
		// the address so getCity is filled. The client only starts in onResume.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates and drops any queued retry while the page is hidden. pendingRetry
		// stays set, so onResume can post it again.
		locationClient.stop();
		retryHandler.removeCallbacksAndMessages(null);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationClient.start();
		if (pendingRetry != null) {
			// Removing the retry first keeps only one copy queued, so it won't run twice if it was
			// still posted.
			retryHandler.removeCallbacks(pendingRetry);
			retryHandler.postDelayed(pendingRetry, 1000);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The sensor, network and GPS checks are separate, so a device that fails all three gets
		// three dialogs.
		if (!DeviceChecker.hasSensor(GridActivity.this)) {
			AlertDialog dg = new AlertDialog.Builder(GridActivity.this)
					.setTitle("对不起，手机没有该传感器").create();
			dg.show();
		}

		if (!DeviceChecker.isNetworkAvailable(GridActivity.this)) {
			new AlertDialog.Builder(GridActivity.this)
					.setTitle("网络错误")
					.setMessage("网络连接失败，请确认网络连接")
					.setPositiveButton("设置",
							new OpenSettingsListener(GridActivity.this))
					.setNegativeButton("取消", null).show();
		}

		if (!DeviceChecker.isGpsEnabled(GridActivity.this)) {
			new AlertDialog.Builder(GridActivity.this)
					.setTitle("GPS没有打开，请先打开GPS定位")
					.setPositiveButton("设置",
							new OpenGpsSettingsListener(GridActivity.this))
					.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * 顶栏按钮点击事件监听
	 */
	public void topbtn(View v) {
		switch (v.getId()) {
		case R.id.setting:

			/**
			 * 打开设置页面
			 */
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.search:

			com.umeng.analytics.MobclickAgent.onEvent(this, "ButtonClick", "搜索");

			/**
			 * 打开搜索页面
			 */
			Intent intent = new Intent(this, SearchActivity.class);
			// The city from the last fix, or the default, sets the region for the search page's
			// suggestions.
			intent.putExtra("City", currentCity);
			// Request code 1 must match the check in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}
	}

	enum GridState {
		Idle, Proccess, Cancel
	}

	/** Runs a selection again once a location fix may have arrived. */
	static class RetryItemRunnable implements Runnable {
		private final GridActivity activity;
		private final String itemTitle;

		RetryItemRunnable(GridActivity activity, String itemTitle) {
			this.activity = activity;
			this.itemTitle = itemTitle;
		}

		@Override
		public void run() {
			// Cleared before the call, so a new retry scheduled by onItemSelected becomes the
			// pending one.
			activity.pendingRetry = null;
			// The state is already Proccess, so this call skips the dialog step and either
			// searches or schedules another retry.
			activity.onItemSelected(itemTitle);
		}
	}

	/**
	 * Ends the search: closes the loading dialog, returns the state to Idle and opens the places
	 * found (Baidu's "results") in the AR view under the keyword; says so when nothing was found.
	 */
	static class PlaceSearchCallback extends com.loopj.android.http.JsonHttpResponseHandler {
		private final GridActivity activity;
		private final String itemTitle;

		PlaceSearchCallback(GridActivity activity, String itemTitle) {
			this.activity = activity;
			this.itemTitle = itemTitle;
		}

		/**
		 * Runs first in both onSuccess and onFailure, so the dialog closes and the state is Idle
		 * before any result handling.
		 */
		private void done() {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			activity.state = GridState.Idle;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
			done();
			JSONArray results = response.optJSONArray("results");
			// The raw array goes to ArSensor even when it is null or empty, replacing the earlier
			// places.
			ArSensor.setPlaces(results);
			if (results == null || results.length() == 0) {
				android.widget.Toast.makeText(activity, "附近没有找到" + itemTitle, android.widget.Toast.LENGTH_SHORT).show();
				return;
			}
			java.util.List<LocalMarker> places = new ArrayList<>();
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.optJSONObject(i);
				JSONObject location = result.optJSONObject("location");
				// Each result becomes a marker built from its name and its location lat/lng.
				// optString gives an empty string for a missing uid, address or telephone.
				LocalMarker place = new LocalMarker(result.optString("name"), location.optDouble("lat"), location.optDouble("lng"));
				place.markerId = result.optString("uid");
				place.address = result.optString("address");
				place.phoneNumber = result.optString("telephone");
				JSONObject details = result.optJSONObject("detail_info");
				// Without detail_info, rating and price are 0. For example, a result that holds
				// only a name and a location gets rating 0 and price 0.
				place.rating = details == null ? 0 : (float) details.optDouble("overall_rating", 0);
				place.price = details == null ? 0 : (float) details.optDouble("price", 0);
				places.add(place);
			}
			ArSensor.setMarkers(places);
			// The keyword is passed as the "Title" extra.
			activity.startActivity(new Intent(activity, ARActivity.class).putExtra("Title", itemTitle));
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
			done();
			android.widget.Toast.makeText(activity, "网络错误", android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	/** Keeps the order a drag gives the tiles. */
	static class GridChangeListener implements GridViews.OnChangeListener {
		private final GridActivity activity;

		GridChangeListener(GridActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChange(int from, int to) {
			// Swaps the two tiles instead of shifting the ones between them. For example, a drag
			// from 0 to 2 on [A,B,C] gives [C,B,A].
			java.util.Collections.swap(activity.gridItems, from, to);
			// Saving drops the "添加" tile wherever it now sits, and initItems puts it back at the
			// end on the next start.
			activity.saveItems();
			activity.gridAdapter.notifyDataSetChanged();
		}
	}

	static class OpenSettingsListener implements android.content.DialogInterface.OnClickListener {
		private final Activity activity;

		OpenSettingsListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Opens the system wireless settings so the user can connect to a network.
			activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	static class OpenGpsSettingsListener implements android.content.DialogInterface.OnClickListener {
		private final Activity activity;

		OpenGpsSettingsListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Opens the location source settings, where GPS can be turned on.
			activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}

	/** The "添加" tile opens AddActivity; any other tile searches for its title. */
	static class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final GridActivity activity;

		GridItemClickListener(GridActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// The position indexes gridItems directly, which matches the adapter built over that
			// list.
			String title = ((GridEntry) activity.gridItems.get(position)).getTitle();
			if (title.equals("添加")) {
				activity.startActivity(new Intent(activity, cn.zalsara.suibian.add.AddActivity.class));
				// This activity finishes, so it is not kept underneath AddActivity.
				activity.finish();
			} else {
				activity.onItemSelected(title);
			}
		}
	}
}
