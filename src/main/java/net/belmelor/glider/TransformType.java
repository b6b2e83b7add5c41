package net.belmelor.glider;

/**
 * Shape the image is converted to; NONE keeps it as loaded.
 */
public enum TransformType {
    NONE, //不转换
    CIRCLE,//转换为圆形
    ROUND,//转换为圆角矩形
    SQUARE,//转换为正方形
    SQUARE_ROUND//转换为圆角正方形
}
