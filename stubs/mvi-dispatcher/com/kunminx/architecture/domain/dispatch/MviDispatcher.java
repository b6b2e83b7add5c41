/*
 * Stand-in for MVI-Dispatcher's MviDispatcher: a ViewModel that takes events through input,
 * handles each in onHandle, and hands the results sent from there to the observers registered
 * with output.
 */
package com.kunminx.architecture.domain.dispatch;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public abstract class MviDispatcher<E> extends ViewModel {

    private final MutableLiveData<E> results = new MutableLiveData<>();

    public void output(LifecycleOwner owner, Observer<E> observer) {
        results.observe(owner, observer);
    }

    public void input(E event) {
        onHandle(event);
    }

    protected void sendResult(E event) {
        results.postValue(event);
    }

    protected abstract void onHandle(E event);
}
