package model;

/**
 * The order a push names: the order id grab results are matched by, the ship id its detail is
 * loaded by, and the title and description a notice card shows.
 */
public class OrderInfo {
    public String orderId;
    public int shipId;
    public String title;
    public String description;
}
