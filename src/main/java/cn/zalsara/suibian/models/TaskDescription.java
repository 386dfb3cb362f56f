/*
 * Parses a task's id, texts, class, hour and position from JSON into public fields.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDescription {
    public String taskId;
    public String describe;
    public String describeDetail;
    public int taskClass;
    public int hour;
    public int position;

    /**
     * All six keys are required. getString and getInt throw JSONException when a key is missing or
     * its value cannot be converted, so a partial object yields no result.
     */
    public static TaskDescription fromJson(JSONObject descriptionData) throws JSONException {
        TaskDescription taskDescription = new TaskDescription();
        taskDescription.taskId = descriptionData.getString("task_id");
        taskDescription.describe = descriptionData.getString("describe");
        taskDescription.taskClass = descriptionData.getInt("task_class");
        taskDescription.hour = descriptionData.getInt("hour");
        taskDescription.position = descriptionData.getInt("position");
        taskDescription.describeDetail = descriptionData.getString("describe_detail");
        return taskDescription;
    }

}
