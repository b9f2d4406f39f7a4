/*
 * Carries a session's face map bytes and two arrays of compressed Base64 audit-trail strings, and
 * can be passed in a Parcel. writeToParcel writes the three values in a fixed order, and CREATOR
 * reads them back in that same order through the package-private constructor; changing either
 * order alone would put the two string arrays into the wrong fields.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public final class ZoomFaceBiometricMetrics implements Parcelable {
    public static final Creator<ZoomFaceBiometricMetrics> CREATOR = new Creator<ZoomFaceBiometricMetrics>() {
        @Override
        public ZoomFaceBiometricMetrics createFromParcel(Parcel parcel) {
            return new ZoomFaceBiometricMetrics(parcel.createByteArray(), parcel.createStringArray(), parcel.createStringArray());
        }

        @Override
        public ZoomFaceBiometricMetrics[] newArray(int i) {
            return new ZoomFaceBiometricMetrics[i];
        }
    };
    private final byte[] faceMap;
    private final String[] auditTrailCompressedBase64;
    private final String[] lowQualityAuditTrailCompressedBase64;

    ZoomFaceBiometricMetrics(byte[] faceMap, String[] auditTrailCompressedBase64, String[] lowQualityAuditTrailCompressedBase64) {
        this.faceMap = faceMap;
        this.auditTrailCompressedBase64 = auditTrailCompressedBase64;
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrailCompressedBase64;
    }

    public final byte[] getFaceMap() {
        return this.faceMap;
    }

    public final String getFaceMapBase64() {
        // NO_WRAP keeps the Base64 on one line, without the line breaks the default flags insert
        // every 76 characters.
        return Base64.encodeToString(this.faceMap, Base64.NO_WRAP);
    }

    public final String[] getAuditTrailCompressedBase64() {
        return this.auditTrailCompressedBase64;
    }

    public final String[] getLowQualityAuditTrailCompressedBase64() {
        return this.lowQualityAuditTrailCompressedBase64;
    }

    @Override
    public final int describeContents() {
        // 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(this.faceMap);
        parcel.writeStringArray(this.auditTrailCompressedBase64);
        parcel.writeStringArray(this.lowQualityAuditTrailCompressedBase64);
    }
}
