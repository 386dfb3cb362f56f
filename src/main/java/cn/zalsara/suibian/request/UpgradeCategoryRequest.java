/*
 * Upgrades a category, given as a string, and parses the reply into an UpgradeResult. After the
 * superclass delivery, the profile gold is replaced with the result's total gold, but only for a
 * non-null result that reports an upgrade.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.UpgradeResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeCategoryRequest extends ApiRequest<UpgradeResult> {

    private String category;

    public UpgradeCategoryRequest(String category, Response.Listener<UpgradeResult> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/upgrade/category", listener, errorListener);
        this.category = category;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<UpgradeResult> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        // The whole reply object is passed to UpgradeResult.fromJson, not a "results" sub-object
        // as in most requests here.
        UpgradeResult result = UpgradeResult.fromJson(response);
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("category", category);
    }

    @Override
    protected void deliverResponse(UpgradeResult upgradeResult) {
        // Delivery comes first, so this result's gold update has not yet been applied while the
        // superclass delivery runs.
        super.deliverResponse(upgradeResult);
        if (upgradeResult != null && upgradeResult.isUpgrade()) {
            // The gold setter receives the total gold value from the result.
            UserProfile.getInstance().setGold(upgradeResult.getTotalGold());
        }
    }
}
