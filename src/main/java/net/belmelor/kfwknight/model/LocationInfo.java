package net.belmelor.kfwknight.model;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * LocationInfo:位置
 */
public final class LocationInfo implements Serializable {
    
    /** 地址 */
    @Nullable
    private String locationAddress;
    /** 城市 */
    @Nullable
    private String locationCity;
    /** 区 */
    @Nullable
    private String locationDistrict;
    /** 经度 */
    @Nullable
    private Float longitude;
    /** 纬度 */
    @Nullable
    private Float latitude;
    /** 时间戳 */
    @Nullable
    private Long time;
}
