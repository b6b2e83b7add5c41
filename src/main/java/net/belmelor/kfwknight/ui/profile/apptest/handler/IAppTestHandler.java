/*
 * Declares two operations implementations must provide: starting a test and destroying.
 */
package net.belmelor.kfwknight.ui.profile.apptest.handler;

public interface IAppTestHandler {
    void startTest();
    void destroy();
}
