/*
 * Extends UserProfile with a contribution amount, built from JSON through fromJson2 or from a
 * Parcel through CREATOR. The superclass reads and writes its own fields first and this class
 * appends contribution after them, so the Parcel layout is the parent's layout followed by one
 * long.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionInfo extends UserProfile {
    public static final Parcelable.Creator<ContributionInfo> CREATOR = new Parcelable.Creator<ContributionInfo>() {
        @Override
        public ContributionInfo createFromParcel(Parcel source) {
            return new ContributionInfo(source);
        }

        @Override
        public ContributionInfo[] newArray(int size) {
            return new ContributionInfo[size];
        }
    };
    private long contribution;

    /**
     * super(in) has to run first because the parent's fields come first in the stream; the
     * contribution long is read last.
     */
    protected ContributionInfo(Parcel in) {
        super(in);
        this.contribution = in.readLong();
    }

    /**
     * Reached through fromJson2, which turns a null object into a null result instead of throwing.
     * A missing or JSON-null contribution leaves the value at 0.
     */
    private ContributionInfo(JSONObject json) throws JSONException {
        super(json);
        if (!json.isNull("contribution")) {
            setContribution(json.optLong("contribution"));
        }
    }

    public static ContributionInfo fromJson2(JSONObject json) throws JSONException {
        return json == null ? null : new ContributionInfo(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getContribution() {
        return contribution;
    }

    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields to match the read order in the Parcel constructor.
        dest.writeLong(this.contribution);
    }
}
