package net.belmelor.kfwknight.location.service;

import android.app.Application;

/**
 * Runs the app's long-lived services for a logged-in courier: init once, then start.
 */
public final class ServiceController {
    private static Application application;

    private ServiceController() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void start(Application app) {
        if (application == null) {
            init(app);
        }
        if (AccountState.isLoggedIn()) {
            LocationServiceController.start(application, "app_start");
        }
    }
}
