/*
 * Task urgency levels from lowest to highest; their ordinal order ranks waiting tasks in the
 * priority pool.
 */
package net.belmelor.kfwknight.executor;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE;
}
