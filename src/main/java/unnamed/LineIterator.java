/*
 * Finds the next line break lazily in hasNext and caches the result in state, nextIndex and
 * nextMatchLength. next then cuts out the substring and moves nextStart past the break. Empty text
 * yields one empty line, and a trailing break yields a final empty line.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates over the lines of a string, splitting on "\n", "\r" and "\r\n".
 */
public final class LineIterator implements Iterator, gm {
    public final String text;
    public int nextIndex;
    public int nextStart;
    /**
     * Length of the break after the cached line: 1, 2, or -1 when the line ran to the end of the
     * text.
     */
    public int nextMatchLength;
    /**
     * 0 means not yet scanned, 1 means a line is cached, and 2 means iteration is finished.
     */
    public int state;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int delimiterLength = this.nextMatchLength;
        int matchLength = 2;
        // A negative length means the previous line had no break after it, so it was the last
        // line.
        if (delimiterLength < 0) {
            this.state = 2;
            return false;
        }
        String text = this.text;
        int end = text.length();
        int index = this.nextStart;
        int textLength = text.length();
        while (true) {
            if (index >= textLength) {
                matchLength = -1;
                break;
            }
            char ch = text.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
                continue;
            }
            int after;
            // A '\r' directly followed by '\n' keeps length 2; a lone '\r' or '\n' gives 1. For
            // "a\r\nb" the first line is "a" with break length 2, so nextStart becomes 3.
            if (ch != '\r' || (after = index + 1) >= text.length() || text.charAt(after) != '\n') {
                matchLength = 1;
            }
            end = index;
            break;
        }
        this.state = 1;
        this.nextMatchLength = matchLength;
        this.nextIndex = end;
        return true;
    }

    @Override
    public final Object next() {
        // next runs hasNext itself, so it works without a prior call, and resetting state to 0
        // forces a fresh scan next time.
        if (this.hasNext()) {
            this.state = 0;
            int end = this.nextIndex;
            int start = this.nextStart;
            this.nextStart = this.nextMatchLength + end;
            return this.text.subSequence(start, end).toString();
        }
        CollectionErrors.noSuchElement();
        return null;
    }
}
