// Stand-in for the Baidu Navi SDK's task scheduler.
package com.baidu.navisdk.context.support.taskscheduler;

public class TaskScheduler implements TaskSchedulerApi {
}
