/*
 * Describes a radio station: its id, name, status, last-modified text, an optional logo image, an
 * audio code word and whether audio recognition is on. The only constructor is private and reads a
 * Parcel, so outside the class instances are created only through CREATOR. writeToParcel must
 * therefore write the fields in the same order that constructor reads them.
 */
package de.fensario.scangoru.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioStation implements Parcelable {

    private int SId = 0;
    private String SN = "";
    private int ST = 0;
    private String LM = "";
    private ProductImage SL = null;
    /**
     * Public selection flag that is not written to the Parcel, so a copy built by CREATOR always
     * starts unchecked.
     */
    public boolean checked = false;

    private String IC = "";
    private boolean EAR = false;


    public int getStationId() {
        return SId;
    }

    public String getStationName() {
        return SN;
    }

    public int getStatus() {
        return ST;
    }

    public String getLastModified() {
        return LM;
    }

    public ProductImage getStationLogo() {
        return SL;
    }

    public String getAudioCodeWord() {
        return IC;
    }

    public boolean isAudioRecognitionEnabled() {
        return EAR;
    }

    public void setStationId(int stationId) {
        this.SId = stationId;
    }

    public void setStationName(String stationName) {
        this.SN = stationName;
    }

    public void setStatus(int status) {
        this.ST = status;
    }

    public void setLastModified(String lastModified) {
        this.LM = lastModified;
    }

    public void setStationLogo(ProductImage stationLogo) {
        this.SL = stationLogo;
    }

    public void setAudioCodeWord(String audioCodeWord) {
        this.IC = audioCodeWord;
    }

    public void setAudioRecognitionEnabled(boolean audioRecognitionEnabled) {
        this.EAR = audioRecognitionEnabled;
    }

    private RadioStation(Parcel in) {
        SId = in.readInt();
        SN = in.readString();
        ST = in.readInt();
        LM = in.readString();
        // The logo may be null. readParcelable returns null when null was written, and otherwise
        // uses the ProductImage class loader to rebuild the logo.
        SL = in.readParcelable(ProductImage.class.getClassLoader());
        IC = in.readString();
        // The boolean travels as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        EAR = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SId);
        dest.writeString(SN);
        dest.writeInt(ST);
        dest.writeString(LM);
        dest.writeParcelable(SL, flags);
        dest.writeString(IC);
        dest.writeByte((byte) (EAR ? 1 : 0));
    }

    public static final Parcelable.Creator<RadioStation> CREATOR = new Parcelable.Creator<RadioStation>() {
        public RadioStation createFromParcel(Parcel in) {
            return new RadioStation(in);
        }

        public RadioStation[] newArray(int size) {
            return new RadioStation[size];
        }
    };
}
