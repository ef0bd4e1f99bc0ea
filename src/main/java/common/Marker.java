/*
 * An interface with no methods, so it can only tag types.
 */
package common;

public interface Marker {
}
