/*
 * Static helpers for report data. They extract FlatBuffers bytes and string offsets, find a
 * network interface by address, read a versioned cache file, look up the Android id, add a CRC32
 * of the package name to a URL, and serialise telephony ids. toBytes chains several of them: it
 * creates string offsets, builds a Controller table, finishes the builder and copies out the
 * bytes. Most failures return null instead of throwing.
 */
package minomex;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

public class ReportUtils {

    /**
     * FlatBufferBuilder writes from the end of its buffer backwards, so the finished data starts
     * at position and runs for offset() bytes. For example, capacity 64 with 20 bytes written
     * gives position 44, and bytes 44 to 63 are copied. The buffer must be backed by an array.
     */
    public static byte[] toByteArray(final FlatBufferBuilder builder) {
        final ByteBuffer byteBuffer = builder.dataBuffer();
        final byte[] bytes = byteBuffer.array();
        final int offset = byteBuffer.position();
        final int size = builder.offset();
        final byte[] data = new byte[size];
        System.arraycopy(bytes, offset, data, 0, size);
        return data;
    }

    /**
     * Scans every interface's addresses and returns the display name of the first interface
     * holding an equal address. It returns null when there is no match or on any exception,
     * including a null address.
     */
    public static String getInterfaceName(final InetAddress address) {

        try {
            final Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                final NetworkInterface thisInterface = (NetworkInterface) interfaces.nextElement();
                final Enumeration addresses = thisInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    final InetAddress thisAddress = (InetAddress) addresses.nextElement();

                    if (address.equals(thisAddress)){
                        return thisInterface.getDisplayName();
                    }
                }
            }
        } catch (Exception localException) {
        }

        return null;
    }

    public static int createStringOffset(final FlatBufferBuilder builder, final String data) {
        // A null string yields 0 instead of an empty string in the buffer.
        return data == null ? 0 : builder.createString(data);
    }

    @CheckResult
    @Nullable
    public static VersionedData readCachedFile(final Context context, final String localName, final byte versionCode) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            is = context.openFileInput(localName);
            bos = new ByteArrayOutputStream();
            // A missing file makes openFileInput throw FileNotFoundException, an IOException,
            // which ends with null.
            if (is == null) {
                return null;
            }

            final byte type = (byte) is.read();
            if (versionCode >= type) {
                return null;
            }
            final byte[] buff = new byte[1024];
            int readed = 0;
            while ((readed = is.read(buff)) >= 0) {
                bos.write(buff, 0, readed);
            }
            final byte[] result = bos.toByteArray();
            return new VersionedData(type, result);
        } catch (IOException ignored) {
            // Ignore
        } finally {
            // Both streams are closed in finally on every path, including the early null returns.
            IoUtils.closeInput(is);
            IoUtils.closeOutput(bos);
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), new String(new byte[]{}, Charset.defaultCharset()));
        } catch (Exception e){
            // Any exception from the settings lookup maps to null.
            return null;
        }
    }

    /**
     * The format is chosen by where the first '?' is: as the last character, somewhere after index
     * 0, or absent or at index 0. For example, "a?" takes the first, "a?b=1" the second and "a"
     * the third. A lone "?" takes the first.
     */
    public static String formatWithPackageCrc(final Context context, final String url) {
        final String packageName = context.getPackageName();
        final int packageVersion = PackageUtils.getVersionCode(context);
        final CRC32 crc = new CRC32();
        crc.update(packageName.getBytes());
        if (url.indexOf('?') == url.length() - 1) {
            return String.format(Locale.US, StringDecoder.decode(""), url, crc.getValue(), packageVersion);
        } else if (url.indexOf('?') > 0) {
            return String.format(Locale.US, StringDecoder.decode(""), url, crc.getValue(), packageVersion);
        } else {
            return String.format(Locale.US, StringDecoder.decode(""), url, crc.getValue(), packageVersion);
        }
    }

    public static byte[] toBytes(final MemoryCache memoryCache) {
        memoryCache.getContext();
        final FlatBufferBuilder builder = new FlatBufferBuilder(0);
        final String networkId = TelephonyIds.getNetworkId();
        final String simId = TelephonyIds.getSimId();
        // FlatBuffers needs strings built before the table that refers to them, so both offsets
        // come before createController.
        final int networkIdOffset = createStringOffset(builder, networkId);
        final int simIdOffset = createStringOffset(builder, simId);
        final int controllerOffset = Controller.createController(builder, 0, 0, +networkIdOffset, +simIdOffset);
        // finish records the root table, so toByteArray copies a complete buffer.
        builder.finish(controllerOffset);
        return toByteArray(builder);
    }
}
