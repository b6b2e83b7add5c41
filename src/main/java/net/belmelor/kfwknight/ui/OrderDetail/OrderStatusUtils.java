/*
 * Static checks on an order's s_req list of requirement codes: needBox is true when the list holds
 * 1, and needCar is true when it holds 2.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import java.util.List;

import net.belmelor.kfwknight.bean.OrderDetailBean;

public class OrderStatusUtils {

	/**
	 * 判定 s_req 是否包含 1
	 */
	public static boolean needBox(List<Integer> s_req) {
		if(s_req == null || s_req.isEmpty())
		 return false;
		if(s_req.contains(1))
			return true;
		
		return false;
	}

	/**
	 * 判定订单的 s_req 是否包含 1
	 */
	public static boolean needBox(OrderDetailBean.DataBean bean) {
		// Same test as the list overload, applied to the order's s_req; a null order, null list or
		// empty list gives false.
		if (bean == null || bean.getS_req() == null) {
			return false;
		}
		List<Integer> s_req = bean.getS_req();
		if (s_req.size() == 0) {
			return false;
		}
		if (s_req.contains(1)) {
			return true;
		}

		return false;
	}
	
	/**
	 * 判定 s_req 是否包含 2
	 */
	public static boolean needCar(List<Integer> s_req) {
		if(s_req == null || s_req.isEmpty())
		 return false;
		if(s_req.contains(2))
			return true;
		return false;
	}
	
	/**
	 * 判定订单的 s_req 是否包含 2
	 */
	public static boolean needCar(OrderDetailBean.DataBean bean) {
		if (bean == null || bean.getS_req() == null) {
			return false;
		}
		List<Integer> s_req = bean.getS_req();
		if (s_req.size() == 0) {
			return false;
		}
		if (s_req.contains(2)) {
			return true;
		}

		return false;
	}
}
