/*
 * List over a caller-supplied ArrayList that refuses null through add and set and passes every
 * other operation straight to it. AbstractList's add(E) and addAll both route through add(int,
 * Object), so they refuse null too. Reads, removals, equality and hashing behave exactly as the
 * delegate's.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class NonNullArrayList extends AbstractList implements RandomAccess {
    public final ArrayList delegate;

    public NonNullArrayList(ArrayList arrayList) {
        // A null backing list fails here instead of on first use.
        Objects.requireNonNull(arrayList);
        this.delegate = arrayList;
    }

    @Override
    public final void add(int i, Object obj) {
        // A null element is handed to ExceptionThrower.throwNullPointer and never reaches the
        // delegate.
        if (obj != null) {
            this.delegate.add(i, obj);
            return;
        }
        ExceptionThrower.throwNullPointer("Element must be non-null");
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // contains(null) is allowed and answered by the delegate.
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the way the delegate does, so it equals any List with the same elements in the
        // same order; hashCode agrees.
        return this.delegate.equals(obj);
    }

    @Override
    public final Object get(int i) {
        return this.delegate.get(i);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override
    public final Object remove(int i) {
        return this.delegate.remove(i);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    public final Object set(int i, Object obj) {
        if (obj != null) {
            return this.delegate.set(i, obj);
        }
        ExceptionThrower.throwNullPointer("Element must be non-null");
        // This line is reached only if the helper returns, and the delegate is left untouched.
        return null;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return this.delegate.toArray(objArr);
    }
}
