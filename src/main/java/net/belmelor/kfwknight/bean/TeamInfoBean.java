/*
 * Holds the parsed team information answer as nested plain holders: a status string, then DataBean
 * with the team's fields, its NewsBean and a list of LBean rows with a title and points text each.
 * The classes expose getters only, so nothing here changes the values after the object is filled.
 * An unset int reads as 0; an unset string, the news or the list reads as null.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the team information path: the courier's team (none when data is null) and its news,
 * the leading teams with their points.
 */
public class TeamInfoBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sta;
        private String ti;
        /**
         * Logo is an int here, while TeamBean carries the logo as text, so the two answers can't
         * share one logo parser.
         */
        private int logo;
        private String now;
        private String diff;
        private NewsBean news;

        public int getSta() {
            return sta;
        }

        public String getTi() {
            return ti;
        }

        public int getLogo() {
            return logo;
        }

        public String getNow() {
            return now;
        }

        public String getDiff() {
            return diff;
        }

        public NewsBean getNews() {
            return news;
        }

        public static class NewsBean {
            private int f;
            private String note;
            /**
             * An unset l reads as null, not as an empty list, so callers that loop over it need a
             * null check first.
             */
            private List<LBean> l;

            public int getF() {
                return f;
            }

            public String getNote() {
                return note;
            }

            public List<LBean> getL() {
                return l;
            }

            public static class LBean {
                private String ti;
                private String po;

                public String getTi() {
                    return ti;
                }

                public String getPo() {
                    return po;
                }
            }
        }
    }
}
