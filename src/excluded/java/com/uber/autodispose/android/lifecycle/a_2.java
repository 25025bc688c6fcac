/*
 * Exposes an androidx Lifecycle as a stream of Lifecycle.Event values. Each subscription builds a
 * b_2 that registers with the lifecycle on the main thread and passes every event to its
 * downstream observer. It also pushes each event into the subject c, which all subscriptions of
 * one a_2 share. Disposing a b_2 removes it from the lifecycle, and subscribing off the main
 * thread ends in onError instead.
 */
package com.uber.autodispose.android.lifecycle;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import reactive.DebugConfig;
import reactive.Observer;
import subjects.BehaviorSubject;
import app.threading.MainThreadDisposable;
import app.threading.MainThreadUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class a_2 extends DebugConfig<Lifecycle.Event> {

  public final BehaviorSubject<Lifecycle.Event> c;
  public final Lifecycle b;

  public a_2(Lifecycle listenerProvider) {
    this.c = BehaviorSubject.create();
    this.b = listenerProvider;
  }

  @Override
  public final void subscribeActual(Observer<? super Lifecycle.Event> observer) {
    b_2 observerStateListener =
        new b_2(b, observer, c);
    // onSubscribe comes before the thread check, so the observer holds a disposable even when it
    // then gets onError.
    observer.onSubscribe(observerStateListener);

    if (!MainThreadUtils.isMainThread()) {
      observer.onError(
          new IllegalStateException("Lifecycles can only be bound to on the main thread!"));
      return;
    }

    // addObserver can deliver catch-up events synchronously, so the observer may be disposed
    // during this call.
    b.addObserver(observerStateListener);

    // Remove the observer again if it was disposed while being added.
    if (observerStateListener.isDisposed()) {
      b.removeObserver(observerStateListener);
    }
  }

  public static final class b_2 extends MainThreadDisposable
      implements LifecycleObserver {

    public final Lifecycle c;
    public final Observer<? super Lifecycle.Event> e;
    public final BehaviorSubject<Lifecycle.Event> f;

    public b_2(
        Lifecycle lifecycle,
        Observer<? super Lifecycle.Event> downstream,
        BehaviorSubject<Lifecycle.Event> eventSubject) {
      this.c = lifecycle;
      this.e = downstream;
      this.f = eventSubject;
    }

    @Override
    public final void onDispose() {
      c.removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onStateChange(LifecycleOwner owner, Lifecycle.Event event) {
      // Drops events that arrive after disposal.
      if (isDisposed()) {
        return;
      }

      // The subject skips only an ON_CREATE that it already holds; the observer gets every event.
      if (event != Lifecycle.Event.ON_CREATE || f.getValue() != event) {
        f.onNext(event);
      }
      e.onNext(event);
    }
  }
}
