/*
 * Converts an amount in cents to yuan text and drops the decimals for whole amounts: 200 gives
 * "2", 150 gives "1.50".
 */
package net.belmelor.kfwknight.utils;

public class  PriceFormatter {

    public static String formatPrice(int priceInCents) {
        double priceInYuan = (double) priceInCents / 100;
        
        // 整数金额不显示小数
        if (priceInYuan % 1 == 0) {
            //不保留小数点
            return String.format("%.0f", priceInYuan);
        } else {
            //保留两位小数
            return String.format("%.2f", priceInYuan);
        }
    }

}
