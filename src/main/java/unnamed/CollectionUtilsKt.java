/*
 * Collection helpers for joining to text, first, last and indexed access, concatenation, copying
 * to a list, and membership. Each public helper calls getClass on its receiver first, so a null
 * receiver fails at once with NullPointerException. joinToString$default resolves omitted
 * arguments from a bit mask and delegates to joinTo. toList returns EmptyList.a for no elements
 * and SdkUtils.singletonList for one.
 */
package unnamed;

import androidx.graphics.shapes.MeasuredPolygon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class CollectionUtilsKt extends CollectionsBase {
    /**
     * The separator goes before every element after the first. For example, [a, b, c] with
     * separator ", ", prefix "[" and postfix "]" gives "[a, b, c]". Each element is written by
     * MessageFormatter.appendElement with transform. Any throwable is passed up unchanged through
     * rethrow.
     */
    public static final void joinTo(Iterable iterable, StringBuilder stringBuilder, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Function1 transform) {
        try {
            iterable.getClass();
            stringBuilder.append(prefix);
            int count = 0;
            for (Object element : iterable) {
                count++;
                if (count > 1) {
                    stringBuilder.append(separator);
                }
                MessageFormatter.appendElement(stringBuilder, element, transform);
            }
            stringBuilder.append(postfix);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Mask bit value 2 replaces prefix with "", bit value 4 replaces postfix with "", and bit
     * value 32 replaces transform with null. The separator is always ", ". For example, mask 6
     * turns [a, b] into "a, b" whatever str and str2 hold.
     */
    public static String joinToString$default(Iterable iterable, String str, String str2, ItemFormatter transform, int mask) {
        CharSequence prefix;
        CharSequence postfix;
        if ((mask & 2) != 0) {
            prefix = "";
        } else {
            prefix = str;
        }
        if ((mask & 4) != 0) {
            postfix = "";
        } else {
            postfix = str2;
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        iterable.getClass();
        StringBuilder sb = new StringBuilder();
        joinTo(iterable, sb, ", ", prefix, postfix, "...", transform);
        return sb.toString();
    }

    public static Object first(List list) {
        list.getClass();
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /**
     * Returns null instead of throwing when i is negative or not below size. For example, size 3
     * with i 3 gives null, and i 2 gives the last item.
     */
    public static Object getOrNull(MeasuredPolygon measuredPolygon, int i) {
        measuredPolygon.getClass();
        if (i < 0 || i >= measuredPolygon.size()) {
            return null;
        }
        return measuredPolygon.get(i);
    }

    /**
     * An empty list throws NoSuchElementException; otherwise the element comes from
     * EnumValues.getFromEnd with offset 1.
     */
    public static Object last(List list) {
        list.getClass();
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return EnumValues.getFromEnd(list, 1);
    }

    /**
     * The iterable is cast to Collection, so a non-Collection iterable throws ClassCastException.
     * The result is presized to both sizes combined and holds the receiver's elements first.
     */
    public static ArrayList plus(Collection collection, Iterable iterable) {
        collection.getClass();
        Collection other = (Collection) iterable;
        ArrayList arrayList = new ArrayList(other.size() + collection.size());
        arrayList.addAll(collection);
        arrayList.addAll(other);
        return arrayList;
    }

    /**
     * A Collection of two or more is copied into a new ArrayList. Any other iterable is drained
     * into an ArrayList, and that same list is returned when it holds two or more elements.
     */
    public static List toList(Iterable iterable) {
        iterable.getClass();
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    return new ArrayList(collection);
                }
                return SdkUtils.singletonList(iterable instanceof List ? ((List) iterable).get(0) : collection.iterator().next());
            }
            return EmptyList.a;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        int listSize = arrayList.size();
        if (listSize != 0) {
            if (listSize != 1) {
                return arrayList;
            }
            return SdkUtils.singletonList(arrayList.get(0));
        }
        return EmptyList.a;
    }

    /**
     * Any Collection answers through its own contains. Other iterables are walked with a position
     * counter and compared by MessageFormatter.areEqual. If the counter turns negative from int
     * overflow, CollectionsHelper.throwIndexOverflow is called before any further comparison.
     */
    public static boolean contains(Iterable iterable, Object obj) {
        int index;
        iterable.getClass();
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(obj);
        }
        if (iterable instanceof List) {
            index = ((List) iterable).indexOf(obj);
        } else {
            int position = 0;
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    position = -1;
                    break;
                }
                Object next = it.next();
                if (position < 0) {
                    CollectionsHelper.throwIndexOverflow();
                    throw null;
                } else if (MessageFormatter.areEqual(obj, next)) {
                    break;
                } else {
                    position++;
                }
            }
            index = position;
        }
        return index >= 0;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable leaves unwrapped. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
