/*
 * A singleton empty child set: every index lookup returns the same instance, and iteration uses
 * the shared NoElementsIterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyChildren implements ChildNode, ChildSource {
    public static final EmptyChildren EMPTY = new EmptyChildren();

    @Override
    public final ChildNode childAt(int index) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
