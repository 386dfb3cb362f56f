package cn.zalsara.suibian.models;

import org.json.JSONObject;

/**
 * An event of the city guide: a picture in the events list that opens its page.
 */
public class Event {

    public String title;
    public String url;
    public String imageUrl;

    public static Event fromJson(JSONObject json) {
        Event event = new Event();
        event.title = json.optString("Title");
        event.url = json.optString("Url");
        // No picture leaves imageUrl null.
        event.imageUrl = json.isNull("ImageUrl") ? null : json.optString("ImageUrl");
        return event;
    }
}
