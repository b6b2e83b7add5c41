// Stand-in for the Baidu Navi SDK's logger interface (no member is called here).
package com.baidu.navisdk.context.support.logger;

public interface LoggerApi {
}
