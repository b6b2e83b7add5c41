/*
 * Stand-in for Strict-DataBinding's State (com.kunminx.architecture.ui.state): an ObservableField
 * that notifies its observers on every set, also when the value is unchanged.
 */
package com.kunminx.architecture.ui.state;

import androidx.databinding.ObservableField;

import java.util.Objects;

public class State<T> extends ObservableField<T> {

    public State(T value) {
        super(value);
    }

    @Override
    public void set(T value) {
        boolean unchanged = Objects.equals(get(), value);
        super.set(value);
        // ObservableField stays silent on an equal value; State re-notifies it.
        if (unchanged) {
            notifyChange();
        }
    }
}
