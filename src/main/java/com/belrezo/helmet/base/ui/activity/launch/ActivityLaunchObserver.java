/*
 * Binds one launch key's callback to the shared ActivityLaunchRegistry state by following the
 * owner's lifecycle. On start it publishes the callback and contract under the key and flushes any
 * result held while no callback was present. On stop it withdraws the callback. On destroy it
 * frees the key's request code unless the key is retained, drops held results with a warning, and
 * detaches every observer recorded for the key.
 */
package com.belrezo.helmet.base.ui.activity.launch;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Attaches the callback while the owner is started and cleans up the registration on destroy.
public class ActivityLaunchObserver<I, O> implements LifecycleEventObserver {

    public final ActivityLaunchCallback<O> callback;
    public final ActivityLaunchRegistry registry;
    public final String key;
    public final ActivityLaunchContract<I, O> contract;

    public ActivityLaunchObserver(@NonNull ActivityLaunchRegistry registry, @NonNull final String key,
                                              @NonNull final ActivityLaunchCallback<O> callback,
                                              final ActivityLaunchContract<I, O> contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_START.equals(event)) {
            registry.callbacks.put(key, new ActivityLaunchRegistry.CallbackAndContract<>(callback, contract));
            // Results stored here are already of type O and are handed over through an unchecked
            // cast, while raw parcels below still need the contract to parse their result code and
            // data.
            if (registry.pendingResults.containsKey(key)) {
                @SuppressWarnings("unchecked")
                final O parsedResult = (O) registry.pendingResults.get(key);
                // Each held result is removed from its map before the callback runs, so it is
                // delivered at most once.
                registry.pendingResults.remove(key);
                callback.onActivityResult(parsedResult);
            }
            final ActivityLaunchParcel parcel =
                    registry.pendingParcels.getParcelable(key);
            if (parcel != null) {
                registry.pendingParcels.remove(key);
                callback.onActivityResult(contract.parseResult(parcel.resultCode, parcel.data));
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            // Only the callback is removed; the key and request-code mappings stay, so the
            // registration outlives a stop/start cycle.
            registry.callbacks.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            // Retained keys keep both request-code mappings. For other keys, the key is removed
            // from keyToRc and its code from rcToKey, if a code was assigned.
            if (!registry.retainedKeys.contains(key)) {
                Integer requestCode = registry.keyToRc.remove(key);
                if (requestCode != null) {
                    registry.rcToKey.remove(requestCode);
                }
            }
            registry.callbacks.remove(key);

            // A result still held at destroy has no callback left to reach, so it is logged and
            // discarded.
            if (registry.pendingResults.containsKey(key)) {
                Log.w("ActivityResultRegistry",
                        "Dropping pending result for request " + key + ": "
                                + registry.pendingResults.get(key));
                registry.pendingResults.remove(key);
            }
            if (registry.pendingParcels.containsKey(key)) {
                Log.w("ActivityResultRegistry",
                        "Dropping pending result for request " + key + ": "
                                + registry.pendingParcels.getParcelable(key));
                registry.pendingParcels.remove(key);
            }

            final ActivityLaunchRegistry.LifecycleContainer lifecycleContainer =
                    registry.lifecycleContainers.get(key);
            if (lifecycleContainer != null) {
                // Every observer recorded for this key is removed from its lifecycle, and the
                // container is then cleared and dropped.
                for (LifecycleEventObserver observer: lifecycleContainer.observers) {
                    lifecycleContainer.lifecycle.removeObserver(observer);
                }
                lifecycleContainer.observers.clear();
                registry.lifecycleContainers.remove(key);
            }
        }
    }
}
