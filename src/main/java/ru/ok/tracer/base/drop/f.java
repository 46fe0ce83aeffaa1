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
 * records) and e (records being sent, the file moved from a_2 to d_2).
 */
public final class f {
    public final File a_2;
    public final File d_2;
    public final Object f = new Object();
    public volatile android.support.v4.media.session.a e = EmptyDrop.INSTANCE;

    public f(Context context) {
        File dir = new File(context.getFilesDir(), "tracer");
        this.a_2 = new File(dir, "drops.json");
        this.d_2 = new File(dir, "drops_sending.json");
    }

    /** Reads the pending records; a missing or unreadable file gives none. */
    public List<DropRecord> b() {
        if (!a_2.exists()) {
            return Collections.emptyList();
        }
        List<DropRecord> drops = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(a_2.toPath()), StandardCharsets.UTF_8));
            for (int n = 0; n < array.length(); n++) {
                JSONObject item = array.getJSONObject(n);
                drops.add(new DropRecord(item.optString("event"), item.optString("reason"), item.optInt("count")));
            }
        } catch (Exception e) {
            Log.e("Tracer", "Cannot read drops", e);
        }
        return drops;
    }

    /** Puts back records whose upload failed, together with any pending ones. */
    public void a(List<DropRecord> drops) {
        synchronized (f) {
            List<DropRecord> merged = new ArrayList<>(drops);
            android.support.v4.media.session.a state = e;
            if (state instanceof DropList) {
                merged.addAll(((DropList) state).items);
            } else if (state instanceof EmptyDrop) {
                merged.addAll(b());
            }
            write(merged);
            d_2.delete();
            e = new DropList(merged);
        }
    }

    private void write(List<DropRecord> drops) {
        JSONArray array = new JSONArray();
        try {
            for (DropRecord drop : drops) {
                array.put(new JSONObject().put("event", drop.event).put("reason", drop.reason).put("count", drop.count));
            }
            a_2.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(a_2)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e("Tracer", "Cannot write drops", e);
        }
    }
}
