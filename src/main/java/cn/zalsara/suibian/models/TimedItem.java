/*
 * Stores a grade, an amount and a timestamp, and carries them between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them, int,
 * int, long, and CREATOR uses that constructor to rebuild instances.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedItem implements Parcelable {

    /**
     * Has no setter, so it stays fixed once a constructor has run.
     */
    private int grade;
    private int amount;
    private long timestamp;

    public int getGrade() {
        return grade;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimedItem(int grade, int amount, long timestamp) {
        this.grade = grade;
        this.amount = amount;
        this.timestamp = timestamp;
    }

    /**
     * Must stay in step with writeToParcel; reordering either side would misread the amount and
     * the timestamp.
     */
    protected TimedItem(Parcel in) {
        this.grade = in.readInt();
        this.amount = in.readInt();
        this.timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(grade);
        dest.writeInt(amount);
        dest.writeLong(timestamp);
    }

    public static final Creator<TimedItem> CREATOR = new Creator<TimedItem>() {
        @Override
        public TimedItem createFromParcel(Parcel source) {
            return new TimedItem(source);
        }

        @Override
        public TimedItem[] newArray(int size) {
            return new TimedItem[size];
        }
    };
}
