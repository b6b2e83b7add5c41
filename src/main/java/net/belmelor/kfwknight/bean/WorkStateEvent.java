package net.belmelor.kfwknight.bean;

/**
 * Posted on EventBus when the courier's work state (courier_status) changes.
 */
public class WorkStateEvent {

    public final int state;

    public WorkStateEvent(int state) {
        this.state = state;
    }
}
