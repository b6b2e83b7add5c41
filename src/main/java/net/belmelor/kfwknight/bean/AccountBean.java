package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * One payout account of the courier (Alipay, bank card or WeChat): {id, name, khh, address, account_default}.
 */
public class AccountBean implements Serializable {

    private String id;
    private String name;
    private String khh;
    private String address;
    private boolean account_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKhh() {
        return khh;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAccount_default() {
        return account_default;
    }
}
