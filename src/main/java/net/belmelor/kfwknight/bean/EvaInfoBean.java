/*
 * Holds the comment summary answer: a status string and one data object with the courier's name,
 * avatar, job number, level, score, blacklist flag and service count. All fields are read-only.
 */
package net.belmelor.kfwknight.bean;

/**
 * Data of the courier comment summary path: name, avatar, job number, level, score, service
 * count and whether the courier is blacklisted.
 */
public class EvaInfoBean {

    private String status;
    /**
     * Profile and rating fields, all nested inside data rather than at the top level.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String avator;
        private String job_number;
        private int level;
        private float score;
        private boolean is_black;
        private int service_times;

        public String getName() {
            return name;
        }

        public String getAvator() {
            return avator;
        }

        public String getJob_number() {
            return job_number;
        }

        public int getLevel() {
            return level;
        }

        public float getScore() {
            return score;
        }

        /**
         * The getter is named isIs_black because the field is is_black; true marks a blacklisted
         * courier.
         */
        public boolean isIs_black() {
            return is_black;
        }

        public int getService_times() {
            // Number of services the courier has done, as the integer service_times.
            return service_times;
        }
    }
}
