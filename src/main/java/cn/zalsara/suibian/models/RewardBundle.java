/*
 * Groups reward items and an optional level-up parsed from JSON, and passes them between
 * components as a Parcelable. ActionResult builds it from its own top-level response object.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardBundle implements Parcelable {
    private List<Product> props = new ArrayList<>();
    private PlayerLevel levelUp;

    public RewardBundle() {
    }

    /**
     * A null argument gives an empty bundle with an empty props list and a null level-up. Missing
     * keys leave the same defaults.
     */
    public static RewardBundle fromJson(JSONObject reward) throws JSONException {
        RewardBundle attributes = new RewardBundle();
        if (reward != null) {
            if (!reward.isNull("props")) {
                List<Product> props = new ArrayList<>();
                JSONArray propsJson = reward.optJSONArray("props");
                for (int i = 0; i < propsJson.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and
                    // Product.fromJson receives that null.
                    props.add(Product.fromJson(propsJson.optJSONObject(i)));
                }
                attributes.setProps(props);
            }
            if (!reward.isNull("levelup")) {
                attributes.setLevelUp(PlayerLevel.fromJson(reward.optJSONObject("levelup")));
            }
        }

        return attributes;
    }

    /**
     * The order must mirror writeToParcel: typed list first, then the level-up parcelable.
     */
    protected RewardBundle(Parcel in) {
        props = in.createTypedArrayList(Product.CREATOR);
        levelUp = in.readParcelable(PlayerLevel.class.getClassLoader());
    }

    public static final Creator<RewardBundle> CREATOR = new Creator<RewardBundle>() {
        @Override
        public RewardBundle createFromParcel(Parcel in) {
            return new RewardBundle(in);
        }

        @Override
        public RewardBundle[] newArray(int size) {
            return new RewardBundle[size];
        }
    };

    public List<Product> getProps() {
        return props;
    }

    public PlayerLevel getLevelUp() {
        return levelUp;
    }

    public void setProps(List<Product> props) {
        this.props = props;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(props);
        dest.writeParcelable(this.levelUp, flags);
    }

    public void setLevelUp(PlayerLevel levelUp) {
        this.levelUp = levelUp;
    }
}
