/*
 * Adds an enabled flag, true by default, whose final accessors subclasses cannot override.
 */
package tree;

abstract public class ToggleNode extends TreeNode {

    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
