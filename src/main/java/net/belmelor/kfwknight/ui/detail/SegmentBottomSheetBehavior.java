package net.belmelor.kfwknight.ui.detail;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A bottom sheet in three segments: collapsed (4, peek height showing), half expanded (6, at the
 * half ratio of its travel) and expanded (3). Moving to a state tells the callbacks the slide
 * offset of that segment and the new state.
 */
public class SegmentBottomSheetBehavior<V extends View> {

    public interface Callback {
        void onStateChanged(View bottomSheet, int newState);

        void onSlide(View bottomSheet, float slideOffset);
    }

    private static final Map<View, SegmentBottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final WeakReference<V> sheet;
    private final List<Callback> callbacks = new ArrayList<>();
    private int state = 4;
    private float halfRatio = 0.5f;

    private SegmentBottomSheetBehavior(V sheet) {
        this.sheet = new WeakReference<>(sheet);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> SegmentBottomSheetBehavior<V> from(V view) {
        SegmentBottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new SegmentBottomSheetBehavior<>(view);
            BEHAVIORS.put(view, behavior);
        }
        return (SegmentBottomSheetBehavior<V>) behavior;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setPeekHeight(int height) {
        V view = sheet.get();
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public float getHalfOffsetRatio() {
        return halfRatio;
    }

    public float getHalfExpandedRatio() {
        return halfRatio;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        float offset = newState == 3 ? 1f : newState == 6 ? halfRatio : 0f;
        V view = sheet.get();
        for (Callback callback : callbacks) {
            callback.onSlide(view, offset);
        }
        for (Callback callback : callbacks) {
            callback.onStateChanged(view, newState);
        }
    }
}
