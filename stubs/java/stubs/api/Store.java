// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the in-memory data it
// answers from (global values and lists, users, sessions by usertoken, per-user values and
// record lists), seeded from seed.json. Every read hands out a copy; every method is synchronized.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Seed layout (seed.json):
 * <pre>
 * { "global":        { key: any JSON, ... },          // app-wide values and lists
 *   "users":         [ { "member_id": "..", ... } ],   // user records, keyed by member_id
 *   "sessions":      { usertoken: member_id, ... },    // tokens already signed in
 *   "user_defaults": { key: any JSON, ... } }          // per-user value until one is stored
 * </pre>
 */
public final class Store {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** System property naming a seed file to use instead of the default seed.json. */
    public static final String SEED_PROPERTY = "winemarket.api.seed";
    private static final String SEED_RELATIVE = "stubs/java/stubs/api/seed.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonElement> globals = new LinkedHashMap<String, JsonElement>();
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final Map<String, Map<String, JsonElement>> userData = new LinkedHashMap<String, Map<String, JsonElement>>();
    private final JsonObject userDefaults = new JsonObject();
    private long lastId = 100000;

    private Store() {
    }

    // ---- seeding ----

    /** Seed from -Dwinemarket.api.seed, else the seed.json resource beside this class, else the file. */
    static Store fromDefaultSeed() throws IOException {
        String prop = System.getProperty(SEED_PROPERTY);
        if (prop != null && !prop.isEmpty()) return fromFile(new File(prop));
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            Reader r = new InputStreamReader(in, UTF_8);
            try {
                return fromSeed(r);
            } finally {
                r.close();
            }
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, SEED_RELATIVE);
            if (f.isFile()) return fromFile(f);
            f = new File(dir, "main/" + SEED_RELATIVE);
            if (f.isFile()) return fromFile(f);
            dir = dir.getParentFile();
        }
        throw new IOException("seed.json not found: set -D" + SEED_PROPERTY
                + "=path, put stubs/api/seed.json on the class path, or run below the project");
    }

    private static Store fromFile(File f) throws IOException {
        Reader r = new InputStreamReader(new FileInputStream(f), UTF_8);
        try {
            return fromSeed(r);
        } finally {
            r.close();
        }
    }

    static Store fromSeed(Reader seedJson) {
        JsonObject seed = new JsonParser().parse(seedJson).getAsJsonObject();
        Store s = new Store();
        JsonObject global = obj(seed, "global");
        for (Map.Entry<String, JsonElement> e : global.entrySet()) {
            s.globals.put(e.getKey(), e.getValue().deepCopy());
            s.noteIds(e.getValue());
        }
        if (seed.has("users")) {
            for (JsonElement u : seed.getAsJsonArray("users")) {
                s.addUser(u.getAsJsonObject());
            }
        }
        JsonObject sessions = obj(seed, "sessions");
        for (Map.Entry<String, JsonElement> e : sessions.entrySet()) {
            s.sessions.put(e.getKey(), e.getValue().getAsString());
        }
        JsonObject defaults = obj(seed, "user_defaults");
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            s.userDefaults.add(e.getKey(), e.getValue().deepCopy());
        }
        return s;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Keeps new ids above any numeric "id" found in seeded lists. */
    private void noteIds(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) noteIds(x);
        } else if (e.isJsonObject()) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                try {
                    lastId = Math.max(lastId, Long.parseLong(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // a non-numeric id takes no part in numbering
                }
            }
        }
    }

    public Gson gson() {
        return gson;
    }

    /** A fresh id, unique within this store. */
    public synchronized long nextId() {
        return ++lastId;
    }

    // ---- global values ----

    /** A copy of a global value, or null. */
    public synchronized JsonElement global(String key) {
        JsonElement e = globals.get(key);
        return e == null ? null : e.deepCopy();
    }

    public synchronized JsonObject globalObject(String key) {
        JsonElement e = globals.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : null;
    }

    public synchronized void putGlobal(String key, JsonElement value) {
        globals.put(key, value.deepCopy());
        noteIds(value);
    }

    /** A copy of a global list (empty when absent). */
    public synchronized JsonArray globalList(String key) {
        JsonElement e = globals.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** Appends to a global list, giving the item an "id" if it has none; returns a copy. */
    public synchronized JsonObject addToGlobalList(String key, JsonObject item) {
        JsonElement e = globals.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            globals.put(key, e);
        }
        JsonObject copy = withId(item);
        e.getAsJsonArray().add(copy);
        return copy.deepCopy();
    }

    // ---- users and sessions ----

    /** Adds a user; gives it a "member_id" if it has none. Returns a copy. */
    public synchronized JsonObject addUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        if (!copy.has("member_id") || copy.get("member_id").getAsString().isEmpty()) {
            copy.addProperty("member_id", String.valueOf(nextId()));
        } else {
            try {
                lastId = Math.max(lastId, Long.parseLong(copy.get("member_id").getAsString()));
            } catch (NumberFormatException ignored) {
                // non-numeric member ids take no part in numbering
            }
        }
        users.put(copy.get("member_id").getAsString(), copy);
        return copy.deepCopy();
    }

    public synchronized JsonObject user(String memberId) {
        JsonObject u = memberId == null ? null : users.get(memberId);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of all users, in the order they were added. */
    public synchronized JsonArray users() {
        JsonArray out = new JsonArray();
        for (JsonObject u : users.values()) out.add(u.deepCopy());
        return out;
    }

    /** The first user whose field equals value (as a string), or null. */
    public synchronized JsonObject findUser(String field, String value) {
        for (JsonObject u : users.values()) {
            JsonElement f = u.get(field);
            if (f != null && f.isJsonPrimitive() && f.getAsString().equals(value)) return u.deepCopy();
        }
        return null;
    }

    /** Sets the given fields on a user; returns the updated copy, or null for no such user. */
    public synchronized JsonObject updateUser(String memberId, JsonObject fields) {
        JsonObject u = users.get(memberId);
        if (u == null) return null;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("member_id")) u.add(e.getKey(), e.getValue().deepCopy());
        }
        return u.deepCopy();
    }

    /** Opens a session for the user and returns its new usertoken. */
    public synchronized String signIn(String memberId) {
        if (!users.containsKey(memberId)) throw new IllegalArgumentException("no user " + memberId);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, memberId);
        return token;
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    /** member_id of the session, or null. */
    public synchronized String userIdForToken(String token) {
        String id = sessions.get(token);
        return id != null && users.containsKey(id) ? id : null;
    }

    // ---- per-user values and record lists ----

    private Map<String, JsonElement> dataOf(String memberId) {
        Map<String, JsonElement> m = userData.get(memberId);
        if (m == null) {
            m = new LinkedHashMap<String, JsonElement>();
            userData.put(memberId, m);
        }
        return m;
    }

    /** Live value: the stored one, else a stored copy of the default, else null. */
    private JsonElement live(String memberId, String key) {
        Map<String, JsonElement> m = dataOf(memberId);
        JsonElement e = m.get(key);
        if (e == null && userDefaults.has(key)) {
            e = userDefaults.get(key).deepCopy();
            m.put(key, e);
        }
        return e;
    }

    /** A copy of the user's value (or of user_defaults' one), or null. */
    public synchronized JsonElement userValue(String memberId, String key) {
        JsonElement e = live(memberId, key);
        return e == null ? null : e.deepCopy();
    }

    public synchronized JsonObject userObject(String memberId, String key) {
        JsonElement e = live(memberId, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : null;
    }

    public synchronized void putUserValue(String memberId, String key, JsonElement value) {
        dataOf(memberId).put(key, value.deepCopy());
    }

    private JsonArray liveList(String memberId, String key) {
        JsonElement e = live(memberId, key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            dataOf(memberId).put(key, e);
        }
        return e.getAsJsonArray();
    }

    /** A copy of the user's record list (empty when none). */
    public synchronized JsonArray userList(String memberId, String key) {
        return liveList(memberId, key).deepCopy();
    }

    /** Appends a record, giving it an "id" if it has none; returns a copy. */
    public synchronized JsonObject addUserRecord(String memberId, String key, JsonObject record) {
        JsonObject copy = withId(record);
        liveList(memberId, key).add(copy);
        return copy.deepCopy();
    }

    public synchronized JsonObject userRecord(String memberId, String key, String id) {
        JsonObject r = find(liveList(memberId, key), id);
        return r == null ? null : r.deepCopy();
    }

    /** Sets fields on a record; returns the updated copy, or null for no such record. */
    public synchronized JsonObject updateUserRecord(String memberId, String key, String id, JsonObject fields) {
        JsonObject r = find(liveList(memberId, key), id);
        if (r == null) return null;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) r.add(e.getKey(), e.getValue().deepCopy());
        }
        return r.deepCopy();
    }

    public synchronized boolean removeUserRecord(String memberId, String key, String id) {
        JsonArray list = liveList(memberId, key);
        for (int i = 0; i < list.size(); i++) {
            if (idOf(list.get(i)).equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private JsonObject withId(JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (!copy.has("id")) copy.addProperty("id", nextId());
        else noteIds(copy);
        return copy;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (idOf(e).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String idOf(JsonElement e) {
        if (!e.isJsonObject()) return "";
        JsonElement id = e.getAsJsonObject().get("id");
        return id != null && id.isJsonPrimitive() ? id.getAsString() : "";
    }
}
