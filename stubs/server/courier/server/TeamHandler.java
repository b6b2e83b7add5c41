/*
 * Part of the courier server stand-in: the courier teams ("corps": /corps/v1_0/app/..., used by
 * ui/team). The team part adds its paths here; the team pages (/corps/view/...) are served by
 * PageHandler. Teams are the state's "teams" list: {ti, logo, po (today's points), members: [user_id ...]}.
 */
package courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TeamHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::homeTeam, "/corps/v1_0/app/g_home_corps");
    }

    /**
     * The home tab's team panel: sta 0 when the courier is in no team, else 1 with the team's
     * name, logo, rank of today ("当前排名N"), the points behind the team above ("0" for the first)
     * and the news of the three leading teams.
     */
    private void homeTeam(Call c) {
        int userId = J.i(c.courier(), "user_id");
        List<JsonObject> teams = new ArrayList<>(c.state.where("teams", t -> true));
        teams.sort((a, b) -> Integer.compare(J.i(b, "po"), J.i(a, "po")));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject t : teams.subList(0, Math.min(3, teams.size()))) {
            top.add(J.obj("ti", J.str(t, "ti"), "po", J.str(t, "po")));
        }
        for (int i = 0; i < teams.size(); i++) {
            JsonObject t = teams.get(i);
            for (JsonElement member : t.getAsJsonArray("members")) {
                if (member.getAsInt() == userId) {
                    String diff = i == 0 ? "0" : String.valueOf(J.i(teams.get(i - 1), "po") - J.i(t, "po"));
                    c.ok(J.obj("status", "ok", "data", J.obj("sta", 1, "ti", J.str(t, "ti"), "logo", J.i(t, "logo"),
                            "now", "当前排名" + (i + 1), "diff", diff, "news", J.obj("f", 0, "note", "昨日战队榜单", "l", top))));
                    return;
                }
            }
        }
        c.ok(J.obj("status", "ok", "data", J.obj("sta", 0)));
    }
}
