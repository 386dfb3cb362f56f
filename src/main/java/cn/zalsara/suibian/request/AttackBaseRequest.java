/*
 * Sends a signed attack on an enemy base with the prop used and the outcome, and reads the reply's
 * results into a RewardBundle. On delivery it shows a tip, lowers each of the three buff counters
 * in PlayerState by one, and only then calls the listener.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.utils.PopTipsManager;

// 攻击据点
public class AttackBaseRequest extends ApiRequest<RewardBundle> {
    private String propId;
    private String enemyId;
    private boolean victory;

    public AttackBaseRequest(String enemyId, String propId, boolean victory,
                              Response.Listener<RewardBundle> listener,
                              Response.ErrorListener errorListener) {
        super(Request.Method.POST, ApiClient.getBaseUrl() + "/api/base/AttackBase",
                listener, errorListener);
        this.propId = propId;
        this.enemyId = enemyId;
        this.victory = victory;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<RewardBundle> parseResponse(JSONObject jsonObject,
                                                   NetworkResponse response) throws JSONException {
        // optJSONObject gives null rather than throwing when results is absent.
        JSONObject results = jsonObject.optJSONObject("results");
        RewardBundle rewardBundle = RewardBundle.fromJson(results);
        return successResponse(rewardBundle, response);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The boolean goes out as "1" or "0".
        params.put("victory", victory ? "1" : "0");
        params.put("enemy_id", enemyId);
        // A null prop is sent as an empty string, so the field is always present.
        params.put("prop_id", propId == null ? "" : propId);
    }

    @Override
    protected void deliverResponse(RewardBundle response) {
        PopTipsManager.getInstance().showTip(1, response);

        // Each counter drops by one per delivered attack and stops at zero; e.g. 2 becomes 1, and
        // 0 stays 0.
        if (PlayerState.getInstance().speedBuffCount > 0) {
            PlayerState.getInstance().speedBuffCount--;
        }
        if (PlayerState.getInstance().attackBuffCount > 0) {
            PlayerState.getInstance().attackBuffCount--;
        }
        if (PlayerState.getInstance().defenseBuffCount > 0) {
            PlayerState.getInstance().defenseBuffCount--;
        }

        // Called last, so the listener already sees the lowered buff counts.
        super.deliverResponse(response);
    }
}
