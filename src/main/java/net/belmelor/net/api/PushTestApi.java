/*
 * Names the push command template endpoint with a field-less Request. Response is empty, so no
 * reply data is read here.
 */
package net.belmelor.net.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public final class PushTestApi {

    public static final class Request implements IRequestApi {

        @NotNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/pushCmdTemplate";
        }

    }

    public static final class Response {}

}
