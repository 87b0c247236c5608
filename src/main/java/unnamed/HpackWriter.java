/*
 * Encodes HTTP/2 header lists in HPACK form into an okio Buffer. writeHeaders first emits any
 * pending dynamic table size update, then writes each header as an indexed field, a literal with a
 * new name, or a literal with an indexed name. It searches the static table and this writer's
 * dynamic table, and adds entries through insertIntoDynamicTable, which calls evictEntries to stay
 * within maxDynamicTableByteCount. writeString and writeInt write the HPACK string and
 * prefixed-integer primitives that the other methods build on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import okio.Buffer;
import okio.ByteString;

public final class HpackWriter {
    public final Buffer out;
    /**
     * Integer.MAX_VALUE means no smaller size setting is waiting to be emitted.
     */
    public int smallestTableSizeSetting;
    public int maxDynamicTableByteCount;
    /**
     * When true, the next writeHeaders call starts with table size updates.
     */
    public boolean pendingTableSizeChange;
    public HeaderField[] dynamicTable;
    public int nextHeaderIndex;
    public int dynamicTableCount;
    public int dynamicTableByteCount;

    public HpackWriter(Buffer out) {
        this.out = out;
        this.smallestTableSizeSetting = Integer.MAX_VALUE;
        this.maxDynamicTableByteCount = 4096;
        // Entries fill the array from the end toward index 0, and the array doubles when it is
        // full.
        this.dynamicTable = new HeaderField[8];
        // nextHeaderIndex is the free slot just below the newest entry, so the newest entry sits
        // at nextHeaderIndex + 1.
        this.nextHeaderIndex = this.dynamicTable.length - 1;
    }

    public final void insertIntoDynamicTable(HeaderField entry) {
        int byteCount = entry.hpackSize;

        // An entry larger than the whole table empties the table and is not stored.
        if (byteCount > maxDynamicTableByteCount) {
            ArrayHelper.clear(dynamicTable, 0, dynamicTable.length);
            nextHeaderIndex = dynamicTable.length - 1;
            dynamicTableCount = 0;
            dynamicTableByteCount = 0;
            return;
        }

        // Evicts the oldest entries until the new total fits; a result of zero or less evicts
        // nothing.
        evictEntries((dynamicTableByteCount + byteCount) - maxDynamicTableByteCount);
        if (dynamicTableCount + 1 > dynamicTable.length) {
            HeaderField[] bigger = new HeaderField[dynamicTable.length * 2];
            // Old entries are copied into the upper half so they stay packed at the end. Example:
            // 8 full slots become a 16-slot array with entries at 8..15, and the cursor at 7.
            System.arraycopy(dynamicTable, 0, bigger, dynamicTable.length, dynamicTable.length);
            nextHeaderIndex = dynamicTable.length - 1;
            dynamicTable = bigger;
        }

        // Post-decrement stores the entry at the free slot and then moves the cursor one slot
        // down.
        int index = nextHeaderIndex--;
        dynamicTable[index] = entry;
        dynamicTableCount++;
        dynamicTableByteCount += byteCount;
    }

    public final void writeString(ByteString data) {
        int accumulatorBitCount = 0;

        int[] codes = HuffmanCodes.CODES;
        long encodedBitCount = 0;
        for (int i = 0; i < data.size(); i++) {
            byte b = data.getByte(i);
            byte[] emptyBytes = ByteArrays.EMPTY;
            // Sums the Huffman code lengths to get the encoded size in bits.
            encodedBitCount += (long) HuffmanCodes.CODE_LENGTHS[b & 255];
        }

        // Huffman-encode only when that is shorter than the raw bytes.
        if (((int) ((encodedBitCount + 7) >> 3)) < data.size()) {
            Buffer buffer = new Buffer();
            int[] huffmanCodes = HuffmanCodes.CODES;
            long accumulator = 0;
            for (int i = 0; i < data.size(); i++) {
                byte b = data.getByte(i);
                byte[] emptyBytes = ByteArrays.EMPTY;
                int symbol = b & 255;
                int code = HuffmanCodes.CODES[symbol];
                byte codeBitCount = HuffmanCodes.CODE_LENGTHS[symbol];
                // New code bits enter at the low end; whole bytes are taken from the top of the
                // accumulated bits.
                accumulator = (accumulator << codeBitCount) | code;
                accumulatorBitCount += codeBitCount;
                while (accumulatorBitCount >= 8) {
                    accumulatorBitCount -= 8;
                    buffer.writeByte((int) (accumulator >> accumulatorBitCount));
                }
            }
            // Pads the last partial byte with 1 bits. Example: 3 leftover bits are shifted left 5,
            // and 255 >>> 3 = 31 sets the low 5 bits.
            if (accumulatorBitCount > 0) {
                buffer.writeByte((int) ((accumulator << (8 - accumulatorBitCount)) | (255 >>> accumulatorBitCount)));
            }


            ByteString readByteString = buffer.readByteString();
            // Length with a 7-bit prefix; the 128 bit marks the string as Huffman-coded.
            writeInt(readByteString.size(), 127, 128);
            out.write(readByteString);
        } else {

            // The high bit 0 marks raw bytes.
            writeInt(data.size(), 127, 0);
            out.write(data);
        }
    }

    public final void writeHeaders(ArrayList headerBlock) {
        // If a smaller size setting was seen, it is emitted before the current maximum, so the
        // decoder sees the shrink and then the final size. Both use a 5-bit prefix with pattern
        // 32.
        if (pendingTableSizeChange) {
            int smallest = smallestTableSizeSetting;
            if (smallest < maxDynamicTableByteCount) {
                writeInt(smallest, 31, 32);
            }
            pendingTableSizeChange = false;
            smallestTableSizeSetting = Integer.MAX_VALUE;
            writeInt(maxDynamicTableByteCount, 31, 32);
        }

        int size = headerBlock.size();
        for (int headerPosition = 0; headerPosition < size; headerPosition++) {
            HeaderField header = (HeaderField) headerBlock.get(headerPosition);
            // The lowercased name is used for all lookups and for the literal name that is
            // written.
            ByteString asciiLowercase = header.name.toAsciiLowercase();
            ByteString byteString = header.value;
            int headerIndex = -1;
            int headerNameIndex = -1;
            Integer staticIndex = (Integer) HpackTables.NAME_TO_FIRST_INDEX.get(asciiLowercase);
            if (staticIndex != null) {
                // NAME_TO_FIRST_INDEX gives a zero-based array position; adding 1 gives the
                // one-based HPACK index.
                int nameIndex = staticIndex + 1;
                headerNameIndex = nameIndex;
                // Only names whose first index is 2..7 are checked for a full name and value
                // match, against that entry and the next one. Example: nameIndex 2 compares
                // entries[1] (index 2) and then entries[2] (index 3).
                if (2 <= nameIndex && nameIndex < 8) {
                    HeaderField[] entries = HpackTables.STATIC_HEADER_TABLE;
                    HeaderField entry1 = entries[staticIndex];
                    if (MessageFormatter.areEqual(entry1.value, byteString)) {
                        headerIndex = nameIndex;
                    } else {
                        HeaderField entry2 = entries[nameIndex];
                        if (MessageFormatter.areEqual(entry2.value, byteString)) {
                            headerIndex = nameIndex + 1;
                        }
                    }
                }
            }
            // Scans the dynamic table from newest to oldest. A full match ends the scan; the first
            // name-only match is kept only if the static table gave no name index.
            if (headerIndex == -1) {
                int next = nextHeaderIndex + 1;
                int length = dynamicTable.length;
                while (true) {
                    int tableIndex = next;
                    if (tableIndex >= length) {
                        break;
                    }
                    HeaderField entry3 = dynamicTable[tableIndex];

                    if (MessageFormatter.areEqual(entry3.name, asciiLowercase)) {
                        HeaderField entry4 = dynamicTable[tableIndex];

                        if (MessageFormatter.areEqual(entry4.value, byteString)) {
                            // The newest entry maps to static table length + 1, and older entries
                            // count upward from there.
                            headerIndex = HpackTables.STATIC_HEADER_TABLE.length + (tableIndex - nextHeaderIndex);
                            break;
                        }
                        if (headerNameIndex == -1) {
                            headerNameIndex = (tableIndex - nextHeaderIndex) + HpackTables.STATIC_HEADER_TABLE.length;
                        }
                    }
                    next = tableIndex + 1;
                }
            }
            if (headerIndex != -1) {
                // Indexed field: 7-bit prefix with the high bit set.
                writeInt(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // 64 is a literal with incremental indexing and an index of 0, so the name follows
                // as a string before the value.
                out.writeByte(64);
                writeString(asciiLowercase);
                writeString(byteString);
                insertIntoDynamicTable(header);
            } else if (asciiLowercase.startsWith(HeaderField.PSEUDO_PREFIX)
                    && !MessageFormatter.areEqual(HeaderField.TARGET_AUTHORITY, asciiLowercase)) {
                // Pseudo-headers other than TARGET_AUTHORITY use a 4-bit prefix with pattern 0 and
                // are not added to the dynamic table.
                writeInt(headerNameIndex, 15, 0);
                writeString(byteString);
            } else {
                // Literal with incremental indexing that reuses an indexed name: 6-bit prefix,
                // pattern 64, then the value, and the header is added to the table.
                writeInt(headerNameIndex, 63, 64);
                writeString(byteString);
                insertIntoDynamicTable(header);
            }
        }
    }

    /**
     * Removes the oldest entries, which sit at the highest slots, until at least bytesToRecover
     * bytes are freed.
     */
    public final void evictEntries(int bytesToRecover) {
        if (bytesToRecover > 0) {
            int entriesToEvict = 0;
            int tableIndex = dynamicTable.length - 1;
            while (tableIndex >= nextHeaderIndex && bytesToRecover > 0) {
                bytesToRecover -= dynamicTable[tableIndex].hpackSize;
                int byteCount = dynamicTableByteCount;
                HeaderField entry = dynamicTable[tableIndex];

                dynamicTableByteCount = byteCount - entry.hpackSize;
                dynamicTableCount--;
                entriesToEvict++;
                tableIndex--;
            }
            HeaderField[] table = dynamicTable;
            // Moves the remaining entries up by the evicted count, clears the vacated low slots
            // and raises the cursor. Example: 3 entries in slots 5..7 with the cursor at 4 and one
            // eviction: slots 5..6 move to 6..7, slot 5 is cleared, and the cursor becomes 5.
            System.arraycopy(table, nextHeaderIndex + 1, table, nextHeaderIndex + 1 + entriesToEvict, dynamicTableCount);
            HeaderField[] cleared = dynamicTable;
            Arrays.fill(cleared, nextHeaderIndex + 1, (nextHeaderIndex + 1) + entriesToEvict, (Object) null);
            nextHeaderIndex += entriesToEvict;
        }
    }

    /**
     * HPACK integer: prefixMask is the N-bit prefix maximum and bits holds the pattern's high
     * bits. A value below the mask fits in one byte; otherwise the mask is written, then the
     * remainder in 7-bit groups, low group first, each with a continuation bit. Example: 1337 with
     * mask 31 gives 31, 154, 10.
     */
    public final void writeInt(int value, int prefixMask, int bits) {
        Buffer buffer = this.out;
        if (value < prefixMask) {
            buffer.writeByte(bits | value);
            return;
        }
        buffer.writeByte(bits | prefixMask);
        int value2 = value - prefixMask;
        while (value2 >= 128) {
            buffer.writeByte((value2 & 127) | 128);
            value2 >>>= 7;
        }
        buffer.writeByte(value2);
    }
}
