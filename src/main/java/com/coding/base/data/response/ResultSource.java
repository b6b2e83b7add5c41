/*
 * Tells where a result's data came from: the server, database or a local file.
 */
package com.coding.base.data.response;

public enum ResultSource {
    /** 从服务器获取到的数据 */
    NETWORK,
    /** 从数据库中获取到的数据 */
    DATABASE,
    /**  从本地文件中获取到的数据 **/
    LOCAL_FILE
}
