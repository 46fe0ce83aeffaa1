/*
 * Persists drop records as a JSON array in a file under the app's files directory. It also keeps
 * an in-memory state that tells whether that file has been read, which records are pending, or
 * which are out for sending. readPending parses the pending file. putBack merges records whose
 * upload failed with whatever is pending, rewrites the file, deletes the sending file and makes
 * the merged list the new state. putBack does all of this under lock.
 */
package ru.ok.tracer.base.drop;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores drop records in a JSON file. States: EmptyDrop (file not read yet), DropList (pending
 * records) and SendingDropList (records being sent, the file moved from pendingFile to sendingFile).
 */
public final class DropStore {
    public final File pendingFile;
    public final File sendingFile;
    public final Object lock = new Object();
    /**
     * Starts as EmptyDrop, so the first putBack reads the pending file instead of relying on
     * memory.
     */
    public volatile android.support.v4.media.session.a state = EmptyDrop.INSTANCE;

    public DropStore(Context context) {
        File dir = new File(context.getFilesDir(), "tracer");
        this.pendingFile = new File(dir, "drops.json");
        this.sendingFile = new File(dir, "drops_sending.json");
    }

    /** Reads the pending records; a missing or unreadable file gives none. */
    public List<DropRecord> readPending() {
        // A missing file gives an immutable empty list; an existing file gives a new mutable list.
        if (!pendingFile.exists()) {
            return Collections.emptyList();
        }
        List<DropRecord> drops = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(pendingFile.toPath()), StandardCharsets.UTF_8));
            for (int n = 0; n < array.length(); n++) {
                JSONObject item = array.getJSONObject(n);
                // optString and optInt do not throw on missing fields; they fill in the JSON
                // library's defaults.
                drops.add(new DropRecord(item.optString("event"), item.optString("reason"), item.optInt("count")));
            }
        } catch (Exception e) {
            Log.e("Tracer", "Cannot read drops", e);
        }
        return drops;
    }

    /** Puts back records whose upload failed, together with any pending ones. */
    public void putBack(List<DropRecord> drops) {
        synchronized (lock) {
            List<DropRecord> merged = new ArrayList<>(drops);
            android.support.v4.media.session.a current = state;
            // Only DropList and EmptyDrop contribute extra records. In any other state, such as
            // SendingDropList, just the passed records are kept.
            if (current instanceof DropList) {
                merged.addAll(((DropList) current).items);
            } else if (current instanceof EmptyDrop) {
                merged.addAll(readPending());
            }
            // A failed write is only logged inside write, and the state below is still replaced by
            // merged.
            write(merged);
            // The sending file is deleted only after the pending file has been rewritten with the
            // merged records.
            sendingFile.delete();
            state = new DropList(merged);
        }
    }

    private void write(List<DropRecord> drops) {
        JSONArray array = new JSONArray();
        try {
            for (DropRecord drop : drops) {
                array.put(new JSONObject().put("event", drop.event).put("reason", drop.reason).put("count", drop.count));
            }
            // Creates the tracer directory on the first write.
            pendingFile.getParentFile().mkdirs();
            // FileOutputStream truncates, so the file always holds exactly the list passed in.
            try (FileOutputStream out = new FileOutputStream(pendingFile)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e("Tracer", "Cannot write drops", e);
        }
    }
}
