/*
 * Answers a yes/no question from three sources in a fixed order. First is a stored boolean in
 * ProviderChecker.Prefs. Next, when ProviderChecker reports its content provider available, come
 * the rows that provider returns. Last is a second stored boolean. queryEntries builds a selection
 * from four key/value pairs through buildSelection, resolves the provider URI through
 * ProviderChecker.buildKey, and turns each cursor row into an Entry that isEnabled then scans. The
 * static block calls StringDecoder.decode at class initialisation, before any method runs.
 */
package minomex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EntryQuery {

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * One row of the provider result: the name column and integer flag that isEnabled matches
     * against.
     */
    public static class Entry {
        public String name;
        public int flag;

        public Entry(String name, int flag, int value) {
            this.name = name;
            this.flag = flag;
        }
    }

    public static boolean isEnabled(Context context) {
        // 检测本地数据，确定后续可能性
        if (ProviderChecker.Prefs.getBoolean(context, StringDecoder.decode(""), false) == true) {
            return true;
        }

        if (ProviderChecker.isProviderAvailable(context)) {
            List<Entry> list = queryEntries(context);
            // The first row whose name matches decides the answer outright: flag 1 gives true and
            // any other flag gives false, even if later rows would satisfy the second loop.
            for (Entry q : list) {
                if (q.name.equals(StringDecoder.decode(""))) {
                    return q.flag == 1;
                }
            }
            // Runs only when no row matched the first name; any row matching this name with flag 1
            // gives true.
            for (Entry q : list) {
                if (q.name.equals(StringDecoder.decode("")) && q.flag == 1)
                    return true;
            }
            // No provider rows, or no matching row, means false.
            return false;
        } else {
            // Without the provider, the answer is the stored fallback boolean, false when absent.
            return ProviderChecker.Prefs.getBoolean(context, StringDecoder.decode(""), false);
        }
    }

    /**
     * Filter values are embedded in the selection text, since the query passes null selectionArgs.
     * A null cursor yields an empty list, and an empty list makes isEnabled return false.
     */
    public static List<Entry> queryEntries(Context context) {
        List<Pair<String, String>> queries = new ArrayList<>(6);
        queries.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        queries.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        queries.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        queries.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        String selection = buildSelection(queries);
        Uri uri = Uri.parse(ProviderChecker.buildKey(context, StringDecoder.decode("")));
        List<Entry> entrys = new ArrayList<>(4);
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {

            // An empty result makes moveToFirst false, so no Entry is added.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name on every row through getColumnIndex.
                    String name = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    int flag = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    int value = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    entrys.add(new Entry(name, flag, value));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return entrys;
    }

    /**
     * Emits one clause per pair by appending decoded fragments around the key and the value. A
     * separator goes between clauses but not after the last, so four pairs give four clauses and
     * three separators. An empty list gives an empty string.
     */
    public static String buildSelection(List<Pair<String, String>> queries) {
        StringBuffer selection = new StringBuffer();
        for (int i = 0; i < queries.size(); ++i) {
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(queries.get(i).first);
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            selection.append(queries.get(i).second);
            selection.append(StringDecoder.decode(""));
            selection.append(StringDecoder.decode(""));
            if (i + 1 < queries.size())
                selection.append(StringDecoder.decode(""));
        }
        return selection.toString();
    }
}
