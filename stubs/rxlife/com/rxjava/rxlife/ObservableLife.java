// Stands in for RxLife's com.rxjava.rxlife.ObservableLife: subscribes, and disposes at the owner's ON_DESTROY.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        CompositeDisposable disposable = new CompositeDisposable();
        GenericLifecycleObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
        };
        lifecycle.addObserver(observer);
        disposable.add(upstream.doFinally(() -> lifecycle.removeObserver(observer)).subscribe(onNext, onError));
    }
}
