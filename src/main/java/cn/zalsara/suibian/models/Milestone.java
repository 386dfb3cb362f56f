/*
 * Describes one milestone: its id, name, instruction, grade, current count and list of count
 * thresholds, plus the index the caller assigns it within its list. Instances come from fromJson,
 * which skips absent or JSON-null keys, or from a Parcel via CREATOR. writeToParcel and the Parcel
 * constructor use the same field order, ending with the counts list. counts starts as an empty
 * list, so getCounts returns an empty list rather than null unless setCounts is given null.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Milestone implements Parcelable {
    public static final Parcelable.Creator<Milestone> CREATOR = new Parcelable.Creator<Milestone>() {
        @Override
        public Milestone createFromParcel(Parcel source) {
            return new Milestone(source);
        }

        @Override
        public Milestone[] newArray(int size) {
            return new Milestone[size];
        }
    };
    private int index;
    private int id;
    private String name;
    private String instruction;
    private int grade;
    private long currentCount;
    private List<Long> counts = new ArrayList<>();

    public Milestone() {
    }

    /**
     * Order must match writeToParcel: index, id, name, instruction, grade, currentCount, counts.
     */
    protected Milestone(Parcel in) {
        this.index = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.instruction = in.readString();
        this.grade = in.readInt();
        this.currentCount = in.readLong();
        // A fresh list is needed because readList adds into the list it is given. Long's class
        // loader is enough because the elements are boxed Longs.
        this.counts = new ArrayList<>();
        in.readList(this.counts, Long.class.getClassLoader());
    }

    /**
     * index does not come from JSON; the caller passes the element's position.
     */
    public static Milestone fromJson(JSONObject json, int index) {
        Milestone ms = new Milestone();
        ms.index = index;
        if (!json.isNull("id")) {
            ms.setId(json.optInt("id"));
        }
        if (!json.isNull("name")) {
            ms.setName(json.optString("name"));
        }
        if (!json.isNull("instruction")) {
            ms.setInstruction(json.optString("instruction"));
        }
        if (!json.isNull("grade")) {
            ms.setGrade(json.optInt("grade"));
        }
        if (!json.isNull("current_count")) {
            ms.setCurrentCount(json.optLong("current_count"));
        }
        if (!json.isNull("counts")) {
            // optLong reads each element and turns a non-numeric entry into 0 instead of throwing.
            // The resulting list keeps the array order.
            JSONArray counts = json.optJSONArray("counts");
            List<Long> longs = new ArrayList<>();
            for (int i = 0; i < counts.length(); i++) {
                longs.add(counts.optLong(i));
            }
            ms.setCounts(longs);
        }
        return ms;
    }

    public List<Long> getCounts() {
        return counts;
    }

    public void setCounts(List<Long> counts) {
        this.counts = counts;
    }

    public long getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(long currentCount) {
        this.currentCount = currentCount;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.instruction);
        dest.writeInt(this.grade);
        dest.writeLong(this.currentCount);
        // writeList tags each Long with its type, and the readList call in the Parcel constructor
        // reverses that.
        dest.writeList(this.counts);
    }
}
