// Stand-in for the Baidu Trace SDK's ProcessOption.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise, needMapMatch;
    private TransportMode transportMode = TransportMode.driving;

    public void setNeedDenoise(boolean needDenoise) { this.needDenoise = needDenoise; }
    public void setNeedMapMatch(boolean needMapMatch) { this.needMapMatch = needMapMatch; }
    public void setTransportMode(TransportMode mode) { this.transportMode = mode; }
}
