package reactive;

import rx.flow.Subscription;

/**
 * A subscription that is also a {@link FusionQueue}.
 */
public interface FusionSubscription<T> extends FusionQueue<T>, Subscription {}
