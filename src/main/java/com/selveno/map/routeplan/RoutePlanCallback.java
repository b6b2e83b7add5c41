package com.selveno.map.routeplan;

import android.os.Bundle;

/**
 * Planners here always pass -1 as the fail code.
 */
public interface RoutePlanCallback{


    /**
     * 失败
     * @param code
     * @param message
     */
    void onFail(int code, String message);

    /**
     * 成功
     * @param extras
     */
    void onSuccess(Bundle extras);

}
