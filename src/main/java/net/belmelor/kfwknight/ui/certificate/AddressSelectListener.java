package net.belmelor.kfwknight.ui.certificate;

/**
 * The place a courier picked in the certification form's address picker: the picked positions
 * and the province, city and area names.
 */
public interface AddressSelectListener {
    void onAddressSelected(int provincePosition, int cityPosition, int areaPosition, String province, String city, String area);
}
