/*
 * Holds one shared set of DiffUtil callbacks for list adapters. Order rows get a callback that
 * compares identity by order id plus ship id and content by equals. Every other row type gets a
 * callback that uses equals for both checks. The several getters return those same two instances,
 * so adapters that ask under different names share them.
 */
package net.belmelor.kfwknight.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import net.belmelor.net.api.bean.OrderCompat;

import java.util.Objects;

/**
 * App-wide helpers of the list screens: the diff callbacks their BaseBindingAdapters compare rows with.
 */
public final class AppServices {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final AppServices INSTANCE = new AppServices();

    /** Orders are the same row when order id and ship id match. */
    private final DiffUtil.ItemCallback<OrderCompat> orderCallback = new DiffUtil.ItemCallback<OrderCompat>() {
        @Override
        public boolean areItemsTheSame(@NonNull OrderCompat oldItem, @NonNull OrderCompat newItem) {
            // TextUtils.equals is null-safe, so two orders whose ids are both null count as the
            // same row if their ship ids match.
            return TextUtils.equals(oldItem.getOrderId(), newItem.getOrderId()) && oldItem.getShipId() == newItem.getShipId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull OrderCompat oldItem, @NonNull OrderCompat newItem) {
            // Only decides whether an already-matched row is rebound; a false result redraws that
            // row instead of moving it.
            return oldItem.equals(newItem);
        }
    };

    /** Any other row type is compared by equals. */
    private final DiffUtil.ItemCallback<Object> equalsCallback = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // Identity and content use one test, so an item whose fields changed is not the same
            // item; DiffUtil then reports a removal plus an insertion rather than a change.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public DiffUtil.ItemCallback<OrderCompat> orderDiffCallback() {
        return orderCallback;
    }

    /**
     * Returns the same instance as orderDiffCallback, so new-task rows are matched by order id and
     * ship id too.
     */
    public DiffUtil.ItemCallback<OrderCompat> newTaskDiffCallback() {
        return orderCallback;
    }

    public DiffUtil.ItemCallback<Object> getDiffCallback() {
        return equalsCallback;
    }

    /**
     * Like getAdapterConfig below, this returns the same equals-based callback as getDiffCallback.
     */
    public DiffUtil.ItemCallback<Object> getOrderItemCallback() {
        return equalsCallback;
    }

    public DiffUtil.ItemCallback<Object> getAdapterConfig() {
        return equalsCallback;
    }
}
