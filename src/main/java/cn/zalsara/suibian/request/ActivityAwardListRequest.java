package cn.zalsara.suibian.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import c.b.a.j;
import c.b.a.p;

import cn.zalsara.suibian.models.Notice;

public class ActivityAwardListRequest extends ApiRequest<List<Notice>> {
    public ActivityAwardListRequest(p.b_2<List<Notice>> listener, p.a_2 errorListener) {
        super(1, ApiClient.getBaseUrl() + "/api/message/activityandaward", listener, errorListener);
    }

    @Override
    protected int getAuthLevel() {
        return 1;
    }

    /**
     * An empty "results" array passes a null list to the listener, not an empty one. A missing
     * array throws at length().
     */
    @Override
    protected p<List<Notice>> parseResponse(JSONObject jsonObject, j response) {
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        int length = jsonArray.length();
        List<Notice> notices = null;

        // Callers must handle null when there are no notices.
        if (length > 0) {
            notices = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                notices.add(Notice.fromJson(data));
            }
        }

        return successResponse(notices, response);
    }
}
