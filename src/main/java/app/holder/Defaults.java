package app.holder;

import action.Action;
import reactive.Helper;

public class Defaults {
    public static final Defaults INSTANCE;

    static {
        INSTANCE = new Defaults();
    }

    public static Defaults getInstance() {
        return INSTANCE;
    }

    /**
     * The default supplies no helper, so callers must accept null.
     */
    public Helper getHelper() {
        return null;
    }

    /**
     * Returns the action unchanged.
     */
    public Action intercept(final Action action) {
        return action;
    }
}
