/*
 * Holds a map waypoint's game data: id, category, source, camp color, level, defense and flags. It
 * is parcelable so Android components can pass it along. Three resolvers compare the current
 * campColor with the side that owns a stronghold, route or plot, and return the color to switch
 * to, or null when nothing changes. The owner and plot resolvers read the signed-in account from
 * the data package's UserProfile singleton, so the player's own items resolve to "green".
 * Parceling writes the superclass fields first, then this class's fields in one fixed order, which
 * the Parcel constructor reads back the same way.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.map.Waypoint;
import cn.zalsara.suibian.data.UserProfile;

public class DefaultMarker extends Waypoint {

    public String markerId;
    public String category;
    public String dataSource;
    /**
     * The resolvers compare this with "green", "red", "blue" and "black". When it is null, every
     * resolver returns null.
     */
    public String campColor;
    public int level;
    public int defense;
    public long timestamp;
    public boolean isAuth;
    public boolean isPromotion;

    public DefaultMarker() {

    }

    public DefaultMarker(String locationName, double latitude, double longitude) {
        super(locationName, latitude, longitude);
    }

    @Override
    public String toString() {
        return "DefaultMarker{" +
                "markerId='" + markerId + '\'' +
                ", category=" + category +
                '}';
    }

    /**
     * Returns null when there is no camp color, stronghold or card, or when the marker is already
     * green. A card whose user id equals the account's id gives "green". Otherwise camp 0, 1 and 2
     * map to red, blue and black, and the result is null when the marker already shows that color.
     * For example, campColor "red" with camp 1 gives "blue", and campColor "blue" with camp 1
     * gives null.
     */
    public String resolveColorForOwner(Stronghold stronghold) {
        if (campColor == null || stronghold == null || stronghold.getCard() == null || campColor.equals("green"))
            return null;

        Account account = UserProfile.getInstance().getAccount();
        // getUserId() is dereferenced without a null check here.
        if (account != null && stronghold.getCard().getUserId().equals(account.userIdentifier))
            return "green";

        // Any camp number other than 0, 1 or 2 falls to default and changes nothing.
        switch (stronghold.getCard().getCamp()) {
            case 0:
                return campColor.equals("red") ? null : "red";
            case 1:
                return campColor.equals("blue") ? null : "blue";
            case 2:
                return campColor.equals("black") ? null : "black";
            default:
                return null;
        }
    }

    /**
     * Unlike the other two resolvers, this one never checks the signed-in account, and camp 2
     * gives null here rather than "black".
     */
    public String resolveColorForRoute(OccupyInfo occupyInfo) {
        if (campColor == null || occupyInfo == null)
            return null;

        if (campColor.equals("green"))
            return null;

        // A route with no occupants resolves to "black", or to null if it is already black.
        if (occupyInfo.getOccupants().size() == 0)
            return campColor.equals("black") ? null : "black";

        // Only the first occupant decides the color. Any others in the list are ignored.
        Occupant occupant = occupyInfo.getOccupants().get(0);

        switch (occupant.getUser().getCamp()) {
            case 0:
                return campColor.equals("red") ? null : "red";
            case 1:
                return campColor.equals("blue") ? null : "blue";
            case 2:
            default:
                return null;
        }
    }

    /**
     * Unlike the other resolvers, this falls back to "black" even when campColor is already black,
     * so it returns null only in the early exits or when a camp 0 or 1 plot already has its color.
     */
    public String resolveColorForPlot(OreRecord oreRecord) {
        if (campColor == null || oreRecord == null || oreRecord.getUser() == null || campColor.equals("green"))
            return null;

        Account account = UserProfile.getInstance().getAccount();
        if (account != null && account.userIdentifier.equals(oreRecord.getUser().getUserId()))
            return "green";

        // A plot user with a null id skips the camp mapping and falls through to "black".
        if (oreRecord.getUser().getUserId() != null) {
            switch (oreRecord.getUser().getCamp()) {
                case 0:
                    return campColor.equals("red") ? null : "red";
                case 1:
                    return campColor.equals("blue") ? null : "blue";
            }
        }

        return "black";
    }

    /**
     * Must call super first and then read in exactly the order writeToParcel writes. Any mismatch
     * shifts every later field.
     */
    protected DefaultMarker(Parcel in) {
        super(in);
        markerId = in.readString();
        category = in.readString();
        dataSource = in.readString();
        campColor = in.readString();
        level = in.readInt();
        defense = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isAuth = in.readByte() != 0;
        isPromotion = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(markerId);
        dest.writeString(category);
        dest.writeString(dataSource);
        dest.writeString(campColor);
        dest.writeInt(level);
        dest.writeInt(defense);
        dest.writeByte((byte)(isAuth ? 1 : 0));
        dest.writeByte((byte)(isPromotion ? 1 : 0));
    }

    /**
     * Android uses this to rebuild instances from a Parcel. StoreMarker declares its own so that
     * its extra fields are restored too.
     */
    public static final Parcelable.Creator<DefaultMarker> CREATOR = new Parcelable.Creator<DefaultMarker>() {
        @Override
        public DefaultMarker createFromParcel(Parcel in) {
            return new DefaultMarker(in);
        }

        @Override
        public DefaultMarker[] newArray(int size) {
            return new DefaultMarker[size];
        }
    };

}
