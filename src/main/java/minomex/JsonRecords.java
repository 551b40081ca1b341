/*
 * Converts lists of Record objects to and from JSON array text, with one JSON object per record
 * whose keys come from StringDecoder.decode. Records are matched by id alone. equals compares only
 * ids, and addOrUpdate relies on it. As a result, fromJson merges parsed records into an existing
 * list, overwriting the fields of a record that has the same id instead of adding a second copy.
 */
package minomex;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JSON 记录工具类，用于在 List<Record> 与 JSON 字符串之间转换。
public class JsonRecords {

    static {
        StringDecoder.decode("");
    }

    // 单条记录。
    public static class Record implements Serializable {
        /**
         * Starts at -1 for a Record built in code. fromJson sets it with optInt, which yields 0
         * when the key is absent, so parsed records without an id all get id 0 and merge into one.
         */
        public int id = -1;
        public long startTime;
        public long endTime;
        public long duration;
        public int count;
        public int status;
        public long weight;
        public int kind;
        public int version;
        public int flags;
        public int priority;

        @Override
        public boolean equals(Object o) {
            // Two Records are equal when their ids match, whatever their other fields hold; any
            // other object falls back to Object identity.
            if (o instanceof Record) {
                return ((Record) o).id == id;
            }
            return super.equals(o);
        }

        /**
         * Overwrites every field, id included, with the other record's values; a null argument
         * leaves this record unchanged.
         */
        public void copyFrom(Record other) {
            if (other == null) {
                return;
            }
            this.id = other.id;
            this.startTime = other.startTime;
            this.endTime = other.endTime;
            this.duration = other.duration;
            this.count = other.count;
            this.status = other.status;
            this.weight = other.weight;
            this.kind = other.kind;
            this.version = other.version;
            this.flags = other.flags;
            this.priority = other.priority;
        }

        /**
         * Contains id, start and end times, count, duration, status and weight, each after a label
         * from StringDecoder.decode; kind, version, flags and priority are not included.
         */
        public String toString() {
            return StringDecoder.decode("") + id +
                    StringDecoder.decode("") + startTime +
                    StringDecoder.decode("") + endTime +
                    StringDecoder.decode("") + count +
                    StringDecoder.decode("") + duration +
                    StringDecoder.decode("") + status +
                    StringDecoder.decode("") + weight;
        }
    }

    // 把一条记录添加到列表；若已存在同 ID 记录，则覆盖其内容。
    public static void addOrUpdate(List<Record> records, Record record) {
        // Linear scan for the first element with the same id, with -1 meaning none. Example: with
        // ids [3, 5], a record with id 5 gives index 1, so that element is updated in place and
        // the size stays 2, while a record with id 7 is appended.
        int index = -1;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).equals(record)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            records.add(record);
        } else {
            // The existing object stays in the list and keeps its identity; the passed record is
            // only read from.
            records.get(index).copyFrom(record);
        }
    }

    // 将记录列表序列化为 JSON 字符串。
    public static String toJson(List<Record> records) {
        // A null or empty list yields an empty string rather than "[]", which fromJson in turn
        // turns into null.
        if (records == null || records.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (Record record : records) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException from any put skips only that record, because the array put is inside
            // the try; the remaining records are still written.
            try {
                jsonObject.put(StringDecoder.decode(""), record.id);
                jsonObject.put(StringDecoder.decode(""), record.startTime);
                jsonObject.put(StringDecoder.decode(""), record.endTime);
                jsonObject.put(StringDecoder.decode(""), record.count);
                jsonObject.put(StringDecoder.decode(""), record.weight);
                jsonObject.put(StringDecoder.decode(""), record.duration);
                jsonObject.put(StringDecoder.decode(""), record.status);
                jsonObject.put(StringDecoder.decode(""), record.kind);
                jsonObject.put(StringDecoder.decode(""), record.version);
                jsonObject.put(StringDecoder.decode(""), record.flags);
                jsonObject.put(StringDecoder.decode(""), record.priority);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    // 从 JSON 字符串反序列化为记录列表，并按需合并到 originalList 中。
    public static List<Record> fromJson(List<Record> originalList, String json) {
        // Null or empty text gives null rather than an empty list, and originalList is not
        // touched.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            // A passed list is modified in place and also returned; without one, a new ArrayList
            // collects the records.
            List<Record> list = originalList;
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Each parsed record goes through addOrUpdate, so a later entry whose id is
                // already present, from originalList or from earlier in the same array, overwrites
                // that record's fields.
                Record record = new Record();
                record.id = jsonObject.optInt(StringDecoder.decode(""));
                record.duration = jsonObject.optLong(StringDecoder.decode(""));
                record.count = jsonObject.optInt(StringDecoder.decode(""));
                record.startTime = jsonObject.optLong(StringDecoder.decode(""));
                record.endTime = jsonObject.optLong(StringDecoder.decode(""));
                record.status = jsonObject.optInt(StringDecoder.decode(""));
                record.weight = jsonObject.optLong(StringDecoder.decode(""));
                record.kind = jsonObject.optInt(StringDecoder.decode(""));
                record.version = jsonObject.optInt(StringDecoder.decode(""));
                record.flags = jsonObject.optInt(StringDecoder.decode(""));
                record.priority = jsonObject.optInt(StringDecoder.decode(""));
                addOrUpdate(list, record);
            }
            return list;
        } catch (JSONException e) {
            // Malformed text makes the JSONArray constructor throw; the trace is printed and the
            // method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
