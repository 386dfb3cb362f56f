/*
 * Wraps the lord profile together with two flags parsed from JSON. It can be passed between
 * components through Parcel, with the profile first and then the two flags as bytes.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LordState implements Parcelable {
    private UserProfile lord;
    private boolean unlock;
    private boolean send;

    public LordState() {
    }

    /**
     * Each key is optional. A missing or null key leaves the lord null and the flags false.
     */
    public static LordState fromJson(JSONObject json ) throws JSONException {
        LordState lordState = new LordState();

        if (!json.isNull("lord")) {
            // getJSONObject throws JSONException when "lord" is present but is not an object.
            lordState.setLord(UserProfile.fromJson(json.getJSONObject("lord")));
        }
        if (!json.isNull("unlock")) {
            lordState.setUnlock(json.optBoolean("unlock"));
        }
        if (!json.isNull("send")) {
            lordState.setSend(json.optBoolean("send"));
        }

        return lordState;
    }

    /**
     * The order must match writeToParcel: profile, then unlock, then send, with each boolean
     * stored as a 0 or 1 byte.
     */
    protected LordState(Parcel in) {
        lord = in.readParcelable(UserProfile.class.getClassLoader());
        unlock = in.readByte() != 0;
        send = in.readByte() != 0;
    }

    public static final Creator<LordState> CREATOR = new Creator<LordState>() {
        @Override
        public LordState createFromParcel(Parcel in) {
            return new LordState(in);
        }

        @Override
        public LordState[] newArray(int size) {
            return new LordState[size];
        }
    };

    public UserProfile getLord() {
        return lord;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lord, flags);
        dest.writeByte((byte) (unlock ? 1 : 0));
        dest.writeByte((byte) (send ? 1 : 0));
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setLord(UserProfile lord) {
        this.lord = lord;
    }
}
