// Stand-in for the Baidu Trace SDK's DistanceRequest.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class DistanceRequest {
    private final int tag;
    private final long serviceId;
    private final String entityName;
    private long startTime, endTime;
    private boolean processed;
    private ProcessOption processOption;
    private SupplementMode supplementMode = SupplementMode.no_supplement;

    public DistanceRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public int getTag() { return tag; }
    /**
     * Only the tag is read back: this stub's queryDistance answers 0 metres whatever the time
     * window, unlike the service, which measures the track in that window.
     */
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setProcessed(boolean processed) { this.processed = processed; }
    public void setProcessOption(ProcessOption option) { this.processOption = option; }
    public void setSupplementMode(SupplementMode mode) { this.supplementMode = mode; }
}
