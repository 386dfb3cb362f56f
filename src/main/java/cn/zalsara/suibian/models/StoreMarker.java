/*
 * Adds store details to DefaultMarker: address, phone, rating, price, introduction, images,
 * promotion text and four feature flags. fromJson builds it from a point-of-interest JSON object
 * and returns null unless a location, a name and both coordinates are present. Marker fields come
 * from the top level and store fields from the nested "category_detail" object. Parceling writes
 * the DefaultMarker fields first through super, then this class's fields in a fixed order that
 * does not follow their declaration order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreMarker extends DefaultMarker {

    public String address;
    public String telephone;
    /**
     * Set only together with imageUrls, to the list's first element.
     */
    public String firstImageUrl;
    public String introduction;
    public float overallRating;
    public float price;
    /**
     * Stays null unless "image_urls" holds at least one entry.
     */
    public List<String> imageUrls;

    public String promotionInformation;

    public boolean groupBuy;
    public boolean discount;
    public boolean recommend;
    public boolean book;

    public StoreMarker() {

    }

    public StoreMarker(String locationName, double latitude, double longitude) {
        super(locationName, latitude, longitude);
    }

    public static StoreMarker fromJson(JSONObject json) throws JSONException {
        // A missing location returns null quietly instead of throwing.
        if (json.isNull("location"))
            return null;

        JSONObject location = json.getJSONObject("location");

        // Name, latitude and longitude are all required. If any is null, the method skips to the
        // null return at the end.
        if (!json.isNull("name") && !location.isNull("lat") && !location.isNull("lng")) {
            StoreMarker chosen = new StoreMarker(json.getString("name"),
                    location.getDouble("lat"), location.getDouble("lng"));

            if (!json.isNull("poi_id"))
                chosen.markerId = json.optString("poi_id");

            if (!json.isNull("category"))
                chosen.category = json.optString("category");

            if (!json.isNull("data_source"))
                chosen.dataSource = json.optString("data_source");

            if (!json.isNull("camp_color"))
                chosen.campColor = json.optString("camp_color");

            // optInt turns a non-numeric level or defense into 0 rather than failing the parse.
            if (!json.isNull("level"))
                chosen.level = json.optInt("level");

            if (!json.isNull("defense"))
                chosen.defense = json.optInt("defense");

            // getJSONObject throws JSONException if category_detail is present but not an object.
            if (!json.isNull("category_detail")) {
                JSONObject details = json.getJSONObject("category_detail");

                if (!details.isNull("address"))
                    chosen.address = details.getString("address");

                if (!details.isNull("telephone"))
                    chosen.telephone = details.getString("telephone");

                // optDouble falls back to 0.0 for unreadable values, and the result is narrowed to
                // float. For example, 12.5 stays 12.5f.
                if (!details.isNull("price"))
                    chosen.price = (float)details.optDouble("price", 0.0);

                if (!details.isNull("overall_rating"))
                    chosen.overallRating = (float)details.optDouble("overall_rating", 0.0);

                if (!details.isNull("introduction"))
                    chosen.introduction = details.getString("introduction");

                if (!details.isNull("image_urls")) {
                    JSONArray imageUrlsArray = details.getJSONArray("image_urls");
                    List<String> imageUrls = new ArrayList<>();

                    for (int index = 0; index < imageUrlsArray.length(); index++)
                        imageUrls.add(imageUrlsArray.getString(index));

                    // An empty array leaves both imageUrls and firstImageUrl null, so callers can
                    // test either one for "no images".
                    if (imageUrls.size() > 0) {
                        chosen.imageUrls = imageUrls;
                        chosen.firstImageUrl = imageUrls.get(0);
                    }
                }

                // These flags are numeric. Only 1 means true, 0 or 2 mean false, and a non-numeric
                // value makes getInt throw JSONException.
                if (!details.isNull("group_buy"))
                    chosen.groupBuy = details.getInt("group_buy") == 1;

                if (!details.isNull("recommend"))
                    chosen.recommend = details.getInt("recommend") == 1;

                if (!details.isNull("discount"))
                    chosen.discount = details.getInt("discount") == 1;

                if (!details.isNull("book"))
                    chosen.book = details.getInt("book") == 1;
            }

            if (!json.isNull("promotion_information"))
                chosen.promotionInformation = json.getString("promotion_information");

            // Unlike the detail flags, these are JSON booleans read with getBoolean. A value that
            // is neither a boolean nor "true"/"false" throws.
            if (!json.isNull("is_auth"))
                chosen.isAuth = json.getBoolean("is_auth");

            if (!json.isNull("is_promotion"))
                chosen.isPromotion = json.getBoolean("is_promotion");

            return chosen;
        }

        return null;
    }

    /**
     * Reads after super, in writeToParcel's order: overallRating before price, then introduction
     * before firstImageUrl. This differs from the field declarations.
     */
    protected StoreMarker(Parcel in) {
        super(in);
        address = in.readString();
        telephone = in.readString();
        overallRating = in.readFloat();
        price = in.readFloat();
        introduction = in.readString();
        firstImageUrl = in.readString();
        // If writeStringList was given null, createStringArrayList returns null, so a marker
        // without images keeps imageUrls null.
        imageUrls = in.createStringArrayList();
        groupBuy = in.readByte() != 0;
        discount = in.readByte() != 0;
        recommend = in.readByte() != 0;
        book = in.readByte() != 0;
        promotionInformation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeFloat(overallRating);
        dest.writeFloat(price);
        dest.writeString(introduction);
        dest.writeString(firstImageUrl);
        dest.writeStringList(imageUrls);
        dest.writeByte((byte)(groupBuy ? 1 : 0));
        dest.writeByte((byte)(discount ? 1 : 0));
        dest.writeByte((byte)(recommend ? 1 : 0));
        dest.writeByte((byte)(book ? 1 : 0));
        dest.writeString(promotionInformation);
    }

    public static final Parcelable.Creator<StoreMarker> CREATOR = new Parcelable.Creator<StoreMarker>() {
        @Override
        public StoreMarker createFromParcel(Parcel in) {
            return new StoreMarker(in);
        }

        @Override
        public StoreMarker[] newArray(int size) {
            return new StoreMarker[size];
        }
    };

}
