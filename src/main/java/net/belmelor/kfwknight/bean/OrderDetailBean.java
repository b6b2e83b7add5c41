/*
 * Models the full detail of one order and adapts it to the order interfaces the order screens use.
 * The nested DataBean carries the raw fields and implements OrderCompat, OrderInfo and IRushOrder
 * partly by returning those fields under a second name and partly by deriving answers. Points and
 * phones are looked up in l_dist by dtype, flags are compared with fixed codes, and cr_money is
 * parsed into a number. The static helpers locationOf, phoneOf and agencyMoney hold that logic
 * apart from any instance.
 */
package net.belmelor.kfwknight.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

/**
 * One order in full (getOrderDetail), read as DataResponse<OrderDetailBean>: status ("grabed" when
 * the order was taken meanwhile) and the order in data: ids, state (delivery_status 1 to fetch,
 * 2 at the shop, 3 on the way, 4 done), the pickup and delivery points (l_dist, dtype 1 pickup,
 * 2 delivery), the time line (l_time), money, the finish code and photo rules.
 */
public class OrderDetailBean implements Serializable {
    private String status;
    private String kind;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getKind() {
        return kind;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The envelope's only mutator; it swaps the order it carries while status and kind keep the
     * values they already hold.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields keep the underscored wire names, and several values have more than one getter, for
     * example order_id through getOrder_id, getOrderId and getOrderIdCompat. A change to a field
     * must keep every getter that returns it in step.
     */
    public static class DataBean implements OrderCompat, OrderInfo, IRushOrder, Serializable {
        private String order_id;
        private int ship_id;
        private int order_set_id;
        private int skill_id;
        private int courier_id;
        private int delivery_status;
        private int type;
        private int service_type;
        private int service_id;
        private String sno;
        private double order_price;
        private int contact;
        private String c_time;
        private String a_time;
        private String fetch_time;
        private String d_time;
        private String r_time;
        private String re_time;
        private int re_duration;
        private String customer_id;
        private int customer_gender;
        private String customer_name;
        private String customer_pic;
        private String receiver_name;
        private String mobile;
        private String entity_name;
        private double order_bonus;
        private double order_expense;
        private double order_tips;
        private double courier_income;
        private float courier_commission;
        private double insure_price;
        private float distance;
        private float ship_distance;
        private String other_info;
        private String order_info;
        private String o_info;
        private String time_point;
        private String text_point;
        private String order_pic;
        private int wait_time;
        private int complete_status;
        private int assign_unconfirmed;
        private int transfer_status;
        private long transfer_remain_time;
        /**
         * getS_req and getSReqList both hand out this same list object, not a copy, so a change
         * made through one is seen through the other.
         */
        private List<Integer> s_req;
        private int release_control;
        private int is_track;
        private int route_type;
        private String finish_code;
        private int finish_code_status;
        private int order_price_flag;
        private int mr;
        private int cr;
        private String cr_money;
        private int r_flag;
        private int delay_status;
        private int delay_type;
        private int sc;
        private int need_pic;
        private String pay_info;
        private int pay_result;
        private int accept_type;
        private String voice_url;
        private int tts_flag;
        private String tts;
        private int appeal_status;
        private String expect_time;
        private String customer_service_mobile;
        /**
         * Every lookup below takes the first entry of the wanted dtype, so a later entry of the
         * same dtype is never used for a location or a phone.
         */
        private ArrayList<LDistBean> l_dist;
        private List<LTimeBean> l_time;

        /**
         * The plain getters that follow return their field as stored; none converts, checks or
         * defaults a value.
         */
        public String getOrder_id() {
            return order_id;
        }

        public int getShip_id() {
            return ship_id;
        }

        public int getOrder_set_id() {
            return order_set_id;
        }

        public int getSkill_id() {
            return skill_id;
        }

        public int getCourier_id() {
            return courier_id;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public int getType() {
            return type;
        }

        public int getService_type() {
            return service_type;
        }

        public int getService_id() {
            return service_id;
        }

        public String getSno() {
            return sno;
        }

        public double getOrder_price() {
            return order_price;
        }

        public int getContact() {
            return contact;
        }

        public String getC_time() {
            return c_time;
        }

        public String getA_time() {
            return a_time;
        }

        public String getFetch_time() {
            return fetch_time;
        }

        public String getD_time() {
            return d_time;
        }

        public String getR_time() {
            return r_time;
        }

        public String getRe_time() {
            return re_time;
        }

        public int getRe_duration() {
            return re_duration;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getCustomer_gender() {
            return customer_gender;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_pic() {
            return customer_pic;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEntity_name() {
            return entity_name;
        }

        public double getOrder_bonus() {
            return order_bonus;
        }

        public double getOrder_expense() {
            return order_expense;
        }

        public double getOrder_tips() {
            return order_tips;
        }

        public double getCourier_income() {
            return courier_income;
        }

        public float getCourier_commission() {
            return courier_commission;
        }

        public double getInsure_price() {
            return insure_price;
        }

        public float getDistance() {
            return distance;
        }

        public float getShip_distance() {
            return ship_distance;
        }

        public String getOther_info() {
            return other_info;
        }

        public String getOrder_info() {
            return order_info;
        }

        public String getO_info() {
            return o_info;
        }

        public String getTime_point() {
            return time_point;
        }

        public String getText_point() {
            return text_point;
        }

        public String getOrder_pic() {
            return order_pic;
        }

        public int getWait_time() {
            return wait_time;
        }

        public int getComplete_status() {
            return complete_status;
        }

        public int getAssign_unconfirmed() {
            return assign_unconfirmed;
        }

        public int getTransfer_status() {
            return transfer_status;
        }

        public long getTransfer_remain_time() {
            return transfer_remain_time;
        }

        public List<Integer> getS_req() {
            return s_req;
        }

        /**
         * Second names for fields already exposed above, returning the same values for the
         * interface side.
         */
        public String getOrderId() {
            return order_id;
        }

        public int getShipId() {
            return ship_id;
        }

        public int getOrderSetId() {
            return order_set_id;
        }

        public double getInsurePrice() {
            return insure_price;
        }

        public List<Integer> getSReqList() {
            return s_req;
        }

        public int getRelease_control() {
            return release_control;
        }

        public int getIs_track() {
            return is_track;
        }

        public int getRoute_type() {
            return route_type;
        }

        public String getFinish_code() {
            return finish_code;
        }

        public int getFinish_code_status() {
            return finish_code_status;
        }

        public int getOrder_price_flag() {
            return order_price_flag;
        }

        public int getMr() {
            return mr;
        }

        public int getCr() {
            return cr;
        }

        public String getCr_money() {
            return cr_money;
        }

        public int getR_flag() {
            return r_flag;
        }

        public int getDelay_status() {
            return delay_status;
        }

        public int getDelay_type() {
            return delay_type;
        }

        public int getSc() {
            return sc;
        }

        public int getNeed_pic() {
            return need_pic;
        }

        public String getPay_info() {
            return pay_info;
        }

        public int getPay_result() {
            return pay_result;
        }

        public int getAccept_type() {
            return accept_type;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public int getTts_flag() {
            return tts_flag;
        }

        public String getTts() {
            return tts;
        }

        public int getAppeal_status() {
            return appeal_status;
        }

        public ArrayList<LDistBean> getL_dist() {
            return l_dist;
        }

        public List<LTimeBean> getL_time() {
            return l_time;
        }

        @Override
        public String getOrderIdCompat() {
            return order_id;
        }

        @Override
        public int getShipIdCompat() {
            return ship_id;
        }

        /** The pickup point (dtype 1), or null. */
        @Override
        public LatLng getSenderLocation() {
            // Example: with l_dist holding only a dtype 2 point at (30.1, 120.2), this returns
            // null and getReceiverLocation returns a LatLng of (30.1, 120.2).
            return locationOf(l_dist, 1);
        }

        /** The delivery point (dtype 2), or null. */
        @Override
        public LatLng getReceiverLocation() {
            return locationOf(l_dist, 2);
        }

        /** The point of the first l_dist entry of this dtype (1 pickup, 2 delivery), or null. */
        static LatLng locationOf(List<? extends LDistBean> l_dist, int dtype) {
            // A null list is treated as having no points, so the method returns null instead of
            // failing.
            if (l_dist != null) {
                for (LDistBean dist : l_dist) {
                    // List order decides: with two dtype 1 entries, the first one's point is
                    // returned.
                    if (dist.dtype == dtype) {
                        return dist.getLatLng();
                    }
                }
            }
            return null;
        }

        /** skill_id 1192: a freight order (leave from a starting point rather than fetch goods). */
        @Override
        public boolean isFreight() {
            return skill_id == 1192;
        }

        /** A detail is on no list page. */
        @Override
        public int nowPage() {
            return 0;
        }

        /** service_type 3: an errand (buy for the customer) order. */
        @Override
        public boolean isCompleteOrder() {
            return service_type == 3;
        }

        /** complete_status 1: the receiver's details are still to be filled in. */
        @Override
        public boolean isOrderNeedCompletion() {
            return complete_status == 1;
        }

        /**
         * Passes delivery_status through unchanged, so the order screens get the 1 to 4 codes
         * exactly as stored.
         */
        @Override
        public int getDeliveryStatusCompat() {
            return delivery_status;
        }

        @Override
        public int getSkillIdCompat() {
            return skill_id;
        }

        /** cr_money: the amount the courier collects for the merchant. */
        @Override
        public double getAgencyMoneyCompat() {
            return agencyMoney(cr_money);
        }

        /**
         * Turns the collected-money text into a number, with 0 as the answer for null, empty or
         * unreadable text. For example "12.50" gives 12.5 while "" and "abc" both give 0, so a 0
         * here cannot tell "no money" from "unreadable money".
         */
        static double agencyMoney(String cr_money) {
            try {
                // Double.parseDouble ignores surrounding spaces and accepts forms such as "1e2"
                // (100.0), but throws on text such as "12,5", which the catch turns into 0.
                return cr_money == null || cr_money.isEmpty() ? 0 : Double.parseDouble(cr_money);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** cr 1: money is collected on delivery. */
        @Override
        public boolean needAgencyMoneyCompat() {
            // getAgencyMoneyCompat parses cr_money whatever cr holds, so this flag and that amount
            // are independent, and a nonzero amount alone does not mean money is collected.
            return cr == 1;
        }

        /** The phone of the delivery point (dtype 2), else the order's mobile. */
        @Override
        public String getDeliveryPhoneCompat() {
            String phone = phoneOf(l_dist, 2);
            // Falls back to mobile only when phoneOf gives null, either because there is no
            // delivery point or because that point's mobile is null. An empty string from the
            // point is returned as is.
            return phone == null ? mobile : phone;
        }

        /** The phone of the pickup point (dtype 1). */
        @Override
        public String getFetchPhoneCompat() {
            // Unlike the delivery phone, this has no fallback and may be null.
            return phoneOf(l_dist, 1);
        }

        /**
         * Mirrors locationOf: a null list or a missing dtype yields null. The first matching
         * entry's mobile is returned even when it is null or empty, without searching further
         * entries.
         */
        static String phoneOf(List<? extends LDistBean> l_dist, int dtype) {
            if (l_dist != null) {
                for (LDistBean dist : l_dist) {
                    if (dist.dtype == dtype) {
                        return dist.mobile;
                    }
                }
            }
            return null;
        }

        @Override
        public String getCustomerNameCompat() {
            return customer_name;
        }

        @Override
        public boolean isUnconfirmedAssignOrderCompat() {
            // Only 1 counts as an unconfirmed assignment; any other value, 0 included, reads as
            // confirmed.
            return assign_unconfirmed == 1;
        }

        @Override
        public int getDelayStatusCompat() {
            return delay_status;
        }

        @Override
        public int getCourierIdCompat() {
            return courier_id;
        }

        /** finish_code_status 0: the customer's finish code is required. */
        @Override
        public boolean needFinishCodeCompat() {
            // The sense is inverted: 0, which is also an int field's starting value, means a code
            // is needed, so an order whose field was never set asks for the code.
            return finish_code_status == 0;
        }

        @Override
        public String getFinishCodeCompat() {
            // Returned whatever needFinishCodeCompat says; the two are not tied together here.
            return finish_code;
        }

        @Override
        public boolean needTakePhotoCompat() {
            // Only need_pic 1 asks for a photo; any other value, 0 included, does not.
            return need_pic == 1;
        }

        /**
         * A second name for c_time; expect_time is read only through getUserExpectTime.
         */
        public String getUserOrderedTime() {
            return c_time;
        }

        public String getUserExpectTime() {
            return expect_time;
        }

        @Override
        public String getCustomerServiceMobile() {
            return customer_service_mobile;
        }

        /**
         * One route point, where dtype picks pickup or delivery for the lookups above. Both addr
         * and dist have two getters that return the same value.
         */
        public static class LDistBean implements Serializable {
            private String addr;
            /** Kilometres from the courier. */
            private float dist;
            private boolean is_new;
            private int dtype;
            private double lat;
            private double lng;
            private String mobile;

            public String getAddr() {
                return addr;
            }

            public String getAddress() {
                return addr;
            }

            public float getDist() {
                return dist;
            }

            public float getDistance() {
                return dist;
            }

            public boolean isIs_new() {
                return is_new;
            }

            public int getDtype() {
                return dtype;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            /**
             * Builds a new LatLng from lat and lng on each call, in the constructor's
             * latitude-then-longitude order.
             */
            public LatLng getLatLng() {
                return new LatLng(lat, lng);
            }

            public String getMobile() {
                return mobile;
            }
        }

        /** One step of the time line: t time, d text, msg, v/m flags, n name. */
        public static class LTimeBean implements Serializable {
            private String t;
            private String d;
            private String msg;
            private int v;
            private int m;
            private String n;

            public String getT() {
                return t;
            }

            public String getD() {
                return d;
            }

            public String getMsg() {
                return msg;
            }

            public int getV() {
                return v;
            }

            public int getM() {
                return m;
            }

            public String getN() {
                return n;
            }
        }
    }
}
