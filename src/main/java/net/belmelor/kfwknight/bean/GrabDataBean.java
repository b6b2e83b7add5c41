package net.belmelor.kfwknight.bean;

/**
 * Answer of the courier's grab figures (grabData): today's and this month's income and finished
 * orders, the score, and whether the captain's assign switch is on.
 */
public class GrabDataBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private IncomeInfo data;

        public IncomeInfo getData() {
            return data;
        }
    }

    public static class IncomeInfo {
        private float income_today;
        private int count_today;
        private float income_month;
        private int count_month;
        private String courier_score;
        private int assign_switch;

        public float getIncome_today() {
            return income_today;
        }

        public int getCount_today() {
            return count_today;
        }

        public float getIncome_month() {
            return income_month;
        }

        public int getCount_month() {
            return count_month;
        }

        public String getCourier_score() {
            return courier_score;
        }

        public int getAssign_switch() {
            return assign_switch;
        }
    }
}
