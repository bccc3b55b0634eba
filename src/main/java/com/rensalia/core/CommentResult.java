package com.rensalia.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result of the vision service: the result's JSON string in c.
 */
public class CommentResult implements Parcelable {
    public String c;

    public CommentResult(String c) {
        this.c = c;
    }

    public CommentResult(Parcel in) {
        c = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
    }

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
