package au.gov.belleren.dhhs.vaxontime.util;

import rx.Observer;

/**
 * Observer that ignores every event, for subscriptions made only for their side effects. Errors
 * are dropped too, so nothing is thrown when the source fails.
 */
public final class EmptyObserver implements Observer<Object> {

    @Override public void onCompleted() {
        // Nothing to do: the subscription exists only to start the source.
    }

    @Override public void onError(Throwable e) {
        // Deliberately ignored, so a failed source does not crash the subscriber.
    }

    @Override public void onNext(Object o) {
        // Values are discarded.
    }
}
