package net.belmelor.kfwknight.utils;

/**
 * 标记接口
 */
public interface UtilMarker {

}
