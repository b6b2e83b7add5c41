/*
 * Holds a snapshot of status figures: thirteen int counters such as delay, received, delivering
 * and problem, freight and payment totals as doubles, and trate as a string. Each getter returns
 * exactly what was last stored and nothing is derived, so setting delivering to 3 and delivered to
 * 2 leaves all_delivery at 0 unless it is set too. All numeric fields read 0 and trate reads null
 * until set.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * delay	超时
 * freight	运费总额
 * all_delivery	待配送总快件数
 * today_received	今日接单量
 * all_transfer	代转快件总数
 * receiving	待接单快件数量
 * delivering	派送中快件数量
 * transfering	转运中快件数量
 * transferred	已转运快件数量
 * wait_tranfer	待转运快件数量
 * delivered	已派送快件数量
 * received	已接单快件数量
 * payment	代收款合计
 * refused	拒单快件数
 * problem	问题件数
 */
public class UserStatus {

    private int delay;

    private int all_delivery;
    private int receiving;
    private int delivering;
    private int transfering;
    private int wait_tranfer;
    private int transferred;
    private int all_transfer;
    private int received;
    private int delivered;
    private int today_received;
    /**
     * trate is the only text field and is absent from the key list above; it is returned as
     * stored, without parsing.
     */
    private String trate;
    private int refused;
    /**
     * freight and payment are the only double fields; every other figure is an int.
     */
    private double freight;
    private double payment;
    private int problem;

    public String getTrate() {
        return trate;
    }

    public void setTrate(String trate) {
        this.trate = trate;
    }

    public int getToday_received() {
        return today_received;
    }

    public void setToday_received(int today_received) {
        this.today_received = today_received;
    }

    public int getDelivering() {
        return delivering;
    }

    public void setDelivering(int delivering) {
        this.delivering = delivering;
    }

    public int getDelivered() {
        return delivered;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getProblem() {
        return problem;
    }

    public void setProblem(int problem) {
        this.problem = problem;
    }

    public int getAll_delivery() {
        return all_delivery;
    }

    public void setAll_delivery(int all_delivery) {
        this.all_delivery = all_delivery;
    }

    public int getReceiving() {
        return receiving;
    }

    public void setReceiving(int receiving) {
        this.receiving = receiving;
    }

    public int getAll_transfer() {
        return all_transfer;
    }

    public void setAll_transfer(int all_transfer) {
        this.all_transfer = all_transfer;
    }

    public int getTransfering() {
        return transfering;
    }

    public void setTransfering(int transfering) {
        this.transfering = transfering;
    }

    public int getTransferred() {
        return transferred;
    }

    public void setTransferred(int transferred) {
        this.transferred = transferred;
    }

    public int getWait_tranfer() {
        return wait_tranfer;
    }

    public void setWait_tranfer(int wait_tranfer) {
        this.wait_tranfer = wait_tranfer;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getRefused() {
        return refused;
    }

    public void setRefused(int refused) {
        this.refused = refused;
    }
}
