/*
 * Gives one read-only iterator over three sources: a list read by index, an array read by index,
 * or another iterator whose first offset elements are skipped. kind is fixed by the constructor
 * and picks the branch in hasNext and next. position is the shared cursor: the next index for a
 * list or array, and the count still to skip for an iterator. remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CompositeIterator implements java.util.Iterator, PeekableIterator {

    public final Object source;
    public int position;
    // 0: list, 1: array, otherwise: iterator that skips the first position elements
    public final int kind;

    /** 
     * Iterates over an array. 
     */
    public CompositeIterator(Object[] javaScriptArray) {
        kind = 1;
        if (javaScriptArray == null)
            throw new NullPointerException();

        source = javaScriptArray;
    }

    /** 
     * Iterates over a read-only list. 
     */
    public CompositeIterator(AbstractImmutableList javaScriptVector) {
        kind = 0;
        source = javaScriptVector;
    }

    /** 
     * Iterates over a collection starting at its offset. 
     */
    public CompositeIterator(OffsetCollection seq) {
        kind = 2;
        source = seq.items.iterator();
        // Here position counts elements still to skip: with offset 2 over [a, b, c], the first
        // hasNext or next drops a and b, leaves position at 0, and next then returns c.
        position = seq.offset;
    }

    @Override
    public final boolean hasNext()  {
        switch (kind) {
            case 0:
                return position < ((AbstractImmutableList)source).size();
            case 1:
                return position < ((Object[])source).length;
            default:
                Iterator iter = ((Iterator)source);
                // Skipping is lazy and shared with next, so whichever call runs first consumes the
                // offset; it stops early if the source runs out.
                while (position > 0 && iter.hasNext()) {
                    iter.next();
                    --position;
                }
                return iter.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (hasNext()) {
                    return ((AbstractImmutableList)source).get(position++);
                }
                ExceptionThrower.throwNoSuchElementException();
                return null;
            case 1:
                try {
                    return ((Object[])source)[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so position stays at the array length and later calls
                    // fail the same way.
                    --position;
                    throw new NoSuchElementException(e.getMessage());
                }   
            default:
                Iterator iter = ((Iterator)source);
                while (position > 0 && iter.hasNext()) {
                    iter.next();
                    --position;
                }
                return iter.next();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
