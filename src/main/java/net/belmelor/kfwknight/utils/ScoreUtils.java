/*
 * Scores how closely an order's route matches a local order's route, using the great-circle
 * distances between their start points and between their end points. distanceMeters gives
 * haversine distances in meters. startPointScore and endPointScore each map a distance to at most
 * 50 points on a piecewise linear scale. calculateScore adds the two into a total of up to 100 and
 * truncates it to int.
 */
package net.belmelor.kfwknight.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.bean.Order;

public class ScoreUtils {


    /**
     * This is the mean Earth radius in meters, and every returned distance scales linearly with
     * it.
     */
    private static final double EARTH_RADIUS = 6.371E06;//地球平均半径(单位m)

    /**
     * 计算距离（半正矢公式）
     *
     * @param lat1 第一个点的纬度
     * @param lng1 第一个点的经度
     * @param lat2 第二个点的纬度
     * @param lng2 第二个点的经度
     * @return 返回的距离，单位米
     */
    public static double distanceMeters(final double lat1, final double lng1, final double lat2, final double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLng1 = Math.toRadians(lng1);
        double radLat2 = Math.toRadians(lat2);
        double radLng2 = Math.toRadians(lng2);
        // h is the haversine of the central angle. atan2 of sqrt(h) and sqrt(1 - h) gives half
        // that angle, and multiplying by 2 and the radius gives the arc length.
        double halfLat = (radLat2 - radLat1) / 2.0;
        double sinLat = Math.sin(halfLat) * Math.sin(halfLat);
        double cosProduct = Math.cos(radLat1) * Math.cos(radLat2);
        double halfLng = (radLng2 - radLng1) / 2.0;
        double h = sinLat + cosProduct * Math.sin(halfLng) * Math.sin(halfLng);
        return Math.atan2(Math.sqrt(h), Math.sqrt(1.0 - h)) * 2.0 * EARTH_RADIUS;
    }

    /**
     * 起点分数
     * @param orderDisstance 起点距离（米）
     * @return 起点得分
     */
    public static double startPointScore(double orderDisstance) {

     /*   0-100米起点得分50分；
        100-500米段，50分刨去0.025分每米；
        500-1500米段，40分刨去0.02分每米；
        1500米以上为0 ；*/
        double score = 0;
        // The segments meet at 500 m, where both sides give 40. Just past 1500 m the score drops
        // from 20 to 0. For example, 300 m scores 50 - 200 * 0.025 = 45. A negative distance falls
        // into the first branch and scores 50.
        if (orderDisstance <= 100) {
            score = 50;
        } else if (orderDisstance > 100 && orderDisstance <= 500) {
            score = 50 - ((orderDisstance - 100) * 0.025);
        } else if (orderDisstance > 500 && orderDisstance <= 1500) {
            score = 40 - ((orderDisstance - 500) * 0.02);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * 终点分数
     * @param orderDisstance 终点距离（米）
     * @return 终点得分
     */
    public static double endPointScore(double orderDisstance) {

        /*0-100米终点得分50分；
        100-500米段，50分刨去0.0125分每米；
        500-1000米段，45分刨去0.01分每米；
        1000-1500米段，40分刨去0.01分每米；
        1500-2000米段，20分刨去0.04分每米；
        2000米以上为0 ；*/
        double score = 0;
        // The score is continuous through 500 m (45), 1000 m (40) and 1500 m (35). Just past 1500
        // m it jumps to 20, and it reaches 0 at 2000 m. For example, 700 m scores 45 - 2 = 43.
        if (orderDisstance <= 100) {
            score = 50;
        } else if (orderDisstance > 100 && orderDisstance <= 500) {
            score = 50 - ((orderDisstance - 100) * 0.0125);
        } else if (orderDisstance > 500 && orderDisstance <= 1000) {
            score = 45 - ((orderDisstance - 500) * 0.01);
        } else if (orderDisstance > 1000 && orderDisstance <= 1500) {
            score = 40 - ((orderDisstance - 1000) * 0.01);
        } else if (orderDisstance > 1500 && orderDisstance <= 2000) {
            score = 20 - ((orderDisstance - 1500) * 0.04);
        } else {
            score = 0;
        }
        return score;
    }


    /**
     * 根据订单与本地订单的起点、终点距离计算总分数
     * @param bean 订单
     * @param localbean 本地订单
     * @return 总分数
     */
    public static int calculateScore(FreeOrderListBean.DataBean.OrdersBean bean,Order localbean){
        // 总分数
        double totalScore = 0;
        //  终点距离
        double orderDisstance2;
        //  起点分数
        double scoreStart2 = 0;
        //  起点距离
        double orderDisstance;
        //  终点分数
        double scoreEnd = 0;
        List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> orderlList = bean.getL_dist();
        ArrayList<Order.LDistBean> localOrderlList = localbean.getL_dist();
        // The local order needs at least two points, a start and an end, and the remote order
        // needs at least one; otherwise the score is 0.
        if (localOrderlList == null ||  localbean.getL_dist().size() <= 1) {
            return 0;
        }

        if (orderlList == null  || orderlList.isEmpty()) {
            return 0;
        }

        // Remote points after the first two are ignored. Point 0 is compared with local point 0,
        // and point 1 with local point 1.
        if (orderlList.size() > 1) {
            //  两个地址
            Log.e("我的消息", "两个地址 =============== ");
            //  距离
            orderDisstance = distanceMeters(orderlList.get(0).getLat(), orderlList.get(0).getLng()
                    , localbean.getL_dist().get(0).getLat(), localbean.getL_dist().get(0).getLng());
            Log.e("我的消息", "起点距离（2个地址） == " + orderDisstance);
            //  分数
            scoreStart2 = startPointScore(orderDisstance);
            Log.e("我的消息", "起点分数（2个地址） == " + scoreStart2);
            //  距离
            orderDisstance2 = distanceMeters(orderlList.get(1).getLat(), orderlList.get(1).getLng()
                    , localbean.getL_dist().get(1).getLat(), localbean.getL_dist().get(1).getLng());
            Log.e("我的消息", "终点距离（2个地址） == " + orderDisstance2);
            //  分数
            scoreEnd = endPointScore(orderDisstance2);
            Log.e("我的消息", "终点分数（2个地址） == " + scoreEnd);
            // A zero on either side makes the total 0, so both ends must be in range. A start at
            // 300 m (45) and an end at 700 m (43) give 88, while an end at 2500 m gives 0.
            if (scoreStart2 != 0 && scoreEnd != 0) {
                totalScore = scoreStart2 + scoreEnd;
            }
            Log.e("我的消息", "总分数double（2个地址） == " + totalScore + "    总分数int（2个地址）== " + (int) totalScore);
            return (int) totalScore;
        } else {
            //  一个地址
            Log.e("我的消息", "一个地址 =============== ");
            //  1个地址的情况下，只算起点分数
            //  距离
            orderDisstance = distanceMeters(orderlList.get(0).getLat(), orderlList.get(0).getLng()
                    , localbean.getL_dist().get(0).getLat(), localbean.getL_dist().get(0).getLng());
            Log.e("我的消息", "起点距离（1个地址） == " + orderDisstance);
            scoreStart2 = startPointScore(orderDisstance);
            Log.e("我的消息", "起点分数（1个地址） == " + scoreStart2);
            Log.e("我的消息", "终点分数（1个地址） == 50");
            // With one remote point the start score counts twice, which gives the same 100-point
            // range. For example, 310 m scores 44.75, doubled to 89.5, and the method returns 89
            // after truncation.
            if (scoreStart2 != 0) {
                totalScore = scoreStart2 * 2;
            }
            Log.e("我的消息", "总分数double（1个地址）== " + totalScore + "    总分数int（1个地址）== " + (int) totalScore);
            return (int) totalScore;
        }
    }
}
