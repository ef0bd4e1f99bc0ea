/*
 * Adds an int-to-int index mapping on top of an index source.
 */
package app.generic;

public interface Indexer<T> extends IndexSource<T> {
    int mapIndex(int index);
}
