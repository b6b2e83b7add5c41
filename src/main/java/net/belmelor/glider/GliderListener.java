/*
 * Callback pair reporting either readiness or failure of an operation.
 */
package net.belmelor.glider;

public interface GliderListener {

    void onReady();

    void onFailed();
}
