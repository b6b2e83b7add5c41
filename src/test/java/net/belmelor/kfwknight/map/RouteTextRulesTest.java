package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.selveno.map.MapRouteManager;
import com.selveno.map.RouteMarker;
import com.selveno.map.RouteQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tts.TtsListener;

/**
 * The distance and time texts a route map gives for its routes: metres under a kilometre, else
 * kilometres to one decimal; under a minute, minutes, or hours and minutes. Only routes that ask
 * for it count towards the shown distance and time; every route counts towards the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteTextRulesTest {

    /** Metres along a meridian from (31.2, 121.4). */
    private static RouteQuery route(int metres, int routeType, boolean shown) {
        double dLat = metres / (2 * Math.PI * 6378137.0 / 360);
        RouteQuery query = new RouteQuery().setRouteType(routeType).setShowDistance(shown).setShowDuration(shown)
                .setStartMarker(new RouteMarker().setPosition(new LatLng(31.2, 121.4)));
        query.setEndMarker(new RouteMarker().setPosition(new LatLng(31.2 + dLat, 121.4)));
        return query;
    }

    private static List<String> texts(RouteQuery... queries) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> out = new ArrayList<>();
        MapRouteManager.create(activity).setContainer(new FrameLayout(activity)).setRouteCallback(new TtsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onSpeechText(String total, String shown, String duration) {
                out.addAll(Arrays.asList(total, shown, duration));
            }
        }).drawRoutes(new ArrayList<>(Arrays.asList(queries)));
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    @Test
    public void shortDriveIsInMetresAndUnderAMinute() {
        // 300 m at 30 km/h: 36 s.
        assertEquals(Arrays.asList("300米", "300米", "小于1分钟"), texts(route(300, 0, true)));
    }

    @Test
    public void onlyShownRoutesCountTowardsTheShownDistanceAndTime() {
        // 850 m at 5 km/h: 612 s; the 12345 m route adds to the total only.
        assertEquals(Arrays.asList("13.2公里", "850米", "10分钟"),
                texts(route(850, 2, true), route(12345, 2, false)));
    }

    @Test
    public void longWalkIsInHoursAndMinutes() {
        // 5200 m at 5 km/h: 3744 s.
        assertEquals(Arrays.asList("5.2公里", "5.2公里", "1小时2分钟"), texts(route(5200, 2, true)));
    }
}
