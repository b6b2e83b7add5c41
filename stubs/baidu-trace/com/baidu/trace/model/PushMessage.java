// Stand-in for the Baidu Trace SDK's PushMessage.
package com.baidu.trace.model;

public class PushMessage {
}
