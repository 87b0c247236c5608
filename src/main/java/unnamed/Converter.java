/*
 * Declares one object-to-object conversion step that may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface Converter {
    Object convert(Object obj) throws IOException;
}
