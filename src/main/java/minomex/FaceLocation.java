/*
 * An immutable face box whose corners map to left/top (x1, y1) and right/bottom (x2, y2), and
 * which can be written as JSON.
 */
package minomex;

import org.json.JSONException;
import org.json.JSONObject;

/** A face's box in the uploaded image, corners (x1, y1) and (x2, y2). */
public final class FaceLocation {
    private final int x1;
    private final int y1;
    private final int x2;
    private final int y2;

    public FaceLocation(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int left() {
        return x1;
    }

    public int top() {
        return y1;
    }

    public int right() {
        return x2;
    }

    public int bottom() {
        return y2;
    }

    public JSONObject toJson() throws JSONException {
        // The keys are the raw corner names. For example, (1, 2, 30, 40) gives
        // {"x1":1,"y1":2,"x2":30,"y2":40}.
        return new JSONObject().put("x1", x1).put("y1", y1).put("x2", x2).put("y2", y2);
    }
}
