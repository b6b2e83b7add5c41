/*
 * Carries two int flags, check_needed and payment_needed, each with a getter and setter; both read
 * 0 until set, and no range of values is enforced.
 */
package net.belmelor.kfwknight.drd.bean;

public class DrdIsNeedConfirmBean {

    /**
     * check_needed : 0
     * payment_needed : 1
     */

    private int check_needed;
    private int payment_needed;

    public int getCheck_needed() {
        return check_needed;
    }

    public void setCheck_needed(int check_needed) {
        this.check_needed = check_needed;
    }

    public int getPayment_needed() {
        return payment_needed;
    }

    public void setPayment_needed(int payment_needed) {
        this.payment_needed = payment_needed;
    }
}
