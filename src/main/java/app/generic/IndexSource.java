/*
 * Marker interface with a type parameter and no members.
 */
package app.generic;

public interface IndexSource<T> {
}
