/*
 * Holds the criteria of a professional search and moves them between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same types, because a Parcel is read back strictly in sequence; CREATOR is what Android
 * calls to rebuild the object.
 */
package ar.com.dorravan.doc24commons.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class SearchFilter implements Parcelable {

    public String docCode;
    public String docName;
    public String specialtyCode;
    public String specialtyName;
    /**
     * -1 is the value kept when no day is chosen.
     */
    public int preferedDay = -1;
    /**
     * Defaults to 24 until a caller sets it.
     */
    public int waitTime = 24;
    public String fromTime;
    public String toTime;
    public Calendar fromDate;
    public String paymentType;
    /**
     * -1 is the starting value, copied through the Parcel as is.
     */
    public int pId = -1;
    public boolean isDocEditable = true;

    public SearchFilter() {
    }

    /**
     * Reads every field in the exact order writeToParcel wrote it; adding a field means adding it
     * at the same position in both methods.
     */
    protected SearchFilter(Parcel in) {
        docCode = in.readString();
        docName = in.readString();
        specialtyCode = in.readString();
        specialtyName = in.readString();
        preferedDay = in.readInt();
        waitTime = in.readInt();
        fromTime = in.readString();
        toTime = in.readString();
        // -1 marks a null fromDate; any other value rebuilds a Calendar in the reading process's
        // default time zone, since only the milliseconds were written.
        long fromDateLong = in.readLong();
        if (fromDateLong != -1){
            fromDate = Calendar.getInstance();
            fromDate.setTimeInMillis(fromDateLong);
        }
        paymentType = in.readString();
        pId = in.readInt();
        // Parcel has no boolean read, so a byte of 0 means false and any other value true.
        isDocEditable = in.readByte() != 0;
    }

    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docCode);
        dest.writeString(docName);
        dest.writeString(specialtyCode);
        dest.writeString(specialtyName);
        dest.writeInt(preferedDay);
        dest.writeInt(waitTime);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        // Writes -1 for a null date so the reader knows not to create a Calendar.
        dest.writeLong(fromDate != null ? fromDate.getTimeInMillis() : -1);
        dest.writeString(paymentType);
        dest.writeInt(pId);
        // Stored as 1 or 0 to match the byte read in the constructor.
        dest.writeByte((byte) (isDocEditable ? 1 : 0));
    }
}
