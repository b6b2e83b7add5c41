/*
 * Role codes; the guide fragment treats any role other than TRANSFER as courier.
 */
package net.belmelor.kfwknight.drd.guide;

public interface UserRole {

    String COURIER = "c";//快递员

    String TRANSFER = "t";//中转
}
