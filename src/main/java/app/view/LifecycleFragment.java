/*
 * Fragment that publishes its own lifecycle as an RxJava stream for RxLifecycle. Each callback
 * pushes the matching FragmentEvent into one subject. Creation-side events are emitted after the
 * super call, and teardown-side events before it, so bound streams end before the fragment leaves
 * its current state.
 */
package app.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class LifecycleFragment extends Fragment implements com.trello.rxlifecycle2.LifecycleProvider<FragmentEvent> {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, and it is the single source
     * for all three public lifecycle methods.
     */
    public final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final io.reactivex.Observable<FragmentEvent> lifecycle() {
        // hide() wraps the subject so callers can observe events but cannot cast it back and push
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event is chosen from the latest event at subscribe time, e.g. binding after
        // RESUME completes on PAUSE, and binding after CREATE_VIEW completes on DESTROY_VIEW.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
