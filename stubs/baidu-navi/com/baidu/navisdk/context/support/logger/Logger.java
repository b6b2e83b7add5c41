// Stand-in for the Baidu Navi SDK's logger.
package com.baidu.navisdk.context.support.logger;

public class Logger implements LoggerApi {
}
