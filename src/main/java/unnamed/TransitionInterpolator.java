/*
 * Gathers static helpers that each build a message from their arguments and throw, plus an
 * instance whose type selects its behavior. As an Interpolator, it maps a fraction through one of
 * ConstraintLayout Transition's preset curves. As a corner size operator, it copies absolute
 * corner sizes.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;

/**
 * Holds static throw helpers; an instance's type chooses a Transition curve in getInterpolation
 * and converts corner sizes in apply.
 */
public final class TransitionInterpolator implements ShapeAppearanceModel.CornerSizeUnaryOperator, Interpolator {
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * For example, throwStartAfterEnd(5, 3) throws IllegalArgumentException with the message Start
     * (5) is more than end (3).
     */
    public static void throwStartAfterEnd(int start, int end) {
        throw new IllegalArgumentException("Start (" + start + ") is more than end (" + end + ")");
    }

    /**
     * The parameters put stream length first, but the message shows the content length first: (10,
     * 12L) gives Content-Length (12) and stream length (10) disagree.
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) throws IOException {
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
    }

    /**
     * The prefix comes before the value even though the parameter order is the reverse;
     * throwIllegalStateMessage and throwRuntimeMessage do the same.
     */
    public static void throwIllegalStateWithValue(int value, String prefix) {
        String text = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(text.toString());
    }

    /**
     * A null value makes toString throw NullPointerException before the IllegalArgumentException
     * is built.
     */
    public static void throwIllegalArgumentObject(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // String concatenation renders null arguments as null, and the cause is kept on the
        // exception.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateMessage(Object value, String prefix) {
        String text = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(text.toString());
    }

    /**
     * The float is appended in Java's default float form, so 1.5f shows as 1.5.
     */
    public static void throwIllegalArgumentFloat(String prefix, float value, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIllegalArgumentPair(String prefix, Object first, Object second) {
        String text = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(text);
    }

    /**
     * The message order is prefix, index, first, size, second. For example, ("Index ", " out of
     * bounds for size ", "", 7, 4) reads Index 7 out of bounds for size 4.
     */
    public static void throwIndexOutOfBounds(String prefix, Object first, Object second, int index, int size) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(first).append(size).append(second).toString());
    }

    public static void throwIllegalStateTriple(String prefix, Object first, Object second, Object third) {
        String text = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(text);
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    /**
     * The method appends to the caller's own builder, so that builder holds the full message when
     * the exception is thrown.
     */
    public static void appendAndThrowIllegalArgument(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * For a span count of 3 and an array size of 2, the message ends with Expected:3, array
     * size:2.
     */
    public static void throwSpanCountMismatch(int spanCount, int arraySize) {
        String message = "Provided int[]'s size must be more than or equal to span count. Expected:" + spanCount + ", array size:" + arraySize;
        throw new IllegalArgumentException(message);
    }

    public static void throwRuntimeMessage(Object value, String prefix) {
        String text = new StringBuilder(prefix).append(value).toString();
        throw new RuntimeException(text);
    }

    public static void throwIllegalArgumentAnd(String prefix, Object first, Object second) {
        // Joins the two values with " and ": ("Bad ", 1, 2) gives Bad 1 and 2.
        String text = new StringBuilder(prefix).append(first).append((Object) " and ").append(second).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIllegalStateDual(String prefix, Object first, Object second) {
        String text = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(text.toString());
    }
    /**
     * Chooses the curve in getInterpolation; apply ignores it.
     */
    public final int type;

    public TransitionInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float f) {
        // Types 21 to 26 pick Transition's curves 1 to 6; every other type falls back to
        // curve 0 (ease in and out).
        switch (this.type) {
            case 21:
                return Transition.getInterpolator(1, null).getInterpolation(f);
            case 22:
                return Transition.getInterpolator(2, null).getInterpolation(f);
            case 23:
                return Transition.getInterpolator(3, null).getInterpolation(f);
            case 24:
                return Transition.getInterpolator(4, null).getInterpolation(f);
            case 25:
                return Transition.getInterpolator(5, null).getInterpolation(f);
            case 26:
                return Transition.getInterpolator(6, null).getInterpolation(f);
            default:
                // The curve is looked up again on every call, and nothing is cached here.
                return Transition.getInterpolator(0, null).getInterpolation(f);
        }
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        // Only an AbsoluteCornerSize is rebuilt as a new AbsoluteCornerSize with the same size; any other
        // value, including null, is returned unchanged.
        if (cornerSize instanceof AbsoluteCornerSize) {
            AbsoluteCornerSize fixedCornerSize = (AbsoluteCornerSize) cornerSize;
            return new AbsoluteCornerSize(fixedCornerSize.getCornerSize());
        }
        return cornerSize;
    }
}
