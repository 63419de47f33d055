/*
 * Orders objects by their own compareTo; a non-Comparable first argument throws
 * ClassCastException.
 */
package app.codec;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    NaturalOrderComparator() {
    }

    public final int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }
}
