/*
 * Reports the outcome of occupying a POI, with the chosen prop, a seed and the victory flag, and
 * parses the reward bundle from the reply's results. On delivery it also shows a tip for the
 * rewards and lowers the player's speed, attack and defense buff counters by one each.
 */
package cn.zalsara.suibian.request;

import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.PopTipsManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OccupyPoiRequest extends ApiRequest<RewardBundle> {

    private String propId;
    private String poiId;
    private boolean victory;
    private int seed;

    public OccupyPoiRequest(String poiId, String propId, int seed,
                            boolean victory,
                            Listener<RewardBundle> listener,
                            ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/OccupyBasePoi", listener, errorListener);
        this.propId = propId;
        this.poiId = poiId;
        this.victory = victory;
        this.seed = seed;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardBundle> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        return successResponse(RewardBundle.fromJson(response.optJSONObject("results")), networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("victory", victory ? "1" : "0");
        map.put("poi_id", poiId);
        // A null prop id is sent as an empty string so the key is always present; victory becomes
        // "1" or "0" and the seed its decimal text.
        map.put("prop_id", propId == null ? "" : propId);
        map.put("seed", String.valueOf(seed));
    }

    @Override
    protected void deliverResponse(RewardBundle response) {
        // The tip and the three decrements run on every delivery after the base one, whatever the
        // reward contents, including a null bundle.
        super.deliverResponse(response);
        PopTipsManager.getInstance().showTip(1, response);
        PlayerState.getInstance().speedBuffCount--;
        PlayerState.getInstance().attackBuffCount--;
        PlayerState.getInstance().defenseBuffCount--;
    }
}
