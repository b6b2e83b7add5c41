/*
 * Default IRequestServer that returns the ONLINE constant's URL; the other server classes extend it
 * and override getHost.
 */
package net.belmelor.net.server;

import androidx.annotation.NonNull;

import net.belmelor.net.constant.Host;

import com.hjq.http.config.IRequestServer;

public class ReleaseServer implements IRequestServer {
    @NonNull
    @Override
    public String getHost() {
        return Host.ONLINE.getUrl();
    }
}
