/*
 * Stand-in for the Baidu face SDK's LivenessTypeEnum: the actions a liveness check asks for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
