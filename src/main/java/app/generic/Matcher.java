/*
 * Filter over T that declares a boolean matches test per input.
 */
package app.generic;

import common.Filter;

public interface Matcher<T> extends Filter<T> {
    boolean matches(T input);
}
