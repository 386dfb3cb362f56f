/*
 * Fetches details for a map marker and turns the reply into one of four model types, chosen by the
 * category string in results: "multi" gives OccupyInfo, "single" Stronghold, "ore" OreRecord and
 * "base" MineInfo. Each model is linked back to the marker that was sent, through setStock or
 * setArmy. The "base" case also copies three counts from equipment_status into PlayerState. The
 * listener receives a plain Object and must check its runtime type. It receives null when the
 * reply is null or the category is missing, null, empty or unknown.
 */
package cn.zalsara.suibian.request;

import android.text.TextUtils;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.OreRecord;
import cn.zalsara.suibian.models.Stronghold;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupyDetailRequest extends ApiRequest<Object> {
    /**
     * This marker supplies the id, category and coordinates for the request, and every parsed
     * model is attached to it.
     */
    private DefaultMarker poi;

    public OccupyDetailRequest(DefaultMarker poi, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/occupy/occupydetail", listener, errorListener);
        this.poi = poi;
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    @Override
    protected Response<Object> parseResponse(JSONObject response, NetworkResponse networkResponse) throws JSONException {
        Object result = null;
        if (response != null) {
            JSONObject resultsJson = response.getJSONObject("results");
            // isNull is true both for a missing key and for JSON null, so either case skips
            // parsing and leaves result null.
            if (!resultsJson.isNull("category")) {
                String category = resultsJson.optString("category");
                if (!TextUtils.isEmpty(category)) {
                    // -1 marks an unrecognised category. None of the branches below match it, so
                    // result stays null.
                    int categoryId = -1;
                    switch (category) {
                        case "multi":
                            categoryId = 0;
                            break;
                        case "single":
                            categoryId = 1;
                            break;
                        case "ore":
                            categoryId = 2;
                            break;
                        case "base":
                            categoryId = 3;
                            break;
                    }
                    if (categoryId == 0) {
                        OccupyInfo occupyInfo = OccupyInfo.fromJson(resultsJson);
                        result = occupyInfo;
                        occupyInfo.setStock(poi);
                    } else if (categoryId == 1) {
                        Stronghold stronghold = Stronghold.fromJson(resultsJson);
                        result = stronghold;
                        stronghold.setArmy(poi);
                    } else if (categoryId == 2) {
                        OreRecord oreRecord = OreRecord.fromJson(resultsJson);
                        result = oreRecord;
                        oreRecord.setStock(poi);
                    } else if (categoryId == 3) {
                        JSONArray equipmentStatus = resultsJson.getJSONArray("equipment_status");
                        // The three counts are copied only when the array has exactly three
                        // entries, taken in the order attack, defense, speed. Any other length
                        // leaves the previous PlayerState values unchanged. Integer.parseInt runs
                        // on each entry's text and throws NumberFormatException for a value such
                        // as 1.5.
                        if (equipmentStatus.length() == 3) {
                            PlayerState.getInstance().attackBuffCount = Integer.parseInt(equipmentStatus.get(0).toString());
                            PlayerState.getInstance().defenseBuffCount = Integer.parseInt(equipmentStatus.get(1).toString());
                            PlayerState.getInstance().speedBuffCount = Integer.parseInt(equipmentStatus.get(2).toString());
                        }
                        // MineInfo is parsed after the buff counts are stored, so a bad count
                        // stops the parse before any model is built.
                        MineInfo mineInfo = MineInfo.fromJson(resultsJson);
                        result = mineInfo;
                        mineInfo.setArmy(poi);
                    }
                }
            }
        }
        return successResponse(result, networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // The marker's coordinates are sent as their String.valueOf text, next to its id and
        // category.
        params.put("poi_id", poi.markerId);
        params.put("category", poi.category);
        params.put("lat", String.valueOf(poi.getLatitude()));
        params.put("lng", String.valueOf(poi.getLongitude()));
    }
}
