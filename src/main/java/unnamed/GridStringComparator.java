/*
 * Orders strings by passing each pair to GridCore.a; both arguments must be Strings, or
 * ClassCastException is thrown.
 */
package unnamed;

import androidx.constraintlayout.core.utils.GridCore;

import java.util.Comparator;

public final class GridStringComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return GridCore.a((String) obj, (String) obj2);
    }
}
