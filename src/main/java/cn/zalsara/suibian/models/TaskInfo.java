/*
 * Parses a task's name and its remaining and total counts from JSON, together with a user profile
 * built from the same object.
 */
package cn.zalsara.suibian.models;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfo {
    public UserProfile detail;
    public String taskName;
    public long surplusTimes;
    public long totalTimes;
    public Date endTime;

    public static TaskInfo fromJson(JSONObject jsonData) throws JSONException {
        TaskInfo taskInfo = new TaskInfo();
        // The profile is constructed from the whole task object, not from a nested key.
        taskInfo.detail = new UserProfile(jsonData);
        taskInfo.taskName = jsonData.getString("task_name");
        taskInfo.surplusTimes = jsonData.getLong("surplus_times");
        taskInfo.totalTimes = jsonData.getLong("total_times");
        return taskInfo;
    }
}
