/*
 * Mutable holder of a char, a flag, an untyped list and text.
 */
package unnamed;

import java.util.ArrayList;

public final class ParseState {
    public char symbol;
    public boolean flag;
    public ArrayList items;
    public String text;
}
