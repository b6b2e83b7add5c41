package net.belmelor.kfwknight.huanxin.domain;

/**
 * A robot chat account (kept in the robots table).
 */
public class RobotUser extends User {
    public RobotUser(String username) {
        super(username);
    }
}
