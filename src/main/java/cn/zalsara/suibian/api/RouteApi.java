package cn.zalsara.suibian.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Baidu place search for the category grid and walking routes for the AR view, in the form of SearchActivity's suggestion request
 * (same host and key placeholder).
 */
public class RouteApi {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/** Baidu's web API address is a setting: the system property suibian.baiduUrl, else Baidu's host. */
	public static String baseUrl() {
		return System.getProperty("suibian.baiduUrl", "http://api.map.baidu.com");
	}

	/** Places matching keyword within 2 km of lat/lng, page pageNum (20 a page). */
	public static void searchNearby(String keyword, double lat, double lng, int pageNum,
			AsyncHttpResponseHandler handler) {
		String url = baseUrl() + "/place/v2/search?query=" + keyword + "&location=" + lat
				+ "," + lng + "&radius=2000&scope=2&page_size=20&page_num=" + pageNum
				+ "&output=json&ak=YOUR_BAIDU_AK";
		client.get(url, handler);
	}

	/** Baidu's walking route from lat/lng to toLat/toLng (bd09ll), with its steps. */
	public static void fetchRoute(double lat, double lng, double toLat, double toLng,
			AsyncHttpResponseHandler handler) {
		String url = baseUrl() + "/direction/v1?mode=walking&origin=" + lat + "," + lng
				+ "&destination=" + toLat + "," + toLng + "&coord_type=bd09ll&output=json&ak=YOUR_BAIDU_AK";
		client.get(url, handler);
	}
}
