/*
 * Report record holding a URL with a derived file name, text fields, timing, retry and ordering
 * values, and a type. parseJson fills message, type and category from an optional JSON string.
 * When the JSON gives no type, it falls back to parseType, which picks a type by substring match
 * on a query value. setUrl keeps fileName in step with the URL.
 */
package minomex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

public class ReportItem implements Cloneable {
    public String url;
    public String title;
    public String message;
    public String description;
    public String fileName;
    public long timestamp;
    @Nullable
    public Integer enabled;
    public ReportType type;
    public int id;
    public String tag;
    /**
     * priority starts at -1 until it is set.
     */
    public int priority = -1;
    public String extra;

    public String note;
    public String category;
    public int maxRetries;
    public int sortOrder;
    public int retryCount;

    /**
     * Splits on the decoded separator with String.split, which treats it as a regex and drops
     * trailing empty strings, then returns the last piece. A null URL or an empty result throws
     * inside the try and yields "".
     */
    public final String lastSegment(String url) {
        try {
            String sep = StringDecoder.decode("");
            String[] parts = url.split(sep);
            return parts[parts.length - 1];
        } catch (Exception e) {

        }
        return "";
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitleCopy() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Wraps the nullable field in a Guava Optional, which stays absent until a valid value is set.
     */
    @NonNull
    public Optional<Integer> getEnabled() {
        return Optional.fromNullable(enabled);
    }

    public ReportType getType() {
        return type;
    }

    public void setDuration(long duration) {

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Only 0 and 1 are accepted
    public void setEnabled(@Nullable Integer enabled) {
        // Null or any other value, such as 2, is ignored and the previous value is kept.
        if (enabled != null && (enabled == 1 || enabled == 0)) {
            this.enabled = enabled;
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public void parseJson(String typeQueryValue, String extraJson) {
        // Malformed JSON throws before any field is assigned, and the exception is swallowed, so
        // the item is left unchanged.
        try {
            ReportType type = null;
            if (!TextHelper.isBlank(extraJson)) {
                JSONObject json = new JSONObject(extraJson);
                // optString returns "" for a missing key, so message becomes "" rather than null.
                String value = json.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                this.message = value;
                // The code defaults to -1 when missing, and any value outside 0 to 4 leaves the
                // type null for the fallback.
                switch (json.optInt(StringDecoder.decode(""), -1)) {
                    case 0: {
                        type = ReportType.CODE_0;
                        break;
                    }
                    case 1: {
                        type = ReportType.CODE_1;
                        break;
                    }
                    case 2: {
                        type = ReportType.CODE_2;
                        break;
                    }
                    case 3: {
                        type = ReportType.CODE_3;
                        break;
                    }
                    case 4: {
                        type = ReportType.CODE_4;
                    }
                }
            }
            // Falls back to matching the query value when the JSON gives no type
            if (type == null && !TextUtils.isEmpty(typeQueryValue)) {
                // A non-empty query value always yields a type, because an unmatched value becomes
                // CODE_0.
                type = ReportItem.parseType(typeQueryValue).or(ReportType.CODE_0);
            }
            // type is overwritten even with null, while category keeps its old value when no type
            // is found.
            this.type = type;
            if (type != null) {
                this.category = type.label;
            }
        } catch (Exception e) {

        }
    }

    @NonNull
    public static Optional<ReportType> parseType(@Nullable String typeName) {
        if (Strings.isNullOrEmpty(typeName)) {
            return Optional.absent();
        }
        // The checks run in this order and the first substring found wins, with CODE_4 tested
        // before CODE_2. URL_MATCH can only come from here, never from the JSON code.
        if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.CODE_0);
        } else if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.CODE_1);
        } else if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.CODE_4);
        } else if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.CODE_2);
        } else if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.CODE_3);
        } else if (typeName.contains(StringDecoder.decode(""))) {
            return Optional.of(ReportType.URL_MATCH);
        }
        return Optional.absent();
    }

    public void setUrl(String url) {
        this.url = url;
        // fileName is recomputed on every URL change.
        this.fileName = lastSegment(url);
    }

    public String getUrl() {
        return this.url;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        // A zero or negative limit reads as 1, so at least one attempt is allowed.
        if (this.maxRetries <= 0) return 1;
        return maxRetries;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getId() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field, so referenced objects such as type are shared with the
        // original.
        return super.clone();
    }
}
