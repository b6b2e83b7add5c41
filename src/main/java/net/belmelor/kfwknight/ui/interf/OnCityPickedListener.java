/*
 * Reports a picked province, city and district as list positions plus codes.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnCityPickedListener {

    void onCityPicked(int provincePosition, int cityPosition, int districtPosition, String codeProvince, String codeCity, String codeDistrict);
}
