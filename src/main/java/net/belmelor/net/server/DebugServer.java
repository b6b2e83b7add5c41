/*
 * Overrides the inherited host so callers receive the Test4 constant's URL instead.
 */
package net.belmelor.net.server;

import androidx.annotation.NonNull;

import net.belmelor.net.constant.Host;

public class DebugServer extends ReleaseServer {

    @NonNull
    @Override
    public String getHost() {
        return Host.Test4.getUrl();
    }
}
