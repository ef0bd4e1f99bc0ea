/*
 * A generic interface with no methods; it declares only its type parameter.
 */
package common;

public interface Filter<T> {
}
