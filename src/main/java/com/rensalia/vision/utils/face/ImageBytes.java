/*
 * Parcelable holder for a single byte array. Gson maps it to the JSON key "imageData", and it is
 * written to a Parcel as that one array.
 */
package com.rensalia.vision.utils.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ImageBytes implements Parcelable {

    @SerializedName("imageData")
    public byte[] data;

    public ImageBytes() {
    }

    // Must read exactly what writeToParcel writes. A null array written with writeByteArray is
    // returned as null by createByteArray.
    public ImageBytes(Parcel in) {
        data = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<ImageBytes> CREATOR = new Creator<ImageBytes>() {
        @Override
        public ImageBytes createFromParcel(Parcel in) {
            return new ImageBytes(in);
        }

        @Override
        public ImageBytes[] newArray(int size) {
            return new ImageBytes[size];
        }
    };
}
