/*
 * Carries a service result across a binder as one JSON string in a Parcel.
 */
package com.rensalia.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result of the vision service: the result as a JSON string.
 */
public class CommentResult implements Parcelable {
    public String json;

    public CommentResult(String json) {
        this.json = json;
    }

    public CommentResult(Parcel in) {
        // Reads in the order writeToParcel writes; a null json string comes back as null.
        json = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a CommentResult, so it
     * must stay public, static and final.
     */
    public static final Creator<CommentResult> CREATOR = new Creator<CommentResult>() {
        @Override
        public CommentResult createFromParcel(Parcel in) {
            return new CommentResult(in);
        }

        @Override
        public CommentResult[] newArray(int size) {
            return new CommentResult[size];
        }
    };
}
