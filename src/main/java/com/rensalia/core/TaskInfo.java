package com.rensalia.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * A task sent to the vision service. Its data is one Bundle: the engine type, the input bitmaps
 * as a list under "bitmap" (index 0 the target), and the output frame the service puts back.
 */
public class TaskInfo {
    public Bundle parcelable = new Bundle();

    public static TaskInfo obtain() {
        return new TaskInfo();
    }

    public void setEngineType(int engineType) {
        parcelable.putInt("engine_type", engineType);
    }

    /**
     * Puts the bitmap at the given index of the list, which grows with nulls up to it.
     */
    public void setBitmap(Bitmap bitmap, int index) {
        // The list is created on first use and stored back below, since a new list is not yet in
        // the bundle.
        ArrayList<Bitmap> bitmaps = parcelable.getParcelableArrayList("bitmap");
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        // Setting index 2 on an empty list gives [null, null, bitmap].
        while (bitmaps.size() <= index) {
            bitmaps.add(null);
        }
        bitmaps.set(index, bitmap);
        parcelable.putParcelableArrayList("bitmap", bitmaps);
    }

    public FrameData getOutFrameData() {
        return parcelable.getParcelable("out_frame");
    }

    /**
     * Takes back the task as the service wrote it into the reply.
     */
    public void readFromParcel(Parcel in) {
        // This replaces the whole bundle with the one from the reply.
        parcelable = in.readParcelable(Bundle.class.getClassLoader());
        // The loader lets getOutFrameData unparcel the FrameData under "out_frame".
        parcelable.setClassLoader(FrameData.class.getClassLoader());
    }
}
