/*
 * Checks that MainScheduler.mainThread() follows the Defaults kept in the shared LazyHolder. The
 * tests expect its intercept to wrap what is delivered on the main looper, and a scheduler it
 * supplies to come back unchanged.
 */
package mainthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.company.linquan.nurse.AppTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.holder.Defaults;
import app.holder.LazyHolder;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainSchedulerTest {
    @After
    public void restoreDefaults() {
        // The holder outlives a test, so a Defaults set by one test would otherwise reach the
        // next.
        LazyHolder.getInstance().value.set(null);
    }

    @Test
    public void resultsReachTheMainLooperThroughTheDelegatesIntercept() {
        final List<String> seen = new ArrayList<>();
        LazyHolder.getInstance().value.set(new Defaults() {
            @Override
            public Action0 intercept(final Action0 action) {
                return () -> {
                    // Recorded before the wrapped action runs, so index 0 shows that interception
                    // came before delivery.
                    seen.add("intercepted");
                    action.call();
                };
            }
        });
        // subscribeOn moves the emission to an io thread, so reaching the main looper is
        // observeOn's doing. The subscriber tags the looper it ran on.
        Observable.just("result").subscribeOn(Schedulers.io()).observeOn(MainScheduler.mainThread())
                .subscribe(value -> seen.add(value + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere")));
        AppTest.waitFor(() -> seen.contains("result on main"));
        assertEquals("intercepted", seen.get(0));
    }

    @Test
    public void aSchedulerOfTheDelegateIsUsedInstead() {
        final Scheduler scheduler = Schedulers.immediate();
        LazyHolder.getInstance().value.set(new Defaults() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return scheduler;
            }
        });
        // assertSame checks identity: the very instance from the delegate must come back.
        assertSame(scheduler, MainScheduler.mainThread());
    }
}
