package courier;

import net.belmelor.kfwknight.utils.FdUtils;

/**
 * Reads the courier status codes: 2 (grabbing) and 6 (dispatched orders) are at work.
 */
public final class CourierStatusHelper {

    private CourierStatusHelper() {
    }

    public static boolean isWorking(int courierStatus) {
        return !FdUtils.isNotWorkingStatus(courierStatus);
    }
}
