/*
 * Profile details of one user, filled by Gson from the data object of a profile reply and carried
 * inside MyProfileBean through a Parcel. Every field is a String, so parceling is fifteen
 * writeString calls matched by fifteen readString calls. The write and read sequences are
 * positional: adding, removing or reordering a field in one without the other shifts every later
 * value into the wrong field.
 */
package com.selrivik.cavitydentalstaffagency.data.model.myProfileModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyProfileData implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("fname")
    @Expose
    public String fname;

    @SerializedName("lname")
    @Expose
    public String lname;

    @SerializedName("payroll_code")
    @Expose
    public String payrollCode;

    @SerializedName("profile_pic")
    @Expose
    public String profilePic;

    @SerializedName("area_manager")
    @Expose
    public String areaManager;

    @SerializedName("gdc_registration_number")
    @Expose
    public String gdcRegistrationNumber;

    @SerializedName("emp_email")
    @Expose
    public String empEmail;

    @SerializedName("phone")
    @Expose
    public String phone;

    @SerializedName("dob")
    @Expose
    public String dob;

    @SerializedName("handbook_pdf")
    @Expose
    public String handbookPdf;

    @SerializedName("covid19_policy_pdf")
    @Expose
    public String covid19PDF;


    @SerializedName("paymonths_pdf")
    @Expose
    public String payMonthsPdf;

    @SerializedName("emp_type")
    @Expose
    public String emp_type;

    @SerializedName("covid19_vaccination_policy_pdf")
    @Expose
    public String covid19VaccinePdf;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields whose keys were missing from the JSON come back as
        // null after unparcelling.
        dest.writeString(this.name);
        dest.writeString(this.fname);
        dest.writeString(this.lname);
        dest.writeString(this.payrollCode);
        dest.writeString(this.profilePic);
        dest.writeString(this.areaManager);
        dest.writeString(this.gdcRegistrationNumber);
        dest.writeString(this.empEmail);
        dest.writeString(this.phone);
        dest.writeString(this.dob);
        dest.writeString(this.handbookPdf);
        dest.writeString(this.covid19PDF);
        dest.writeString(this.payMonthsPdf);
        dest.writeString(this.emp_type);
        // Written last, so it must also stay last in the Parcel constructor.
        dest.writeString(this.covid19VaccinePdf);
    }

    public MyProfileData() {
    }

    /**
     * Mirrors writeToParcel one for one. For example, the fourth readString returns what was
     * written from payrollCode, so the value lands back in payrollCode.
     */
    protected MyProfileData(Parcel in) {
        this.name = in.readString();
        this.fname = in.readString();
        this.lname = in.readString();
        this.payrollCode = in.readString();
        this.profilePic = in.readString();
        this.areaManager = in.readString();
        this.gdcRegistrationNumber = in.readString();
        this.empEmail = in.readString();
        this.phone = in.readString();
        this.dob = in.readString();
        this.handbookPdf = in.readString();
        this.covid19PDF = in.readString();
        this.payMonthsPdf = in.readString();
        this.emp_type = in.readString();
        this.covid19VaccinePdf = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray serves when arrays of this type are unparcelled.
     */
    public static final Creator<MyProfileData> CREATOR = new Creator<MyProfileData>() {
        @Override
        public MyProfileData createFromParcel(Parcel source) {
            return new MyProfileData(source);
        }

        @Override
        public MyProfileData[] newArray(int size) {
            return new MyProfileData[size];
        }
    };
}
