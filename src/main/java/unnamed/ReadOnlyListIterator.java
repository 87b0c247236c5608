/*
 * List iterator over an immutable list that only moves a cursor, so set and add always throw
 * UnsupportedOperationException. The cursor sits between elements: nextIndex is the position
 * itself and previousIndex is one less.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends CompositeIterator implements ListIterator {
    public final AbstractImmutableList list;

    public ReadOnlyListIterator(AbstractImmutableList list, int i) {
        super(list);
        this.list = list;
        ListRanges companion = AbstractImmutableList.Companion;
        int size = list.size();
        companion.getClass();
        // Validates the start index against the list's current size before it becomes the cursor.
        ListRanges.checkPositionIndex(i, size);
        this.position = i;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        // At position 0 nothing lies before the cursor, so this reports there is no such element.
        if (!hasPrevious()) {
            ExceptionThrower.throwNoSuchElement();
            return null;
        }
        // Steps back first, then reads: at position 2 this returns element 1 and leaves the cursor
        // at 1.
        int i = this.position - 1;
        this.position = i;
        return this.list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
