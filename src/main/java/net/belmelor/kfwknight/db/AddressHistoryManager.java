/*
 * Eagerly built singleton that reads stored address history. It returns every AddressHistoryBean
 * row from the application's db() handle, with no filtering or ordering.
 */
package net.belmelor.kfwknight.db;

import java.util.List;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.ui.map.bean.AddressHistoryBean;

public class AddressHistoryManager {

    private AddressHistoryManager() {
    }

    private static AddressHistoryManager instance = new AddressHistoryManager();

    public static AddressHistoryManager getInstance() {
        return instance;
    }

    public List<AddressHistoryBean> getHistoryAddressList(){
        return KfwApplication.getInstance().db().queryAll(AddressHistoryBean.class);
    }
}
