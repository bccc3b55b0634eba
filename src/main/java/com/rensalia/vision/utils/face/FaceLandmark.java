package com.rensalia.vision.utils.face;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

/**
 * The type constants are the values accepted by mType; NOT_DEFINED is the default when no type is
 * set.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FaceLandmark {
    /***
     * 未定义的关键点
     */
    public static final int NOT_DEFINED          = -1;
    /***
     * 左眼
     */
    public static final int LEFT_EYE             =  0;
    /***
     * 右眼
     */
    public static final int RIGHT_EYE            =  1;
    /***
     * 鼻基部
     */
    public static final int NOSE_BASE            =  2;
    /***
     * 嘴左端
     */
    public static final int LEFT_MOUTH_CORNER    =  3;
    /***
     * 嘴右端
     */
    public static final int RIGHT_MOUTH_CORNER   =  4;

    /***
     * 关键点类型
     */
    @SerializedName("type")
    public int mType = NOT_DEFINED;

    /***
     * 关键点浮点位置
     */
    @SerializedName("positionF")
    public PointF mPositionF;

    /***
     * 关键点位置
     */
    @SerializedName("position")
    public Point mPosition;
    /**
     * face info scaling: scales the landmark position
     * @param scaleValue scale factor
     */
    public void doScale(float scaleValue) {
        if (mPosition != null) {
            // Each coordinate is truncated toward zero after scaling. For example, 7 times 0.5
            // gives 3.
            mPosition.x = (int) (mPosition.x * scaleValue);
            mPosition.y = (int) (mPosition.y * scaleValue);
        }
    }

    /***
     * 获取关键点位置。
     * @return 关键点的浮点位置
     */
    public PointF getPositionF() {
        return this.mPositionF;
    }
    /***
     * 获取关键点位置。
     * @return 关键点坐标
     */
    public Point getPosition() {
        return this.mPosition;
    }

    /***
     * 获取关键点类型。
     * @return 关键点类型
     */
    public int getType() {
        return mType;
    }

    /***
     * 设置关键点的浮点位置。
     * @param position 关键点的浮点位置
     */
    public void setPositionF(PointF position) {
        this.mPositionF = position;
    }

    /***
     * 设置关键点位置。
     * @param position 关键点坐标
     */
    public void setPosition(Point position) {
        this.mPosition = position;
    }

    /***
     * 设置关键点类型
     * @param type 关键点类型
     */
    public void setType(int type) {
        this.mType = type;
    }
}
