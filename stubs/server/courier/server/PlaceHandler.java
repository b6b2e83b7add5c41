/*
 * Part of the courier server stand-in (map part): the place search the address pickers call
 * (/v3/place/text, answered in the Gaode place-search shape). It finds the seeded places whose name
 * or address holds the keyword: merchants, stations and order delivery addresses. Locations go out
 * as "lng,lat" in gcj02 (the seed's bd09ll less the app's fixed bd09 offset).
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PlaceHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::placeText, "/v3/place/text");
    }

    private void placeText(Call c) {
        String keyword = c.param("keywords", "").trim();
        JsonArray pois = new JsonArray();
        Set<String> seen = new HashSet<>();
        if (!keyword.isEmpty()) {
            for (JsonObject m : c.state.where("merchants", m -> true)) {
                add(pois, seen, keyword, J.str(m, "name"), J.str(m, "addr"), J.d(m, "lat"), J.d(m, "lng"));
            }
            for (JsonObject s : c.state.where("stations", s -> true)) {
                add(pois, seen, keyword, J.str(s, "name"), J.str(s, "addr"), J.d(s, "lat"), J.d(s, "lng"));
            }
            for (JsonObject o : c.state.where("orders", o -> true)) {
                String addr = J.str(o, "delivery_addr");
                add(pois, seen, keyword, addr, addr, J.d(o, "receiver_lat"), J.d(o, "receiver_lng"));
            }
        }
        c.json(J.obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(pois.size()), "pois", pois));
    }

    private static void add(JsonArray pois, Set<String> seen, String keyword, String name, String address,
                            double lat, double lng) {
        if (name == null || address == null || lat == 0 || lng == 0 || !seen.add(name + address)) {
            return;
        }
        if (!name.contains(keyword) && !address.contains(keyword)) {
            return;
        }
        String city = address.contains("市") ? address.substring(0, address.indexOf('市') + 1) : "";
        pois.add(J.obj("name", name, "address", address, "cityname", city, "typecode", "050000",
                "location", String.format(Locale.US, "%.6f,%.6f", lng - 0.0065, lat - 0.006)));
    }
}
