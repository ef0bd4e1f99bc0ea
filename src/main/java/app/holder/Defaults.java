package app.holder;

import rx.Scheduler;
import rx.functions.Action0;

public class Defaults {
    public static final Defaults INSTANCE;

    static {
        INSTANCE = new Defaults();
    }

    public static Defaults getInstance() {
        return INSTANCE;
    }

    /**
     * The default supplies no main-thread scheduler, so callers must accept null.
     */
    public Scheduler getMainThreadScheduler() {
        return null;
    }

    /**
     * Returns the action unchanged.
     */
    public Action0 intercept(final Action0 action) {
        return action;
    }
}
