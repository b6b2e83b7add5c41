package net.belmelor.kfwknight.bean;

/**
 * The courier's last recorded location, as the server's geo query returns it: the same record as
 * GetUserLocationBean's data.
 */
public class KnightLocationBean extends GetUserLocationBean.DataEntity {
}
