/*
 * Keeps one shared snapshot of the device position: coordinates, accuracy, Wi-Fi scan entries and
 * serving-cell identifiers. obtain creates the shared instance once, from a compressed cache file
 * written within the last hour or from fresh scans. It then refreshes coordinates and scans at
 * most every 15 minutes and rewrites the cache whenever it has a location. The cache holds a write
 * time followed by the Parcel bytes from toBytes. fromBytes reads that layout back and rebuilds
 * the cell fields from the stored key strings. load and saveToCache lock on the class, so reads
 * and writes of the file do not interleave within the process.
 */
package minomex;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSnapshot {
    /**
     * Set only by obtain, under a class lock with a second null check. getInstance returns it as
     * is, so it is null until obtain has run.
     */
    public static LocationSnapshot instance;

    public double longitude;
    public double latitude;
    public double altitude;
    public double accuracy;
    /**
     * Fast scans store one entry per scan result, built from SSID and BSSID. Non-fast collection
     * stores a single MAC entry, or null without permission.
     */
    public String[] wifiSsids;
    /**
     * Two entries when a GSM or CDMA cell was found. fromBytes parses them back into cellType,
     * cellArea, cellId and cellExtra, because those fields are not serialized themselves.
     */
    public String[] cellKeys;
    public String cellType;
    public int cellArea;
    public int cellId;
    public int cellExtra;
    /**
     * Fix time taken from Location.getTime. It is the only long that toBytes stores.
     */
    public long time;
    /**
     * Not serialized, so a snapshot rebuilt by fromBytes starts at 0. The first obtain after that
     * always refreshes, because the time since 0 exceeds 15 minutes.
     */
    public long lastUpdateTime;

    public static final String TYPE_GSM;
    public static final String TYPE_CDMA;

    static {
        TYPE_GSM = StringDecoder.decode("");
        TYPE_CDMA = StringDecoder.decode("");
    }

    @Override
    public String toString() {
        // Adds nothing beyond Object.toString, so logs show only the class name and hash.
        return super.toString();
    }

    /**
     * Reads fields in exactly the order toBytes writes them: four doubles, a count and string
     * array for Wi-Fi, a count and string array for cells, then the time. Parcel.readStringArray
     * expects an array whose length matches the stored one and throws on a mismatch. Such a throw
     * escapes to the caller; load catches it.
     */
    public static LocationSnapshot fromBytes(byte[] s) {
        LocationSnapshot r = new LocationSnapshot();
        Parcel p = Parcel.obtain();
        p.unmarshall(s, 0, s.length);
        p.setDataPosition(0);

        r.longitude = p.readDouble();
        r.latitude = p.readDouble();
        r.altitude = p.readDouble();
        r.accuracy = p.readDouble();

        // toBytes writes a separate count before each array, which lets this code size the array
        // and treat 0 as absent.
        int len = p.readInt();
        if (len > 0) {
            r.wifiSsids = new String[len];
            p.readStringArray(r.wifiSsids);
            if (r.wifiSsids != null) {
                for (String ssid: r.wifiSsids) {
                    // One null entry discards the whole array rather than keeping a partial list.
                    if (ssid == null) {
                        r.wifiSsids = null;
                        break;
                    }
                }
            }
        } else {
            r.wifiSsids = null;
        }

        len = p.readInt();
        if (len > 0) {
            r.cellKeys = new String[len];
            p.readStringArray(r.cellKeys);
            if (r.cellKeys != null) {
                for (String ssid: r.cellKeys) {
                    if (ssid == null) {
                        r.cellKeys = null;
                        break;
                    }
                }
            }
            // Cell fields are rebuilt only when there are at least two keys and the second key
            // splits into at least two parts. Otherwise they keep the constructor's -1 values and
            // default type.
            if (r.cellKeys != null && r.cellKeys.length > 1) {
                String tk = r.cellKeys[1];
                if (!TextUtils.isEmpty(tk)) {
                    String[] s2 = tk.split(StringDecoder.decode(""));
                    if (s2 != null && s2.length > 1) {
                        String ctt = s2[0];
                        if (!TextUtils.isEmpty(ctt)) {
                            // GSM layout: the second key holds the type marker and cellExtra. The
                            // first key holds cellArea and cellId. Each parse failure is ignored,
                            // so a bad number leaves that field at -1.
                            if (ctt.equals(TYPE_GSM)) {
                                r.cellType = TYPE_GSM;
                                try {
                                    r.cellExtra = Integer.parseInt(s2[1]);
                                } catch (Exception ignored) {
                                }
                                s2 = r.cellKeys[0].split(StringDecoder.decode(""));
                                if (s2 != null && s2.length > 1) {
                                    try {
                                        r.cellArea = Integer.parseInt(s2[0]);
                                        r.cellId = Integer.parseInt(s2[1]);
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else if (ctt.equals(TYPE_CDMA)) {
                                // CDMA layout: the second key needs three parts, type marker,
                                // cellArea and cellId. The first key's second part is cellExtra.
                                r.cellType = TYPE_CDMA;
                                if (s2.length > 2) {
                                    try {
                                        r.cellArea = Integer.parseInt(s2[1]);
                                        r.cellId = Integer.parseInt(s2[2]);
                                    } catch (Exception ignored) {
                                    }
                                    s2 = r.cellKeys[0].split(StringDecoder.decode(""));
                                    if (s2 != null && s2.length > 1) {
                                        try {
                                            r.cellExtra = Integer.parseInt(s2[1]);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            r.cellKeys = null;
        }

        r.time = p.readLong();
        // The Parcel is returned to the pool only on the normal path. An exception above skips the
        // recycle.
        p.recycle();

        return r;
    }

    public static LocationSnapshot getInstance(Context context) {
        // The context is unused. This never creates or loads a snapshot.
        return instance;
    }

    public LocationSnapshot() {
        cellType = StringDecoder.decode("");
        // -1 marks a cell value as unknown. It remains -1 when no cell is found or a stored key
        // fails to parse.
        cellArea = -1;
        cellId = -1;
        cellExtra = -1;
        lastUpdateTime = 0;
    }

    /**
     * Cache layout is a raw deflate stream, no zlib header, holding a write time followed by the
     * Parcel bytes. It matches the Deflater that saveToCache uses. A cache written at T is used
     * when read at T+30 min, but not at T+61 min or before T. Any read or parse error, such as a
     * truncated file, falls through to a fresh snapshot. That snapshot has scans but no
     * coordinates until obtain fills them.
     */
    public static LocationSnapshot load(Context context, boolean scanWifi, boolean fastScan) {
        File cacheFile = cacheFile(context);
        if (cacheFile.isFile()) {
            synchronized (LocationSnapshot.class) {
                DataInputStream isInf = null;
                try {
                    isInf = new DataInputStream(new InflaterInputStream(new FileInputStream(cacheFile),
                            new Inflater(true)));
                    long lt = isInf.readLong();
                    long now = System.currentTimeMillis();
                    // cached snapshot is only used within one hour of being written
                    if (now >= lt && now - lt <= 60 * 60 * 1000) {
                        LocationSnapshot r = LocationSnapshot.fromBytes(StreamUtils.readBytes(isInf));
                        // A caller that is not scanning fast reuses the cache only if it holds at
                        // most one Wi-Fi entry. Otherwise the cache is ignored and a fresh
                        // snapshot is collected.
                        if (fastScan || r.wifiSsids == null || r.wifiSsids.length <= 1) {
                            return r;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (isInf != null) {
                        try {
                            isInf.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        LocationSnapshot r = new LocationSnapshot();
        r.collectScans(context, scanWifi, fastScan);
        return r;
    }

    public static LocationSnapshot getCurrent(Context c) {
        // Passes no location, so coordinates are looked up only when the 15-minute window has
        // expired.
        return obtain(c, null, true);
    }

    /**
     * The file lives in the app's private files directory. Its name is Build.HARDWARE with a
     * pattern stripped out, or a fixed fallback when the hardware string is empty before or after
     * stripping.
     */
    public static File cacheFile(Context context) {
        String name;
        if (TextUtils.isEmpty(Build.HARDWARE)) {
            name = StringDecoder.decode("");
        } else {
            name = Build.HARDWARE.replaceAll(StringDecoder.decode(""), "");
            if (TextUtils.isEmpty(name)) {
                name = StringDecoder.decode("");
            }
        }
        return context.getFileStreamPath(name);
    }

    public static Location getLastKnown(Context context, String provider) {
        // Each known provider needs its own permission. A provider that matches none of the
        // compared names leaves checkPerm false, and the result is null.
        boolean checkPerm = false;
        if (provider.equals(StringDecoder.decode(""))) {
            // A check result of 0 is treated as granted.
            checkPerm = PermissionUtils.check(context, StringDecoder.decode("")) == 0;
        } else if (provider.equals(StringDecoder.decode("")) || provider.equals(StringDecoder.decode(""))) {
            checkPerm = PermissionUtils.check(context, StringDecoder.decode("")) == 0;
        }
        // Returns null when permission is missing, the provider is disabled, no fix is cached, or
        // the lookup throws.
        if (checkPerm && ((LocationManager) context.getSystemService(StringDecoder.decode("")))
                .isProviderEnabled(provider)) {
            try {
                LocationManager lm = (LocationManager) ContextProvider.getService(
                        context, StringDecoder.decode(""));
                Location loc = lm.getLastKnownLocation(provider);
                if (loc != null) {
                    return loc;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Tries three providers in a fixed order and returns the first non-null last-known fix. A null
     * context returns null.
     */
    public static Location getBestLocation(Context context) {
        if (context == null) {
            return null;
        }
        Location location = getLastKnown(context, StringDecoder.decode(""));

        if (location == null) {
            location = getLastKnown(context, StringDecoder.decode(""));

        }
        if (location == null) {
            location = getLastKnown(context, StringDecoder.decode(""));
        }
        return location;
    }

    public static LocationSnapshot obtain(Context c, Location loc, boolean fastScan) {
        // Wi-Fi permission gates all scanning in collectScans, including the cell lookup.
        final boolean scanWifi = PermissionUtils.check(c, StringDecoder.decode("")) == 0;
        if (instance == null) {
            synchronized (LocationSnapshot.class) {
                if (instance == null) {
                    instance = load(c, scanWifi, fastScan);
                }
            }
        }
        long now = System.currentTimeMillis();
        long last = instance.lastUpdateTime;
        // refresh at most every 15 minutes
        if (loc == null && (now < last || now - last > 15 * 60 * 1000)) {
            loc = getBestLocation(c);
        }
        if (loc != null) {
            instance.longitude = loc.getLongitude();
            instance.latitude = loc.getLatitude();
            instance.altitude = loc.getAltitude();
            instance.accuracy = loc.getAccuracy();
            instance.time = loc.getTime();
        }
        // Rescans under the same window rule, whether or not a location was found.
        if (now < last || now - last > 15 * 60 * 1000) {
            instance.collectScans(c, scanWifi, fastScan);
        }
        // Stamped on every call, even when nothing was refreshed. The 15-minute window therefore
        // counts from the most recent call. Example: calls 10 min apart never trigger a refresh.
        instance.lastUpdateTime = System.currentTimeMillis();
        // The cache is written only when coordinates were set on this call, so scan-only updates
        // stay in memory.
        if (loc != null) {
            instance.saveToCache(c);
        }
        return instance;
    }

    public String locationToJson() {
        // JSONObject.put rejects NaN or infinite doubles with JSONException. That case, like any
        // other, yields an empty string.
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(""), longitude);
            jo.put(StringDecoder.decode(""), latitude);
            jo.put(StringDecoder.decode(""), altitude);
            return jo.toString();
        } catch (JSONException ignored) {
        }
        return "";
    }

    /**
     * Writes the layout that fromBytes expects. Null arrays are written as count 0 with no array.
     * The int cell fields and lastUpdateTime are not written; cell values travel inside cellKeys.
     */
    public byte[] toBytes() {
        Parcel p = Parcel.obtain();
        p.writeDouble(longitude);
        p.writeDouble(latitude);
        p.writeDouble(altitude);
        p.writeDouble(accuracy);
        if (wifiSsids != null) {
            p.writeInt(wifiSsids.length);
            p.writeStringArray(wifiSsids);
        } else {
            p.writeInt(0);
        }
        if (cellKeys != null) {
            p.writeInt(cellKeys.length);
            p.writeStringArray(cellKeys);
        } else {
            p.writeInt(0);
        }
        p.writeLong(time);
        byte[] r = p.marshall();
        p.recycle();
        return r;
    }

    /**
     * Without Wi-Fi permission it returns before touching Wi-Fi or cell fields, so earlier values
     * remain. Any exception stops the remaining steps silently and can leave Wi-Fi updated but
     * cells stale.
     */
    public final void collectScans(Context context, boolean scanWifi, boolean fastScan) {
        if (!scanWifi) {
            return;
        }
        try {
            // A fast scan reads the Wi-Fi manager's last scan results. An empty or null result
            // leaves the previous wifiSsids unchanged.
            if (fastScan) {
                WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.decode(""));
                if (wm != null) {
                    List<ScanResult> nw = wm.getScanResults();
                    if (nw != null) {
                        int sz = nw.size();
                        if (sz > 0) {
                            wifiSsids = new String[sz];
                            int i = 0;
                            for (ScanResult r : nw) {
                                wifiSsids[i++] = r.SSID + StringDecoder.decode("") + r.BSSID;
                            }
                        }
                    }
                }
            } else {
                if (DeviceIds.hasPermission(context)) {
                    wifiSsids = new String[1];
                    wifiSsids[0] = DeviceIds.getMac(context);
                } else {
                    wifiSsids = null;
                }
            }
            TelephonyManager m = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // Cells are read only when a SIM card is present and a current cell location exists.
            // Otherwise the cell fields keep their earlier values.
            if (m != null && m.hasIccCard()) {
                CellLocation loc = m.getCellLocation();
                if (loc != null) {
                    List<CellInfo> lci = null;
                    try {
                        lci = m.getAllCellInfo();
                    } catch (Exception ignored) {
                    }
                    if (lci != null) {
                        lci.size();
                    }
                    ArrayList<String> keys = new ArrayList<>(10);
                    if (loc instanceof GsmCellLocation) {
                        GsmCellLocation gLoc = (GsmCellLocation) loc;
                        cellType = TYPE_GSM;
                        // For GSM, cellArea, cellId and cellExtra are the location area code, cell
                        // id and primary scrambling code. The two keys encode them in the layout
                        // that fromBytes parses.
                        cellArea = gLoc.getLac();
                        cellId = gLoc.getCid();
                        cellExtra = gLoc.getPsc();
                        keys.add(cellArea + StringDecoder.decode("") + cellId);
                        keys.add(StringDecoder.decode("") + cellExtra);
                    } else if (loc instanceof CdmaCellLocation) {
                        CdmaCellLocation gLoc = (CdmaCellLocation) loc;
                        cellType = TYPE_CDMA;
                        // For CDMA, cellArea and cellId hold the base station latitude and
                        // longitude, and cellExtra holds the base station id. The first key pairs
                        // the network id with cellExtra.
                        cellArea = gLoc.getBaseStationLatitude();
                        cellId = gLoc.getBaseStationLongitude();
                        cellExtra = gLoc.getBaseStationId();
                        keys.add(gLoc.getNetworkId() + StringDecoder.decode("") + cellExtra);
                        keys.add(StringDecoder.decode("") + cellArea + StringDecoder.decode("")
                                + cellId);
                    }
                    // When the location is neither GSM nor CDMA, keys stays empty and cellKeys
                    // becomes a zero-length array.
                    cellKeys = new String[keys.size()];
                    keys.toArray(cellKeys);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public String cellToJson() {
        try {
            JSONObject jo = new JSONObject();
            // Emits the current cell fields, including -1 for unknown values. A JSONException
            // yields an empty string.
            jo.put(StringDecoder.decode(""), cellArea);
            jo.put(StringDecoder.decode(""), cellId);
            jo.put(StringDecoder.decode(""), cellExtra);
            jo.put(StringDecoder.decode(""), cellType);
            return jo.toString();
        } catch (JSONException ignored) {
        }
        return "";
    }

    public final void saveToCache(Context context) {
        File cacheFile = cacheFile(context);
        // Writing goes to a temporary file first, so a failed write never truncates the existing
        // cache.
        File tmpFile = new File(cacheFile.getAbsolutePath() + StringDecoder.decode(""));
        synchronized (LocationSnapshot.class) {
            FileOutputStream out = null;
            DataOutputStream dos = null;
            Deflater deflater = null;
            DeflaterOutputStream dos2 = null;
            try {
                // Uses best compression with no zlib header, matching the Inflater(true) in load.
                deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
                out = new FileOutputStream(tmpFile);
                dos2 = new DeflaterOutputStream(out, deflater);
                dos = new DataOutputStream(dos2);
                // The write time comes first; load rejects the file when that time is in the
                // future or over an hour old.
                dos.writeLong(System.currentTimeMillis());
                dos.write(toBytes());
                dos.flush();
                // finish flushes the last compressed block and the stream end before the rename,
                // so the renamed file is complete.
                dos2.finish();
                // The old cache is deleted first and the temporary file renamed over it. The
                // trailing delete removes the temporary file if the rename failed.
                cacheFile.delete();
                tmpFile.renameTo(cacheFile);
                tmpFile.delete();
            } catch (Exception ignored) {
                tmpFile.delete();
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                if (deflater != null) {
                    // DeflaterOutputStream does not end a Deflater handed to it, so its native
                    // memory is released here explicitly.
                    deflater.end();
                }
            }
        }
    }
}
