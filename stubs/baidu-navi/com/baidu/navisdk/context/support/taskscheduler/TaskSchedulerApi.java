// Stand-in for the Baidu Navi SDK's task scheduler interface (no member is called here).
package com.baidu.navisdk.context.support.taskscheduler;

public interface TaskSchedulerApi {
}
