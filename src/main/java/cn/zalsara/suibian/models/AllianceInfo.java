/*
 * Holds one alliance's summary: contribution, camp, top contributors, the place with the most gain
 * and a total level. It is parsed from a server JSON object and can be passed as a Parcelable.
 * fromJson sets each field only when its key is present. Parcel reading and writing share a fixed
 * five-field order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllianceInfo implements Parcelable {

    private int contribution;
    private int camp;
    /**
     * Starts as an empty list, so a parse without the contributors key still returns a non-null
     * list. The Parcel constructor, however, takes whatever createTypedArrayList gives back.
     */
    private List<ContributionInfo> maxContributionUsers = new ArrayList<>();
    private GeoPlace maxGainPoi;
    private int totalLevel;

    public AllianceInfo() {
    }

    public static AllianceInfo fromJson(JSONObject json) throws JSONException {
        AllianceInfo alliance = new AllianceInfo();
        if (!json.isNull("contribution")) {
            alliance.setContribution(json.optInt("contribution"));
        }
        if (!json.isNull("camp")) {
            // The key is known to be present and non-null here. getInt still throws JSONException
            // if the value cannot be read as an int, whereas contribution above uses optInt and
            // falls back to 0.
            alliance.setCamp(json.getInt("camp"));
        }
        // The key string is matched exactly as written. A different spelling from the server would
        // leave the default empty list.
        if (!json.isNull("max_contribution_uesrs")) {
            List<ContributionInfo> maxContributionsUsers = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray("max_contribution_uesrs");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed on unchanged.
                JSONObject contributionJson = jsonArray.optJSONObject(i);
                maxContributionsUsers.add(ContributionInfo.fromJson2(contributionJson));
            }
            alliance.setMaxContributionUsers(maxContributionsUsers);
        }
        if (!json.isNull("max_gain_poi")) {
            alliance.setMaxGainPoi(GeoPlace.parse(json.optJSONObject("max_gain_poi")));
        }
        if (!json.isNull("total_level")) {
            // totalLevel is parsed and parcelled.
            alliance.setTotalLevel(json.getInt("total_level"));
        }
        return alliance;
    }

    /**
     * The order must mirror writeToParcel: contribution, camp, contributor list, place,
     * totalLevel.
     */
    protected AllianceInfo(Parcel in) {
        contribution = in.readInt();
        camp = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so this field can
        // be null after unparcelling.
        maxContributionUsers = in.createTypedArrayList(ContributionInfo.CREATOR);
        maxGainPoi = in.readParcelable(GeoPlace.class.getClassLoader());
        totalLevel = in.readInt();
    }

    public static final Creator<AllianceInfo> CREATOR = new Creator<AllianceInfo>() {
        @Override
        public AllianceInfo createFromParcel(Parcel in) {
            return new AllianceInfo(in);
        }

        @Override
        public AllianceInfo[] newArray(int size) {
            return new AllianceInfo[size];
        }
    };

    public int getContribution() {
        return contribution;
    }

    public int getCamp() {
        return camp;
    }

    public GeoPlace getMaxGainPoi() {
        return maxGainPoi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ContributionInfo> getMaxContributionUsers() {
        return maxContributionUsers;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public void setMaxGainPoi(GeoPlace maxGainPoi) {
        this.maxGainPoi = maxGainPoi;
    }

    public void setMaxContributionUsers(List<ContributionInfo> maxContributionUsers) {
        this.maxContributionUsers = maxContributionUsers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contribution);
        dest.writeInt(camp);
        dest.writeTypedList(maxContributionUsers);
        dest.writeParcelable(this.maxGainPoi, flags);
        dest.writeInt(totalLevel);
    }
}
