/*
 * Names the push command template endpoint with a field-less Request. Response is empty, so no
 * reply data is read here.
 */
package net.belmelor.net.api;

import http.RequestApi;

import annotations.NotNullValue;

public final class PushTestApi {

    public static final class Request implements RequestApi {

        @NotNullValue
        @Override
        public String getApi() {
            return "/flow/v1_0/user/pushCmdTemplate";
        }

    }

    public static final class Response {}

}
