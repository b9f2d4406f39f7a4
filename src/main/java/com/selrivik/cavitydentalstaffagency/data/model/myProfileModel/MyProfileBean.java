/*
 * Profile reply that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle status, message and data in the
 * same order, because a Parcel is read back strictly in sequence. The nested data object is
 * written and read through MyProfileData's own parceling.
 */
package com.selrivik.cavitydentalstaffagency.data.model.myProfileModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyProfileBean implements Parcelable {

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public MyProfileData data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, so a null status survives the round trip, which a
        // plain writeInt could not do.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        dest.writeParcelable(this.data, flags);
    }

    public MyProfileBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: status, then message,
     * then data.
     */
    protected MyProfileBean(Parcel in) {
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        // writeParcelable stored the class name, and this call needs a class loader that can see
        // MyProfileData to find its CREATOR; a null data also comes back as null.
        this.data = in.readParcelable(MyProfileData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MyProfileBean> CREATOR = new Parcelable.Creator<MyProfileBean>() {
        @Override
        public MyProfileBean createFromParcel(Parcel source) {
            return new MyProfileBean(source);
        }

        @Override
        public MyProfileBean[] newArray(int size) {
            return new MyProfileBean[size];
        }
    };
}
