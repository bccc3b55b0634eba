package com.rensalia.vision.utils.face;

/**
 * 人脸相关定义
 */
@SuppressWarnings("unused")
public class FaceDetectType {
    /**
     * 人脸检测
     */
    public static final int TYPE_FACE_DETECT_FACE           = 0x00010001;

    /**
     * 人脸比较
     */
    public static final int TYPE_FACE_COMPARATOR_FACE       = 0x00010002;

    /**
     * 头部姿态计算
     */
    public static final int TYPE_FACE_DETECT_HEADPOSE_VL    = 0x00010003;

    /**
     * 人脸图片聚类
     */
    public static final int TYPE_FACE_CLUSTER               = 0x00010006;

    /**
     * 人脸特征提取
     */
    public static final int TYPE_FACE_EXTRACT_FEATURE       = 0x00010005;

}
