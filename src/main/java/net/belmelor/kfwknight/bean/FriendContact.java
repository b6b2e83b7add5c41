package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * A phone contact read from the address book: its name and its distinct numbers.
 */
public class FriendContact {

    private String name;
    private List<String> phoneList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    @Override
    public String toString() {
        return "FriendContact{name='" + name + "', phoneList=" + phoneList + "}";
    }
}
