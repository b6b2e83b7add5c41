/*
 * Single no-argument callback, so implementations can be passed as lambdas.
 */
package cyvimex;

public interface DialogListener {
    void dismissDialog();
}
