/*
 * Moves one output frame across a binder in a Parcel: width and height as ints, then the pixel
 * array.
 */
package com.rensalia.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An output frame of the vision service: its size and its ARGB pixels, row by row.
 */
public class FrameData implements Parcelable {
    public int width;
    public int height;
    public int[] pixels;

    public FrameData(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public FrameData(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        // Must read width, height and then the pixels, the order writeToParcel writes them.
        // createIntArray reads the length that writeIntArray put first, and a null array comes
        // back null.
        pixels = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeIntArray(pixels);
    }

    /**
     * Looked up by name whenever a FrameData is unparcelled, for instance from the Bundle that
     * TaskInfo reads back.
     */
    public static final Creator<FrameData> CREATOR = new Creator<FrameData>() {
        @Override
        public FrameData createFromParcel(Parcel in) {
            return new FrameData(in);
        }

        @Override
        public FrameData[] newArray(int size) {
            return new FrameData[size];
        }
    };
}
