/*
 * An RxJava scheduler whose workers post actions to a Handler on the main looper, honoring delays.
 * mainThread asks the app's delegate first and falls back to the shared instance. Each action
 * passes through the delegate's intercept when it is scheduled, and it runs only if neither the
 * action nor its worker has been unsubscribed.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import app.holder.LazyHolder;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

/**
 * Delivers on the main thread, unless app.holder's delegate supplies a scheduler of its own.
 */
public final class MainScheduler extends Scheduler {
    private static final MainScheduler MAIN = new MainScheduler();

    public static Scheduler mainThread() {
        Scheduler scheduler = LazyHolder.getInstance().getDelegate().getMainThreadScheduler();
        return scheduler != null ? scheduler : MAIN;
    }

    @Override
    public Worker createWorker() {
        return new Worker() {
            // Each worker has its own Handler, so unsubscribing one worker removes only that
            // worker's posts.
            private final Handler handler = new Handler(Looper.getMainLooper());
            private final BooleanSubscription state = new BooleanSubscription();

            @Override
            public Subscription schedule(Action0 action) {
                // Immediate work is posted with zero delay, so it runs on a later loop pass and
                // never inline.
                return schedule(action, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                // The intercept is applied once, at scheduling time, not when the action runs.
                final Action0 intercepted = LazyHolder.getInstance().getDelegate().intercept(action);
                final BooleanSubscription task = new BooleanSubscription();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks are needed: unsubscribing the returned task cancels this one
                        // action, while the worker's state cancels all of them.
                        if (!task.isUnsubscribed() && !state.isUnsubscribed()) {
                            intercepted.call();
                        }
                    }
                }, unit.toMillis(delayTime));
                // Unsubscribing this task only marks it; the Runnable stays queued and skips its
                // action when it runs.
                return task;
            }

            @Override
            public void unsubscribe() {
                state.unsubscribe();
                // A null token removes every pending callback and message this handler holds.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public boolean isUnsubscribed() {
                return state.isUnsubscribed();
            }
        };
    }
}
