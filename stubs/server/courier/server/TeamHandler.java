/*
 * Part of the courier server stand-in: the courier teams ("corps": /corps/v1_0/app/..., used by
 * ui/team). The team part adds its paths here; the team pages (/corps/view/...) are served by
 * PageHandler.
 */
package courier.server;

public final class TeamHandler implements Router.Part {

    @Override
    public void register(Router r) {
    }
}
