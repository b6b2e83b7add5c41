package net.belmelor.kfwknight.global;

/**
 * Told when a team's points popup opens (true) or closes (false).
 */
public interface CheckIntegralClickListener {
    void onClick(boolean isShow);
}
