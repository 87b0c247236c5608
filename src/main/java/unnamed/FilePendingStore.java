/*
 * Persists MemoryPendingStore's items list as a JSON array of RevenueRecord. The constructor
 * rebuilds each usable record as a QueueItem, with the AdSlotInfo's last argument null. changed()
 * turns the whole list back into records and replaces the file, going through a .tmp sibling.
 */
package unnamed;

import com.fenrizo.ads.gromore.AdSlotInfo;
import com.fenrizo.ads.gromore.RevenueRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Revenue reports waiting for upload, kept in a JSON file (an array of RevenueRecord) so they
 * survive the process. The file is read once when the store is made and rewritten after every
 * change; an unreadable file counts as empty.
 */
public final class FilePendingStore extends MemoryPendingStore {
    private static final Gson GSON = new Gson();

    public final File file;

    public FilePendingStore(File file) {
        this.file = file;
        // Records skipped here disappear from disk at the next changed(), since the file is
        // rewritten from items alone.
        for (RevenueRecord record : read(file)) {
            if (record == null || record.request == null || record.slotId == null) {
                continue;
            }
            AdSlotInfo payload = new AdSlotInfo(record.slotId, record.appId, record.channel, record.adType,
                    record.request, null);
            // A negative stored retry count is raised to 0, e.g. -2 loads as 0. The queue key
            // comes from the record's dedupKey().
            items.add(new QueueItem(payload, Math.max(0, record.retryCount), record.dedupKey()));
        }
    }

    private static List<RevenueRecord> read(File file) {
        // A missing file, as on a first run, or a path that names a directory gives an empty list
        // without opening anything.
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (FileInputStream in = new FileInputStream(file)) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            List<RevenueRecord> records = GSON.fromJson(json, new TypeToken<List<RevenueRecord>>() {}.getType());
            // Gson returns null for empty JSON text, and that case becomes an empty list here.
            return records != null ? records : new ArrayList<RevenueRecord>();
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void changed() {
        ArrayList<RevenueRecord> records = new ArrayList<>();
        for (QueueItem item : items) {
            RevenueRecord record = new RevenueRecord();
            record.slotId = item.payload.slotId;
            record.appId = item.payload.appId;
            record.channel = item.payload.channel;
            record.adType = item.payload.adType;
            // collectorResult is stored under request, the field the constructor reads back and
            // requires.
            record.request = item.payload.collectorResult;
            record.explicitKey = item.key;
            record.retryCount = item.retryCount;
            records.add(record);
        }
        // Written to a temporary file first, so a crash never leaves half a file behind.
        File temp = new File(file.getPath() + ".tmp");
        try {
            File dir = file.getParentFile();
            // FileOutputStream does not create missing parent directories, so they are made first.
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(GSON.toJson(records).getBytes(StandardCharsets.UTF_8));
            }
            // File.renameTo may fail when the target already exists, so the old file is deleted
            // and the rename is tried once more. If that fails too, the data is left in the .tmp
            // file.
            if (!temp.renameTo(file)) {
                file.delete();
                temp.renameTo(file);
            }
        } catch (Throwable e) {
            // A failed write is only logged; items in memory are kept, so the next change writes
            // them again.
            ConfigLogger.logTrace();
        }
    }
}
