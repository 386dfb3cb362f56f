/*
 * Holds one task entry that links an origin and a destination UserProfile with text, a date, a
 * score and a count. The entry is passed between Android components as a Parcelable. Fields are
 * public and set directly. writeToParcel and the Parcel constructor must keep the same order:
 * origin, destination, title, subtitle, date, score, count, note.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TaskRecord implements Parcelable {
    public static final Parcelable.Creator<TaskRecord> CREATOR = new Parcelable.Creator<TaskRecord>() {
        @Override // android.os.Parcelable.Creator
        public TaskRecord createFromParcel(Parcel source) {
            return new TaskRecord(source);
        }

        @Override // android.os.Parcelable.Creator
        public TaskRecord[] newArray(int size) {
            return new TaskRecord[size];
        }
    };
    public int count;
    public Date date;
    public UserProfile destination;
    public UserProfile origin;
    public String note;
    public float score;
    public String subtitle;
    public String title;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.origin, 0);
        dest.writeParcelable(this.destination, 0);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        Date date = this.date;
        // The Date travels as epoch milliseconds, with -1 standing for a null date; the
        // constructor turns -1 back into null.
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeFloat(this.score);
        dest.writeInt(this.count);
        dest.writeString(this.note);
    }

    public TaskRecord() {
    }

    protected TaskRecord(Parcel in) {
        // readParcelable needs UserProfile's class loader to rebuild the nested profiles that
        // writeParcelable stored with their class.
        this.origin = (UserProfile) in.readParcelable(UserProfile.class.getClassLoader());
        this.destination = (UserProfile) in.readParcelable(UserProfile.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.score = in.readFloat();
        this.count = in.readInt();
        this.note = in.readString();
    }
}
