package net.belmelor.kfwknight.huanxin.domain;

import com.easemob.easeui.domain.EaseUser;

/**
 * A chat contact: the kit's user plus the city and status (1 customer, 2 knight) the app shows.
 */
public class User extends EaseUser {
    private String city;
    private int status;

    public User(String username) {
        super(username);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
