/*
 * Parses update details from JSON: a status, change notes, a version string and a download
 * address.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
    public String updateContent;
    public String currentVersion;
    public String downloadUrl;
    public Integer status;

    public static UpdateInfo fromJson(JSONObject jsonData) throws JSONException {
        UpdateInfo updateInfo = new UpdateInfo();
        // optInt returns 0 when "status" is missing, so status is never null after fromJson. Only
        // "update_content" is required and throws if absent; the optString fields fall back to an
        // empty string.
        updateInfo.status = jsonData.optInt("status");
        updateInfo.updateContent = jsonData.getString("update_content");
        updateInfo.currentVersion = jsonData.optString("current_version");
        updateInfo.downloadUrl = jsonData.optString("download_url");
        return updateInfo;
    }
}
