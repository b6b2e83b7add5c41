/*
 * One page of courier evaluations. The top level carries a status and the page count, and the data
 * object carries the total number, this page's records and the tag counts. Paging code has to read
 * the page count from the outer object, not from data.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the courier comments path: one page of evaluations, their total number, the tags with
 * counts, and the page count.
 */
public class EvaListBean {

    private String status;
    /**
     * The page count sits beside data, not inside it.
     */
    private int page_num;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public int getPage_num() {
        return page_num;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The total number of evaluations, not the size of this page's records list.
         */
        private int number;
        private List<RecordsBean> records;
        private List<TagsBean> tags;

        public int getNumber() {
            return number;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * One evaluation: who wrote it, its text and its score as a float.
         */
        public static class RecordsBean {
            private String name;
            private String content;
            private float score;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public float getScore() {
                return score;
            }
        }

        /**
         * A tag with how many times it was given (number) and its level.
         */
        public static class TagsBean {
            private String name;
            private int number;
            private int level;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
