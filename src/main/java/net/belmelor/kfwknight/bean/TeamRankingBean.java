/*
 * Holds the parsed team ranking answer: a status string, then DataBean with one MineBean for the
 * courier's own team and a list of NBean rows for the ranked teams. Both row types carry their
 * points as an info object. InfoBean and InfoBeanX add nothing to ScoreInfo, so a points object
 * reads the same whichever row it came from. MineBean adds s and diff, and NBean adds reward.
 * Everything is read through getters, so nothing here changes the values.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the team ranking path: the courier's own team (mine, shown when s is 1) and the ranked
 * teams (n), each with the points behind its score.
 */
public class TeamRankingBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MineBean mine;
        /**
         * An unset n reads as null rather than an empty list, so code that loops over the ranking
         * needs a null check.
         */
        private List<NBean> n;

        public MineBean getMine() {
            return mine;
        }

        public List<NBean> getN() {
            return n;
        }

        public static class MineBean {
            /**
             * The class comment ties showing mine to s being 1, so other values of s still arrive
             * alongside filled-in team fields.
             */
            private int s;
            private int zid;
            private String ti;
            private int logo;
            private int i;
            private int po;
            private String diff;
            private InfoBean info;

            public int getS() {
                return s;
            }

            public int getZid() {
                return zid;
            }

            public String getTi() {
                return ti;
            }

            public int getLogo() {
                return logo;
            }

            public int getI() {
                return i;
            }

            public int getPo() {
                return po;
            }

            public String getDiff() {
                return diff;
            }

            public InfoBean getInfo() {
                return info;
            }

            /**
             * An empty subclass: its only job is to give mine's nested info object a type of its
             * own. The fields it actually holds are ScoreInfo's five strings.
             */
            public static class InfoBean extends ScoreInfo {
            }
        }

        public static class NBean {
            private int zid;
            private String ti;
            private int po;
            private int logo;
            private int reward;
            private int i;
            private InfoBeanX info;

            public String getTi() {
                return ti;
            }

            public int getPo() {
                return po;
            }

            public int getLogo() {
                return logo;
            }

            public int getReward() {
                return reward;
            }

            public int getI() {
                return i;
            }

            public int getZid() {
                return zid;
            }

            public InfoBeanX getInfo() {
                return info;
            }

            /**
             * Same shape as InfoBean under another name. A ranked team's points therefore have the
             * same five string fields as the courier's own team.
             */
            public static class InfoBeanX extends ScoreInfo {
            }
        }
    }

    /** Points of one team: orders, invites, good-rate, the rule text and the sum. */
    public static class ScoreInfo {
        /**
         * Every point value is text, sum included. Adding up or comparing the values needs parsing
         * first, and text that is not a number makes that parse fail.
         */
        private String n;
        private String inv;
        private String g;
        private String rule;
        private String sum;

        public String getN() {
            return n;
        }

        public String getInv() {
            return inv;
        }

        public String getG() {
            return g;
        }

        public String getRule() {
            return rule;
        }

        public String getSum() {
            return sum;
        }
    }
}
