package net.belmelor.kfwknight.constant;

/**
 * The courier's certification state in courier_status: 0 not certified, 1 under review, any other
 * value certified (as the me tab shows it).
 */
public final class AuditStatus {

    private AuditStatus() {
    }

    public static boolean isApproved(int courierStatus) {
        return courierStatus != 0 && courierStatus != 1;
    }
}
