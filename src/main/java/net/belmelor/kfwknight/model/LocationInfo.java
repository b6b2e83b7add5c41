package net.belmelor.kfwknight.model;

import java.io.Serializable;

import annotations.Nullable2;

/**
 * LocationInfo:位置
 */
public final class LocationInfo implements Serializable {
    
    /** 地址 */
    @Nullable2
    private String locationAddress;
    /** 城市 */
    @Nullable2
    private String locationCity;
    /** 区 */
    @Nullable2
    private String locationDistrict;
    /** 经度 */
    @Nullable2
    private Float longitude;
    /** 纬度 */
    @Nullable2
    private Float latitude;
    /** 时间戳 */
    @Nullable2
    private Long time;
}
