/*
 * Joins the Indexer contract with the Marker interface, adding no members.
 */
package app.generic;

import common.Marker;

public interface CombinedIndexer<T> extends Indexer<T>, Marker {
}
