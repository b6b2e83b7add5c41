/*
 * The answer envelope to "picked up": its data object says whether the order is tracked, and gives
 * the service id and entity name that go with the tracking.
 */
package net.belmelor.kfwknight.bean;

/**
 * Answer to "picked up" (finishPickup): whether the order is then tracked.
 */
public class CompleteFetchBean extends BaseResponse {
    /**
     * Has only a getter, so the value is filled when the answer is read and is not changed here.
     */
    private CompleteFetchData data;

    public CompleteFetchData getData() {
        return data;
    }

    public static class CompleteFetchData {
        private int is_track;
        private int service_id;
        private String entity_name;

        public int getIs_track() {
            return is_track;
        }

        public int getService_id() {
            return service_id;
        }

        public String getEntity_name() {
            return entity_name;
        }
    }
}
