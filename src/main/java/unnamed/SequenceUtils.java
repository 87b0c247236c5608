/*
 * Static helpers that build lazy sequences from ChildSource wrappers and read them out. mapNotNull
 * chains a transform with a not-null filter, generateSequence starts from a seed and applies a
 * next function, firstOrNull takes one element, and toList collects every element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class SequenceUtils extends SequenceBase {
   public static Object firstOrNull(ChildSource source) {
      ChildIterator iterator = new ChildIterator(source);
      return iterator.hasNext() ? iterator.next() : null;
   }

   public static ChildSource mapNotNull(SequenceSource source, Function1 transform) {
      // Throws NullPointerException at once for a null transform, rather than later during
      // iteration.
      transform.getClass();
      ChildSource mapped = new ChildSource(source, transform);
      return new ChildSource(mapped, new NotNullPredicate());
   }

   public static List toList(SequenceSource source) {
      Iterator iterator = source.iterator();
      // Only two or more elements produce a new ArrayList. An empty result comes from
      // EmptyListHolder, and a single element comes from CollectionHelper.listOf.
      if (!iterator.hasNext()) {
         return EmptyListHolder.EMPTY;
      }
      Object first = iterator.next();
      if (!iterator.hasNext()) {
         return CollectionHelper.listOf(first);
      }
      ArrayList list = new ArrayList<>();
      list.add(first);
      while (iterator.hasNext()) {
         list.add(iterator.next());
      }
      return list;
   }

   public static SequenceSource generateSequence(Object seed, Function1 nextFunction) {
      nextFunction.getClass();
      // A null seed yields the empty sequence. Otherwise the seed starts a SeedSequence that is
      // wrapped with nextFunction.
      return (SequenceSource)(seed == null ? EmptyChildren.EMPTY : new ChildSource(new SeedSequence(1, seed), nextFunction));
   }
}
