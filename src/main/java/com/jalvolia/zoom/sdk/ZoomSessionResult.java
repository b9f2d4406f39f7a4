/*
 * Carries a session's status, face metrics, session count and session id, and moves them across
 * processes as a Parcelable. writeToParcel and the private Parcel constructor must use the same
 * field order: status by name, then metrics, count and id; changing one without the other misreads
 * every later field. Results built from status and metrics start with count 0 and a null id until
 * the package-private setters fill them.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class ZoomSessionResult implements Parcelable {
    /**
     * CREATOR rebuilds results through the byte-tagged constructor, which only delegates to the
     * private Parcel constructor.
     */
    public static final Creator<ZoomSessionResult> CREATOR = new Creator() {
        @Override
        public final Object[] newArray(int i) {
            return new ZoomSessionResult[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ZoomSessionResult(parcel, (byte) 0);
        }
    };
    private int countOfZoomSessionsPerformed;
    private ZoomFaceBiometricMetrics faceMetrics;
    private String sessionId;
    private ZoomSessionStatus status;

    private ZoomSessionResult(Parcel parcel) {
        // valueOf throws IllegalArgumentException if the stored name is not a ZoomSessionStatus
        // constant.
        this.status = ZoomSessionStatus.valueOf(parcel.readString());
        this.faceMetrics = (ZoomFaceBiometricMetrics) parcel.readParcelable(ZoomFaceBiometricMetrics.class.getClassLoader());
        this.countOfZoomSessionsPerformed = parcel.readInt();
        this.sessionId = parcel.readString();
    }

    ZoomSessionResult(Parcel parcel, byte b) {
        this(parcel);
    }

    ZoomSessionResult(ZoomSessionStatus zoomSessionStatus, ZoomFaceBiometricMetrics zoomFaceBiometricMetrics) {
        this.status = zoomSessionStatus;
        this.faceMetrics = zoomFaceBiometricMetrics;
    }

    public final ZoomSessionStatus getStatus() {
        return this.status;
    }

    public final ZoomFaceBiometricMetrics getFaceMetrics() {
        return this.faceMetrics;
    }

    public final Integer getCountOfZoomSessionsPerformed() {
        // Boxes the stored int, so this never returns null.
        return Integer.valueOf(this.countOfZoomSessionsPerformed);
    }

    final void setCountOfZoomSessionsPerformed(Integer num) {
        // Unboxing makes a null argument throw NullPointerException.
        this.countOfZoomSessionsPerformed = num.intValue();
    }

    @Override
    public final int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // name() needs a non-null status; a null status throws NullPointerException here.
        parcel.writeString(this.status.name());
        parcel.writeParcelable(this.faceMetrics, 0);
        parcel.writeInt(this.countOfZoomSessionsPerformed);
        parcel.writeString(this.sessionId);
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    final void setSessionId(String str) {
        this.sessionId = str;
    }
}
