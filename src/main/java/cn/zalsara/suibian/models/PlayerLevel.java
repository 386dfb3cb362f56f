/*
 * Holds a player's level, current and next experience as ints, a list of Product props and a
 * new-world flag. It is built from JSON or from a Parcel. fromJson fills each field only for keys
 * that are present and not null, and the props list is replaced only when a "props" key exists.
 * The parcel writes the props as a typed list, so restoring it relies on Product.CREATOR.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLevel implements Parcelable {

    private int level;
    private int currentExp;
    private int nextExp;
    /**
     * Starts as an empty list, so getProps on a fresh or unparsed instance returns an empty list
     * rather than null.
     */
    private List<Product> props = new ArrayList<>();
    private boolean newWorld;

    public PlayerLevel() {

    }

    public List<Product> getProps() {
        return props;
    }

    public int getLevel() {
        return level;
    }

    public boolean isNewWorld() {
        return newWorld;
    }

    public void setCurrentExp(int currentExp) {
        this.currentExp = currentExp;
    }

    public void setProps(List<Product> props) {
        this.props = props;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public static PlayerLevel fromJson(JSONObject json) throws JSONException {
        PlayerLevel profile = new PlayerLevel();

        if (!json.isNull("level"))
            profile.setLevel(json.optInt("level"));

        if (!json.isNull("current_empirical"))
            profile.setCurrentExp(json.optInt("current_empirical"));

        if (!json.isNull("next_empirical"))
            profile.setNextExp(json.optInt("next_empirical"));

        // Each array element must be a JSON object. getJSONObject throws JSONException otherwise,
        // and that aborts the whole parse.
        if (!json.isNull("props")) {
            JSONArray array = json.optJSONArray("props");
            List<Product> list = new ArrayList<>();
            // Products are added in array order, so index i in the list matches index i in the
            // response.
            for (int index = 0; index < array.length(); index++)
                list.add(Product.fromJson(array.getJSONObject(index)));

            profile.setProps(list);
        }

        // newWorld has no setter, so fromJson assigns it directly.
        if (!json.isNull("new_world"))
            profile.newWorld = json.optBoolean("new_world");

        return profile;
    }

    /**
     * createTypedArrayList rebuilds each element with Product.CREATOR. If a null list was written,
     * it reads back as null.
     */
    protected PlayerLevel(Parcel in) {
        level = in.readInt();
        currentExp = in.readInt();
        nextExp = in.readInt();
        props = in.createTypedArrayList(Product.CREATOR);
        newWorld = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(currentExp);
        dest.writeInt(nextExp);
        dest.writeTypedList(props);
        dest.writeByte((byte)(newWorld ? 1 : 0));
    }

    public static final Creator<PlayerLevel> CREATOR = new Creator<PlayerLevel>() {
        @Override
        public PlayerLevel createFromParcel(Parcel in) {
            return new PlayerLevel(in);
        }

        @Override
        public PlayerLevel[] newArray(int size) {
            return new PlayerLevel[size];
        }
    };

}
