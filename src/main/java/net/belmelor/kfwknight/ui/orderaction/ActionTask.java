package net.belmelor.kfwknight.ui.orderaction;

/**
 * One step of an ActionManager queue. execute gets the previous step's result (null for the first)
 * and ends by handing its own result on through the manager; resume is called when the owner
 * comes back to the foreground while this step is running.
 */
public abstract class ActionTask {
    protected ActionManager actionManager;

    void setActionManager(ActionManager actionManager) {
        this.actionManager = actionManager;
    }

    public abstract void execute(Object input);

    public void resume() {
    }

    /** Ends this step: the manager runs the next one with the result, or closes its wait dialog when none is left. */
    protected void next(Object result) {
        actionManager.runNext(result);
    }
}
