/*
 * Formats numbers into strings with a fixed count of decimal places using DecimalFormat.
 */
package net.belmelor.kfwknight.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {

    /* 数字格式化*/
    //保留两位小数
    public static String formatTwoDecimals(double factPrice){
        // Always two decimals, e.g. 5 becomes 5.00 and 3.14159 becomes 3.14.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(factPrice);
    };

    /**
     * 保留N位小数
     * @param num  指定数字，String形式传入
     * @param decimalPlaces 保留小数点位数，int
     */
    public static String formatWithDecimals(String num,int decimalPlaces){
        // Null or empty input, or text that Double.parseDouble rejects, returns an empty string.
        if (num==null||num.length()<1) return  "";
        NumberFormat formatter;
        try {
            Double fnum = Double.parseDouble(num);
            // 0 places uses the pattern ## and prints a whole number, e.g. 12.6 gives 13; 2 places
            // builds 0.00, so 3 gives 3.00.
            if (decimalPlaces == 0) {
                formatter = new DecimalFormat("##");
            } else {
                //设置保留小数点位数
                StringBuffer sb = new StringBuffer();
                sb.append("0.");
                for (int i = 0; i < decimalPlaces; i++) {
                    sb.append("0");
                }
                formatter = new DecimalFormat(sb.toString());
            }
            return formatter.format(fnum);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
