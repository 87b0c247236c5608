/*
 * Stateless static helpers fall into a few groups: string building, element access counted from a
 * list's end, a linear remap, forced null checks through getClass, logging wrappers, a table from
 * JSON token codes to names, a close routine for several resource types, and a copier for a fixed
 * int sequence. The only shared data is the constant sequence used by copyPrefix. Most helpers
 * only append to or return a StringBuilder.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okio.Path;

public abstract class EnumValues {

    /**
     * The string comes first, then the number: concatWithInt(5, "id") gives "id5".
     */
    public static String concatWithInt(int left, String right) {
        return new StringBuilder(right).append(left).toString();
    }

    public static String buildThreeParts(String p1, String p2, String p3) {
        return new StringBuilder(p1).append(p2).append(p3).toString();
    }

    public static String concatFragment(String p1, Fragment p2, String p3) {
        return new StringBuilder(p1).append(p2).append(p3).toString();
    }

    /**
     * Cuts trim characters off the end and starts at start: substringBetween(1, 1, "hello") is
     * substring(1, 4), giving "ell". It throws when start exceeds length minus trim.
     */
    public static String substringBetween(int trim, int start, String text) {
        return text.substring(start, text.length() - trim);
    }

    public static String appendTwo(StringBuilder sb, String p1, String p2) {
        sb.append(p1);
        sb.append(p2);
        return sb.toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * i counts from the end, so 1 is the last element; 0 or a value above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static Object getFromListEnd(List list, int i) {
        return list.get(list.size() - i);
    }

    /**
     * Shifts by oldMin, scales, then shifts by newMin: mapValue(3, 1, 2, 10) is (3 - 1) * 2 + 10 =
     * 14.
     */
    public static float mapValue(float value, float oldMin, float scale, float newMin) {
        return (value - oldMin) * scale + newMin;
    }

    /**
     * decrementNonZero(3) returns 2, while 0 throws a NullPointerException through throw null.
     */
    public static int decrementNonZero(int i) {
        if (i != 0) {
            return i - 1;
        } else {
            throw null;
        }
    }

    /**
     * The tag is the third argument; the message is the first argument followed by the exception's
     * toString.
     */
    public static void logError(String throwable, Exception source, String target) {
        Log.e(target, new StringBuilder(throwable).append(source).toString());
    }

    /**
     * The getClass calls exist only to throw NullPointerException on a null argument.
     */
    public static void requireNonNulls(CharSequence p1, CharSequence p2, CharSequence p3) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
    }

    public static StringBuilder newBuilderOf(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildWithLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildFiveStrings(String p1, String p2, String p3, String p4, String p5) {
        return new StringBuilder(p1).append(p2).append(p3).append(p4).append(p5);
    }

    /**
     * The first four arguments are only null-checked; only the fifth ends up in the builder.
     */
    public static StringBuilder newBuilderWithTail(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, CharSequence p5) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        return new StringBuilder().append(p5);
    }

    /**
     * After the null checks, an empty builder is returned.
     */
    public static StringBuilder newBuilderWithFunction(CharSequence p1, CharSequence p2, CharSequence p3, CharSequence p4, Function2 p5) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        p5.getClass();
        return new StringBuilder();
    }

    public static StringBuilder newBuilderWithAppend(CharSequence p1, CharSequence p2, CharSequence p3, Function2 p4, CharSequence p5) {
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        return new StringBuilder().append(p5);
    }

    public static String concatPath(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static String concat3(String p1, String p2, String p3) {
        return p1 + p2 + p3;
    }

    public static StringBuilder buildThreeStrings(String p1, String p2, String p3) {
        return new StringBuilder(p1).append(p2).append(p3);
    }

    public static void logInfo(String throwable, String target, String source, boolean value) {
        // The message order is throwable, then the boolean, then target, then source.
        MediationApiLog.i(new StringBuilder(throwable).append(value).append(target).append(source).toString());
    }

    public static void logDebug(String resourceId, String value, boolean message) {
        // value goes as the first argument, and resourceId followed by the boolean as the second.
        com.kwad.sdk.core.d.c.d(value, new StringBuilder(resourceId).append(message).toString());
    }

    /**
     * The copy keeps the source map's iteration order.
     */
    public static LinkedHashMap copyToLinkedMap(Map map) {
        LinkedHashMap copy = new LinkedHashMap();
        copy.putAll(map);
        return copy;
    }

    /**
     * Codes 1 to 10 map to token names; any other code returns the four-letter string "null", not
     * a null reference.
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    public static String concat2(String p1, String p2) {
        return p1 + p2;
    }

    /**
     * Each call on the returned map synchronizes on the wrapper.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    /**
     * The sum uses int arithmetic and wraps silently on overflow.
     */
    public static void invokeSum(int first, int second, Function1 consumer) {
        consumer.invoke(first + second);
    }

    public static void closeResource(AutoCloseable resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) resource;
            // 如果它是 AutoCloseable 子类则不需管后面的操作
            // 若为公共线程池则忽略
            if (executorService != ForkJoinPool.commonPool()) {
                // An executor that has already terminated needs no further work.
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until termination; an interrupt does not end
                            // the loop.
                            terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // Only the first interrupt escalates to shutdownNow, which stops
                            // queued tasks.
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt status that the catch consumed, so the caller can
                        // still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
        } else {
            TransitionInterpolator.throwIllegalArgument();
        }
    }

    /**
     * Holds 1 through 14 in order and is shared by every copyPrefix call.
     */
    public static final int[] defaultSequence = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * copyPrefix(3) gives {1, 2, 3}. Values above 14 make arraycopy throw, and negative values
     * fail when the array is allocated.
     */
    public static int[] copyPrefix(int i) {
        int[] results = new int[i];
        System.arraycopy(defaultSequence, 0, results, 0, i);
        return results;
    }
}
