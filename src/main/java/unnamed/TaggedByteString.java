/*
 * An immutable pair of an okio ByteString and an int tag.
 */
package unnamed;

import okio.ByteString;

public final class TaggedByteString {
   public final int tag;
   public final ByteString bytes;

   public TaggedByteString(ByteString bytes, int tag) {
      this.tag = tag;
      this.bytes = bytes;
   }
}
