/*
 * Eager singleton whose getOrders returns every AddressItem held in the application's db() store
 * via queryAll; it keeps no state of its own.
 */
package db.order;

import java.util.List;

import net.belmelor.kfwknight.global.KfwApplication;
import model.AddressItem;

/**
 * 订单仓库类，单例模式
 */
public class OrderRepository {
	
	private static OrderRepository instance = new OrderRepository();
	
	private OrderRepository(){
		
	}
	
	public static OrderRepository getInstance(){
		return instance;
	}
	
	/**
	 * 查询所有订单
	 */
	public List<AddressItem> getOrders(){
		return KfwApplication.getInstance().db().queryAll(AddressItem.class);
	}

}
