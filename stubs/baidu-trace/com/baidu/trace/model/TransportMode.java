// Stand-in for the Baidu Trace SDK's TransportMode.
package com.baidu.trace.model;

public enum TransportMode { driving, riding, walking, auto }
