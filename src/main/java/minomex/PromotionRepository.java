/*
 * Holds promotions in memory by position type and refreshes them from the promotion server.
 * checkUpdate posts an empty JSON body on one background thread and parses the reply into lists by
 * type. It then stores each list on the main thread and tells the callback whether any arrived.
 * The worker fills only a local array, and checkUpdate writes the shared map only in its
 * main-thread step. The static methods forward to Companion.
 */
package minomex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The promotions the app has received, by position type. */
public final class PromotionRepository {
    public static final Companion Companion = new Companion();
    /**
     * Kept in memory only, so it is empty after each process start until checkUpdate or
     * setPromotions fills it.
     */
    private static final SparseArray<List<PromotionInfo>> promotions = new SparseArray<>();
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static List<PromotionInfo> getPromotions(int type) {
        return Companion.getPromotions(type);
    }

    public static void checkUpdate(Context context, Function1<? super Boolean, Unit> callback) {
        Companion.checkUpdate(context, callback);
    }

    public static final class Companion {
        public List<PromotionInfo> getPromotions(int type) {
            List<PromotionInfo> list = promotions.get(type);
            // A missing type gives a new empty list, never null, so callers can call isEmpty
            // directly. A stored list is returned as it is, so changing it changes the store.
            return list == null ? new ArrayList<>() : list;
        }

        public void setPromotions(int type, List<PromotionInfo> list) {
            promotions.put(type, list);
        }

        /**
         * Asks the promotion server (HostConfig.promotionHost) for the current promotions, keeps
         * them by position type and tells the callback on the main thread whether any came.
         */
        public void checkUpdate(Context context, Function1<? super Boolean, Unit> callback) {
            executor.execute(() -> {
                SparseArray<List<PromotionInfo>> received = new SparseArray<>();
                try {
                    HttpHelper.Response reply = HttpHelper.getInstance().post(HostConfig.promotionHost() + "promotion/list",
                            "{}".getBytes(StandardCharsets.UTF_8), 1, new HashMap<>());
                    // Anything other than a 200 with a body leaves received empty: nothing is
                    // stored and the callback gets false.
                    if (reply != null && reply.code == 200 && reply.body != null) {
                        JSONArray list = new JSONObject(new String(reply.body, StandardCharsets.UTF_8)).getJSONArray("promotions");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            // Items are grouped by their "type". For example, items of types 10,
                            // 3, 10 give two lists, with type 10 holding two entries in reply
                            // order.
                            List<PromotionInfo> ofType = received.get(item.getInt("type"));
                            if (ofType == null) {
                                ofType = new ArrayList<>();
                                received.put(item.getInt("type"), ofType);
                            }
                            // ratio is 0 when absent, the value PromotionInfo documents as
                            // unknown. name, category and link are null when absent.
                            ofType.add(new PromotionInfo(item.optString("url"), (float) item.optDouble("ratio", 0),
                                    item.optString("name", null), item.optString("category", null),
                                    item.optString("link", null), item.optBoolean("encoded")));
                        }
                    }
                } catch (Exception e) {
                    // A parse error partway through throws away the partly built result, so a
                    // reply is stored whole or not at all.
                    received.clear();
                }
                main.post(() -> {
                    // Only types in the reply are replaced; types missing from it keep their
                    // earlier lists.
                    for (int i = 0; i < received.size(); i++) {
                        setPromotions(received.keyAt(i), received.valueAt(i));
                    }
                    callback.invoke(received.size() > 0);
                });
            });
        }
    }
}
