/*
 * Holds the outcome of a prop action: a success flag, a message to show, the diamond count and the
 * resulting Product list. It parses from the top-level JSON object with no "results" wrapper and
 * round-trips through a Parcel. Absent or null keys leave false, null, 0 and an empty list.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropResult implements Parcelable {

    private boolean success;
    private String message;
    private int diamondCount;
    private List<Product> props = new ArrayList<>();

    public PropResult() {

    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public List<Product> getProps() {
        return this.props;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public void setProps(List<Product> props) {
        this.props = props;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reads success, show_message and diamond_count leniently with the opt getters, then builds
     * the props list only if the array has elements.
     */
    public static PropResult fromJson(JSONObject json) {
        PropResult profile = new PropResult();

        if (!json.isNull("success"))
            profile.setSuccess(json.optBoolean("success"));

        // The JSON key is show_message, but it is stored as message.
        if (!json.isNull("show_message"))
            profile.setMessage(json.optString("show_message"));

        if (!json.isNull("diamond_count"))
            profile.setDiamondCount(json.optInt("diamond_count"));

        if (!json.isNull("props")) {
            JSONArray array = json.optJSONArray("props");
            int count = array.length();

            // An empty "props" array leaves the initial empty list in place instead of installing
            // a new one.
            if (count > 0) {
                List<Product> propList = new ArrayList<>();

                for (int index = 0; index < count; index++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is handed on to Product.fromJson.
                    Product p = Product.fromJson(array.optJSONObject(index));
                    propList.add(p);
                }

                profile.setProps(propList);
            }
        }

        return profile;
    }

    /**
     * The order is one flag byte, a string, an int, then a typed list. writeToParcel must use the
     * same sequence.
     */
    protected PropResult(Parcel in) {
        success = in.readByte() != 0;
        message = in.readString();
        diamondCount = in.readInt();
        props = in.createTypedArrayList(Product.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(success ? 1 : 0));
        dest.writeString(message);
        dest.writeInt(diamondCount);
        dest.writeTypedList(props);
    }

    public static final Creator<PropResult> CREATOR = new Creator<PropResult>() {
        @Override
        public PropResult createFromParcel(Parcel in) {
            return new PropResult(in);
        }

        @Override
        public PropResult[] newArray(int size) {
            return new PropResult[size];
        }
    };

}
