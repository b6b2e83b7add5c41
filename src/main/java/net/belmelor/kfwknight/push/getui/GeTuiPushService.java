/*
 * Empty subclass of the SDK's PushService that adds no behavior of its own.
 */
package net.belmelor.kfwknight.push.getui;

import com.igexin.sdk.PushService;

public final class GeTuiPushService extends PushService {
}
