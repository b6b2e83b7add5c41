package net.belmelor.kfwknight.bean;

/**
 * A district of the city data (assets, parsed by XmlUtil).
 */
public class AreaBean {

    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
