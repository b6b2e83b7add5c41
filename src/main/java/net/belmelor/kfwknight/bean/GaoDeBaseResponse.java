package net.belmelor.kfwknight.bean;

/**
 * The head of a place-search answer: status, info and infocode ("10000" when the search ran).
 */
public class GaoDeBaseResponse {
    private String status;
    private String info;
    private String infocode;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getInfocode() {
        return infocode;
    }
}
