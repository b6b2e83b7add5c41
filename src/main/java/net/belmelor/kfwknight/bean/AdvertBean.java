package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the advertisement path: the adverts, each with its pictures and the page a click opens.
 */
public class AdvertBean {

    public List<Advert> data;

    public static class Advert {
        public String pic1;
        public String pic3;
        public String url;
    }
}
