/*
 * Fills ARouter's route map for one group. loadInto receives the map and adds one RouteMeta per
 * destination through put, keyed by the route's path. Two activities and eight fragments are
 * mapped, and every entry shares GROUP and the same two trailing values, so entries differ only in
 * type, class and path. loadInto only puts keys, so running it twice leaves the same entries in
 * place.
 */
package net.belmelor.kfwknight.drd;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.belmelor.kfwknight.drd.guide.SameDayDoneGuideActivity;
import net.belmelor.kfwknight.drd.guide.SameDayDoneGuideNewFragment;
import net.belmelor.kfwknight.drd.list.OrderListFragment;
import net.belmelor.kfwknight.drd.problemorder.SameDayDoneProblemOrderFragment;
import net.belmelor.kfwknight.drd.query.SameDayDoneOrderDetailFragment;
import net.belmelor.kfwknight.drd.receiveorder.SameDayDoneReceiveOrderFragment;
import net.belmelor.kfwknight.drd.scan.scanner.bluetooth.BluetoothScannerGunConnectionFragment;
import net.belmelor.kfwknight.drd.scan.ui.InputOrderIdFragment;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.site.SameDayDoneChangeStationFragment;

/**
 * 当日达路由表：the "samedaydone" group of the @Route annotations in drd, in the form ARouter's
 * annotation processor writes (no processor runs in this build). Register it once ARouter is
 * initialised: ARouter.getInstance().addRouteGroup(new SddRouteGroup()).
 */
public class SddRouteGroup implements IRouteGroup {

    /**
     * Must match the first segment of every path below, because ARouter takes a path's group from
     * that segment when no group is given.
     */
    public static final String GROUP = "samedaydone";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A new destination needs one more put line with a path under /samedaydone/. Reusing a
        // path replaces the earlier entry, since Map.put keeps the last value.
        put(atlas, RouteType.ACTIVITY, SameDayDoneGuideActivity.class, "/samedaydone/guideActivity");
        put(atlas, RouteType.ACTIVITY, SameDayDoneScanActivity.class, "/samedaydone/scan");
        put(atlas, RouteType.FRAGMENT, SameDayDoneGuideNewFragment.class, "/samedaydone/guideFragment");
        put(atlas, RouteType.FRAGMENT, OrderListFragment.class, "/samedaydone/orderList");
        put(atlas, RouteType.FRAGMENT, InputOrderIdFragment.class, "/samedaydone/inputIdByHand");
        put(atlas, RouteType.FRAGMENT, SameDayDoneOrderDetailFragment.class, "/samedaydone/orderDetail");
        put(atlas, RouteType.FRAGMENT, SameDayDoneReceiveOrderFragment.class, "/samedaydone/orderReceive");
        put(atlas, RouteType.FRAGMENT, SameDayDoneChangeStationFragment.class, "/samedaydone/changeStation");
        put(atlas, RouteType.FRAGMENT, SameDayDoneProblemOrderFragment.class, "/samedaydone/orderProblem");
        put(atlas, RouteType.FRAGMENT, BluetoothScannerGunConnectionFragment.class, "/samedaydone/bluetoothConnection");
    }

    private static void put(Map<String, RouteMeta> atlas, RouteType type, Class<?> destination, String path) {
        // The path is both the map key and the meta's own path, so a lookup by path finds this
        // entry. -1 and Integer.MIN_VALUE fill RouteMeta.build's priority and extra arguments.
        atlas.put(path, RouteMeta.build(type, destination, path, GROUP, -1, Integer.MIN_VALUE));
    }
}
