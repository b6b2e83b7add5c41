package model;

/**
 * One phone contact as the contact list shows it.
 */
public class ContactItem {
    public String name;
}
