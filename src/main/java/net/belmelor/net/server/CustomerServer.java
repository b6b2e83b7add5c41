/*
 * Supplies the host string passed to its constructor, replacing the release host it inherits.
 */
package net.belmelor.net.server;

import androidx.annotation.NonNull;

public class CustomerServer extends ReleaseServer {

    String host;

    public CustomerServer(String host) {
        this.host = host;
    }

    @NonNull
    @Override
    public String getHost() {
        return host;
    }
}
