/*
 * Sends the chosen class id to the choose-color endpoint as the form field "class_id". Any reply
 * that reaches parsing is reported as an empty-string success, without reading the body.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class ChooseColorRequest extends ApiRequest<String> {
    private int classId;

    public ChooseColorRequest(int id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiClient.getBaseUrl() + "/api/base/choosecolor", listener, errorListener);
        this.classId = id;
    }

    @Override
    protected int getAuthLevel() {
        return 2;
    }

    @Override
    protected Response<String> parseResponse(JSONObject response, NetworkResponse networkResponse) {
        return successResponse("", networkResponse);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // Concatenating with an empty string turns the int into its decimal text, the same result
        // String.valueOf would give.
        map.put("class_id", classId + "");
    }
}
