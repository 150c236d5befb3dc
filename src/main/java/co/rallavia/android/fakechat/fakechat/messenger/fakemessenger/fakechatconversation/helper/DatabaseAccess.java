/*
 * Lazily creates one shared reader bound to the application context. Each call to loadAll parses
 * the asset file line by line into RowItems. Lines without exactly three comma-separated fields
 * are skipped, and an unreadable file becomes an unchecked exception.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the celebrities that ship with the app from assets/celebrities.csv, one per line as
 * name,picture path,number.
 */
public class DatabaseAccess {
    private static DatabaseAccess instance;
    private final Context context;

    private DatabaseAccess(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<RowItems> loadAll() {
        ArrayList<RowItems> rowItems = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("celebrities.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A name or path that holds a comma splits into more than three fields, so that
                // line is dropped. A third field that is not an integer after trimming makes
                // parseInt throw NumberFormatException out of loadAll.
                String[] fields = line.split(",");
                if (fields.length == 3) {
                    rowItems.add(new RowItems(fields[0], fields[1], Integer.parseInt(fields[2].trim())));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("celebrities.csv could not be read", e);
        }
        return rowItems;
    }
}
