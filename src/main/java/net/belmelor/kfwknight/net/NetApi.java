package net.belmelor.kfwknight.net;

/**
 * Request helpers of the v1 screens. So far: the logged-in courier's ids, as ApiService keeps them.
 */
public final class NetApi {

    private NetApi() {
    }

    public static int getCourierId() {
        return ApiService.getCourierId();
    }

    public static int getGroupId() {
        return ApiService.getGroupId();
    }
}
