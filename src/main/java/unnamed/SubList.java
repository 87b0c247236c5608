/*
 * A read-only view over a range of another immutable list, mapping each index to the source by
 * adding fromIndex.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends AbstractImmutableList implements RandomAccess {
  public final AbstractImmutableList source;
  public final int fromIndex;
  public final int size;

  public SubList(AbstractImmutableList source, int fromIndex, int toIndex) {
    this.source = source;
    this.fromIndex = fromIndex;
    // The range is checked against the source size before size is derived as toIndex - fromIndex.
    Companion.checkRangeIndexes(fromIndex, toIndex, (source.size()));
    this.size = toIndex - fromIndex;
  }

  @Override
  public Object get(int index) {
    Companion.checkElementIndex(index, this.size);
    return this.source.get(this.fromIndex + index);
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public List subList(int fromIndex, int toIndex) {
    Companion.checkRangeIndexes(fromIndex, toIndex, (this.size));
    // Nested views point at the original source with the offsets added, so views never chain;
    // index 2 of a view that starts at 3 reads source index 5.
    return new SubList(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex);
  }
}
