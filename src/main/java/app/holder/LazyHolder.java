/*
 * Process-wide holder whose getDelegate installs the shared Defaults only while the slot is empty;
 * compareAndSet keeps any value stored first, and that value is returned.
 */
package app.holder;

import java.util.concurrent.atomic.AtomicReference;

public final class LazyHolder {
    public static final LazyHolder instance = new LazyHolder();
    public final AtomicReference<Defaults> value = new AtomicReference<>();

    public static LazyHolder getInstance() {
        return instance;
    }

    // Installs the default delegate on first access.
    public Defaults getDelegate() {
        if (value.get() == null) {
            value.compareAndSet(null, Defaults.getInstance());
        }
        return value.get();
    }
}
