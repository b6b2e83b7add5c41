package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * The insurance products on sale and whether the courier is insured today.
 */
public class GetProductBean extends BaseResponse {
    public ProductData data;

    public static class ProductData {
        /** 1 insured, 0 not. */
        public int is_insurance;
        public String valid_start_time;
        public String valid_end_time;
        public String url;
        public String url_process;
        public List<Product> data;
    }

    public static class Product {
        public String product_no;
        public float price;
        public String desc;
    }
}
