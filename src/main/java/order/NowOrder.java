package order;

/**
 * The pushed order the rush page shows now: the value of the app-wide holder (AppViewModel.extra).
 * The push screens that fill it stay out of the build, so it carries no members yet.
 */
public class NowOrder {
}
