// Stand-in for the maker's cloud storage (used by CloudFunctions): one JSON file in the app's files dir
// holding each class as an object keyed by objectId; a missing file starts from seed.json.
package com.perfectgames.mysdk;

import com.dordario.piano.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CloudStore {

    private final File file;
    final JSONObject root;

    CloudStore() throws Exception {
        file = new File(MyApplication.getContext().getFilesDir(), "parse_cloud.json");
        String text;
        if (file.exists()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else try (InputStream in = ParseCloud.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new Exception("seed.json missing");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        root = new JSONObject(text);
    }

    void save() throws Exception {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) throw new Exception("store not saved");
    }

    File dir() {
        return file.getParentFile();
    }

    JSONObject cls(String name) {
        JSONObject c = root.optJSONObject(name);
        if (c == null) {
            c = new JSONObject();
            try { root.put(name, c); } catch (JSONException ignore) { }
        }
        return c;
    }

    JSONObject get(String cls, String id) {
        return id == null || id.isEmpty() ? null : cls(cls).optJSONObject(id);
    }

    List<JSONObject> all(String cls) {
        JSONObject c = cls(cls);
        List<JSONObject> out = new ArrayList<>();
        for (String k : keys(c)) if (c.optJSONObject(k) != null) out.add(c.optJSONObject(k));
        return out;
    }

    JSONObject add(String cls, JSONObject o) throws Exception {
        String id = random(10);
        String at = iso(now());
        cls(cls).put(id, o.put("objectId", id).put("createdAt", at).put("updatedAt", at));
        return o;
    }

    JSONObject touch(JSONObject o) throws JSONException {
        return o.put("updatedAt", iso(now()));
    }

    /** Strictly rising milliseconds, so createdAt/updatedAt cursors never tie. */
    long now() throws JSONException {
        long t = Math.max(System.currentTimeMillis(), root.optLong("clock") + 1);
        root.put("clock", t);
        return t;
    }

    static List<String> keys(JSONObject o) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) out.add(it.next());
        return out;
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.put(o);
        return a;
    }

    static int limit(JSONObject p, int def) {
        return Math.max(1, Math.min(1000, p.optInt("limit", def)));
    }

    static JSONArray page(List<JSONObject> rows, JSONObject p, int def) {
        int from = Math.min(rows.size(), Math.max(0, p.optInt("skip")));
        return array(rows.subList(from, Math.min(rows.size(), from + limit(p, def))));
    }

    static String random(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, n);
    }

    static String iso(long ms) {
        return format().format(new Date(ms));
    }

    static long isoMs(String iso) {
        try {
            return iso.isEmpty() ? 0 : format().parse(iso).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
