/*
 * A single double read through one getter. When it is absent it reads as 0.0.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 修改重量或地址后的运费（分）
 */
public class DrdUpdatePriceBean {

    private double freight;

    public double getFreight() {
        return freight;
    }
}
