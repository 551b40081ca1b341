package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cutoutserver.CutoutStoreServer;
import fileserver.FileServer;

/**
 * Starts the loopback server stand-ins of stubs/ together, as the app runner does, and fills them
 * from one small data file (stubs/standins.json): templates per classify with their tags,
 * promotions, goods groups and music tracks (name and file, base64). start() answers the prefs
 * "camera_common_host.prop" keys that point the app at them.
 */
public final class StandIns {
    public final CutoutStoreServer store = new CutoutStoreServer();
    public final FileServer files = new FileServer();
    public final FaceServer face = new FaceServer();
    public final MusicServer music = new MusicServer();
    public VipServer vip;

    public Map<String, String> start(File data) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        store.start();
        files.start();
        face.start();
        music.start();
        vip = new VipServer();
        JSONArray classifies = json.getJSONArray("classifies");
        for (int i = 0; i < classifies.length(); i++) {
            JSONArray templates = classifies.getJSONObject(i).getJSONArray("templates");
            for (int j = 0; j < templates.length(); j++) {
                store.addTemplate(classifies.getJSONObject(i).getLong("id"), templates.getJSONObject(j));
            }
        }
        JSONArray tags = json.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            store.addTag(tag.getInt("tagId"), tag.getString("name"), tag.getInt("numberOfChanges"));
        }
        JSONArray promotions = json.getJSONArray("promotions");
        for (int i = 0; i < promotions.length(); i++) {
            store.addPromotion(promotions.getJSONObject(i));
        }
        JSONArray goods = json.getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            vip.addGroup(goods.getJSONObject(i));
        }
        JSONArray tracks = json.getJSONArray("tracks");
        for (int i = 0; i < tracks.length(); i++) {
            music.addTrack(tracks.getJSONObject(i).getString("name"), Base64.getDecoder().decode(tracks.getJSONObject(i).getString("file")));
        }
        Map<String, String> hosts = new LinkedHashMap<>();
        for (String key : new String[]{"cut.store.host", "collect.host", "promotion.host"}) {
            hosts.put(key, store.url());
        }
        hosts.put("template.host", files.url());
        hosts.put("feed.host", music.url());
        hosts.put("tricks.host", face.url());
        hosts.put("vip.host", vip.url());
        return hosts;
    }

    public void stop() throws IOException {
        store.stop();
        files.stop();
        face.stop();
        music.stop();
        vip.close();
    }
}
