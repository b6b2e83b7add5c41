/*
 * One Request type serves three task actions and picks its path from the type given at
 * construction. The reply is read as a BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class AssignOrderApi {
    public static final int CONFIRM = 1;
    public static final int REJECT = 2;
    public static final int CANCEL = 3;

    public static class Request implements IRequestApi {
        String affirmTask = "/flow/v1_0/courier/affirmTask";
        String rejectTask = "/flow/v1_0/courier/rejectTask";
        String cancelTask = "/flow/v1_0/courier/cancelTask";
        private int assignType;
        public int ship_id;

        public Request(int assignType) {
            this.assignType = assignType;
        }

        @NonNull
        @Override
        public String getApi() {
            // Maps the type to a path, e.g. new Request(REJECT) yields rejectTask. A type other
            // than 1, 2 or 3 falls through to an empty string.
            return assignType == CONFIRM ? affirmTask : assignType == REJECT ? rejectTask : assignType == CANCEL ? cancelTask : "";
        }
    }

    public static class Response extends BaseResponse {
    }
}
