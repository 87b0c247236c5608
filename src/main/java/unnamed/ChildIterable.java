/*
 * An Iterable over a ChildSource, where each iterator() call returns a new ChildIterator on the
 * same source.
 */
package unnamed;

import java.util.Iterator;

public final class ChildIterable implements Iterable, PeekableIterator {
   public final ChildSource source;

   public ChildIterable(ChildSource source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return new ChildIterator(this.source);
   }
}
