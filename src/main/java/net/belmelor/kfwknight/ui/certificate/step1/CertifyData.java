/*
 * Parcelable carrier for the certification form: nine string fields covering personal, contact,
 * city and photo-path data, passed between screens as an intent extra. writeToParcel writes the
 * strings in a fixed order, and the protected Parcel constructor, used by CREATOR, reads them back
 * in that same order. The two file getters turn a stored path into a File, or return null when no
 * path is set.
 */
package net.belmelor.kfwknight.ui.certificate.step1;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class CertifyData implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates the array, and its
     * elements stay null.
     */
    public static final Parcelable.Creator<CertifyData> CREATOR = new Parcelable.Creator<CertifyData>() {
        @Override
        public CertifyData createFromParcel(Parcel source) {
            return new CertifyData(source);
        }

        @Override
        public CertifyData[] newArray(int size) {
            return new CertifyData[size];
        }
    };
    private String address;
    private String idCardNumber;
    private String city;
    private String contactName;
    private String contactId;
    private String headPhotoPath;
    private String contactPhone;
    private String headPhotoFileName;
    private String idCardPhotoPath;

    /**
     * No-argument constructor for filling the object through its setters before it is parcelled.
     */
    public CertifyData() {
    }

    public String getAddress() {
        return headPhotoPath;
    }

    public void setAddress(String address) {
        this.headPhotoPath = address;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getHeadPhotoPath() {
        return headPhotoFileName;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headPhotoFileName = headPhotoPath;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getName() {
        return address;
    }

    public void setName(String name) {
        this.address = name;
    }

    /**
     * A null or empty stored path gives null instead of a File; for example, /x/head.jpg gives new
     * File("/x/head.jpg").
     */
    public File getHeadPhotoFile() {
        if (headPhotoFileName == null || headPhotoFileName.isEmpty()) {
            return null;
        } else {
            return new File(headPhotoFileName);
        }
    }

    /**
     * Same null-or-empty rule as getHeadPhotoFile, applied to idCardPhotoPath.
     */
    public File getIdCardPhotoFile() {
        if (idCardPhotoPath == null || idCardPhotoPath.isEmpty()) {
            return null;
        } else {

            return new File(idCardPhotoPath);
        }
    }

    public String getIdCardPhotoPath() {
        return idCardPhotoPath;
    }

    public void setIdCardPhotoPath(String idCardPhotoPath) {
        this.idCardPhotoPath = idCardPhotoPath;
    }

    /**
     * No file descriptors are parcelled, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format: it must match the read order in the Parcel
     * constructor field for field, or values come back in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.city);
        dest.writeString(this.contactName);
        dest.writeString(this.contactId);
        dest.writeString(this.headPhotoPath);
        dest.writeString(this.contactPhone);
        dest.writeString(this.headPhotoFileName);
        dest.writeString(this.idCardPhotoPath);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both methods.
     */
    protected CertifyData(Parcel in) {
        this.address = in.readString();
        this.idCardNumber = in.readString();
        this.city = in.readString();
        this.contactName = in.readString();
        this.contactId = in.readString();
        this.headPhotoPath = in.readString();
        this.contactPhone = in.readString();
        this.headPhotoFileName = in.readString();
        this.idCardPhotoPath = in.readString();
    }
}
