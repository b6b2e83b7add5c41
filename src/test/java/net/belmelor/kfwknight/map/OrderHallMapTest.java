/*
 * Opens MapFragment inside NewPageActivity with a start and an end LatLng, then counts the
 * polylines on its BaiduMap before and after a tap on the drive button. A tap on navigation and
 * then on the Baidu option must start an intent for the Baidu map package, with a URI aimed at the
 * end point in driving mode.
 */
package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.rushorder.map.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order-hall map ("服务路线"): the riding route from the courier to a merchant, another mode on
 * a tap, and navigation handed to the Baidu Map app in the mode of the route shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHallMapTest {

    /**
     * Only Polyline overlays count, so markers and other overlays do not change the route count.
     */
    private static int lines(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) n++;
        }
        return n;
    }

    @Test
    public void serviceRouteSwitchesModeAndHandsOffToBaiduMap() {
        // NewPageActivity gets the class name of the fragment to host; the start and end points
        // are the courier position and the merchant used across these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", MapFragment.class.getName())
                .putExtra("intent_back", "服务路线")
                .putExtra(MapFragment.KEY_LAT_LNG_START, new LatLng(31.2304, 121.4737))
                .putExtra(MapFragment.KEY_LAT_LNG_END, new LatLng(31.235, 121.479));
        Activity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Riding gives one line; after the switch to driving there is still one, so the old line
        // is replaced, not kept beside the new one.
        assertEquals(1, lines(map));

        activity.findViewById(R.id.drive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lines(map));

        activity.findViewById(R.id.tv_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_navigation_baidu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", next.getPackage());
        String uri = next.getData().toString();
        // The destination carries the end point exactly as given, with no coordinate shift, and
        // the mode matches the driving route now shown.
        assertTrue(uri, uri.startsWith("baidumap://map/direction?destination=latlng:31.235,121.479"));
        assertTrue(uri, uri.endsWith("mode=driving"));
    }
}
