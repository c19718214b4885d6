/*
 * Persists per-bundle data in two places. The user's ids and version go as JSON text in a
 * "user_analytics_data" file, inside a folder named by the bundle id on external storage. Cached
 * events go as one Java-serialized ArrayList in a file named by the bundle id in the app's
 * internal files directory. Every I/O and parse failure is printed and swallowed, so callers see
 * an empty or unchanged result rather than an exception. The event methods update the list by
 * reading it whole, changing it and rewriting the file.
 */
package com.welsara.android.data;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.welsara.android.model.CachedEvent;
import com.welsara.android.model.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStorage {

    private static final Object lock = new Object();
    private static UserStorage instance;

    private UserStorage() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized UserStorage getInstance() {
        if (instance == null) {
            instance = new UserStorage();
        }
        return instance;
    }

    /**
     * Writes only when external storage is mounted writable; otherwise the call silently does
     * nothing. JSON and write errors are printed, never thrown.
     */
    public void saveUser(User user, String bundleId) {
        synchronized (lock) {
            if (isExternalMounted()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", user.getUserId());
                    jsonObject.put("cohort_id", user.getCohortId());
                    jsonObject.put("version", user.getVersion());
                    writeFile(jsonObject.toString(), bundleId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Never returns null: a fresh User is returned unchanged when context is null, storage is
     * unreadable, or the file is missing, empty or not valid JSON. Keys are read one at a time, so
     * a file holding only user_id yields a user with just that field set.
     */
    public User loadUser(Context context, String bundleId) {
        User user = new User();
        synchronized (lock) {
            if (context != null && isExternalReadable()) {
                try {
                    JSONObject jsonObject = readUserJson(bundleId);
                    if (jsonObject != null) {
                        if (jsonObject.has("user_id")) {
                            user.setUserId(jsonObject.getLong("user_id"));
                        }
                        if (jsonObject.has("cohort_id")) {
                            user.setCohortId(jsonObject.getLong("cohort_id"));
                        }
                        if (jsonObject.has("version")) {
                            user.setVersion(jsonObject.getInt("version"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return user;
    }

    /**
     * The declared IOException never escapes, because the body catches it.
     */
    private synchronized void writeFile(String dataJson, String bundleId) throws IOException {
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), bundleId);
            if (!folder.exists()) {
                // mkdir creates only the last folder level and its result is ignored; if the
                // folder cannot be made, the stream below fails and the error is printed.
                folder.mkdir();
            }
            File file = new File(folder, "user_analytics_data");
            // FileOutputStream truncates the file, so it always holds only the latest JSON,
            // encoded in the platform default charset.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(dataJson.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent or empty, or when its text is not valid JSON.
     */
    private synchronized JSONObject readUserJson(String bundleId) {
        JSONObject jsonObject = null;
        String path = buildStoragePath(bundleId);
        String fileContent = readFileText(path);
        if (fileContent != null) {
            try {
                jsonObject = new JSONObject(fileContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * The path is the bundle folder, not the file. Lines are joined with no separator, so a file
     * with the lines {"user_id": and 5} is read as {"user_id":5}. Empty text is returned as null.
     */
    private synchronized String readFileText(String path) {
        String fileData = null;
        try {
            File fileUser = new File(path, "user_analytics_data");
            if (fileUser.exists()) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(fileUser))) {
                    String line = br.readLine();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                }
                String text = sb.toString();
                if (!TextUtils.isEmpty(text)) {
                    fileData = text;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileData;
    }

    /**
     * Builds the same folder that writeFile uses, so reads and writes meet at one file.
     */
    private String buildStoragePath(String bundleId) {
        return Environment.getExternalStorageDirectory() + "/" + bundleId;
    }

    private boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reading also accepts read-only media, while saveUser needs a writable mount.
     */
    private boolean isExternalReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Appends by rewriting the whole list. If the existing file cannot be deserialized, readEvents
     * yields an empty list, and the rewrite keeps only the new event.
     */
    public synchronized void addEvent(Context context, String bundleId, CachedEvent event) {
        File file = new File(context.getFilesDir(), bundleId);
        ArrayList<CachedEvent> events = new ArrayList<>();
        if (file.exists()) {
            events.addAll(readEvents(context, bundleId));
        }
        events.add(event);
        writeEventList(file, events);
    }

    private void writeEventList(File file, List<CachedEvent> events) {
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(events);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, never null, when the file is missing or cannot be read. The cast is
     * unchecked because the file holds whatever list was last serialized.
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<CachedEvent> readEvents(Context context, String bundleId) {
        ArrayList<CachedEvent> events = new ArrayList<>();
        File file = new File(context.getFilesDir(), bundleId);
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file);
                     ObjectInputStream in = new ObjectInputStream(fis)) {
                    events = (ArrayList<CachedEvent>) in.readObject();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return events;
    }

    /**
     * Removes only the first entry equal to the given event. An emptied list deletes the file
     * instead of writing an empty list. With no match, the file is left untouched. Calling
     * readEvents from here is fine because both methods lock the same instance, and the lock is
     * reentrant.
     */
    public synchronized void removeEvent(Context context, String bundleId, CachedEvent event) {
        ArrayList<CachedEvent> events = readEvents(context, bundleId);
        File file = new File(context.getFilesDir(), bundleId);
        // readEvents never returns null, so in practice only a null event skips the removal.
        if (events != null && event != null) {
            for (int i = 0; i < events.size(); i++) {
                if (event.equals(events.get(i))) {
                    events.remove(i);
                    if (events.size() > 0) {
                        writeEventList(file, events);
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                }
            }
        }
    }

    public synchronized void clearEvents(Context context, String bundleId) {
        File file = new File(context.getFilesDir(), bundleId);
        if (file.exists()) {
            file.delete();
        }
    }
}
