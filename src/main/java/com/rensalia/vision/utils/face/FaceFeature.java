/*
 * Carries a face feature as raw bytes with a score and a validity flag, and can be sent through an
 * Android Parcel. Comparison turns each byte array into a unit-length float vector with byte2float
 * and returns the dot product of the two vectors. The result is their cosine similarity, which
 * lies in [-1, 1], and is 0 when either feature is not valid.
 */
package com.rensalia.vision.utils.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸特征，用于对比
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FaceFeature implements Parcelable {
    @SerializedName("feature")
    public byte[] feature;

    @SerializedName("featureScore")
    public float  featureScore;

    @SerializedName("valid")
    public boolean valid;

    public FaceFeature() {
    }

    // Reads the fields in the same order that writeToParcel writes them: array, float, then byte.
    // Changing one order without the other corrupts the values read back.
    public FaceFeature(Parcel in) {
        feature = in.createByteArray();
        featureScore = in.readFloat();
        valid = in.readByte() != 0;
    }

    public float compareFeature(FaceFeature r) {
        return compareFeature(this, r);
    }
    /**
     * 返回两个人脸的分数，越大表示匹配度越高
     * @param f1 人脸特征数据
     * @param f2 人脸特征数据
     * @return 相似度
     */
    public static float compareFeature(FaceFeature f1, FaceFeature f2) {
        // A valid flag is required on both sides; otherwise 0 is returned before the feature
        // arrays are touched.
        if (!f1.valid || !f2.valid) {
            return 0;
        }
        float score = 0;
        float[] f1array = new float[f1.feature.length];
        float[] f2array = new float[f2.feature.length];
        byte2float(f1.feature, f1array);
        byte2float(f2.feature, f2array);

        // The loop runs over f1's length and indexes f2 at the same positions, so both features
        // are expected to have equal lengths.
        for (int i = 0 ; i < f1.feature.length ; i++) {
            score += f1array[i] * f2array[i];
        }

        return score;
    }

    /**
     * 将无符号字节减去128后转换为浮点数，并归一化为单位向量
     */
    public static void byte2float(byte[] barray, float[] farray) {
        // Reads each byte as unsigned and centres it: 0xFF gives 255 - 128 = 127, and 0x00 gives
        // -128. Each element is then divided by the vector's Euclidean norm. If every byte is
        // 0x80, the norm is 0 and each element becomes NaN.
        float offset = 128.0f;
        float sq = 0;

        for (int i = 0; i < barray.length; i++) {
            farray[i] = (barray[i] & 0xFF) - offset;
            sq += farray[i] * farray[i];
        }

        sq = (float) Math.sqrt(sq);
        for (int i = 0; i < barray.length; i++) {
            farray[i] /= sq;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(feature);
        dest.writeFloat(featureScore);
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    public static final Creator<FaceFeature> CREATOR = new Creator<FaceFeature>() {
        @Override
        public FaceFeature createFromParcel(Parcel in) {
            return new FaceFeature(in);
        }

        @Override
        public FaceFeature[] newArray(int size) {
            return new FaceFeature[size];
        }
    };
}
