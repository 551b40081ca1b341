/*
 * Tests TemplateDownloader against a local FileServer that serves a template zip built in memory.
 * setUp starts the server and stores its address under template.host in the shared host
 * preferences, so item() builds a templateUrl from HostConfig.templateHost() that reaches this
 * server. start() attaches a listener that appends "success" or "error" to events, then pumps the
 * main looper until one of them arrives. Each test therefore runs one download to its end before
 * it checks the state, the cache folder and the server's request count.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import fileserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateDownloaderTest {
    /**
     * A fresh server for each test instance; setUp starts it and tearDown stops it.
     */
    private final FileServer server = new FileServer();
    private Application app;
    private byte[] zip;
    /**
     * Listener outcomes in arrival order. Comparing the whole text to "success" also fails if a
     * second callback came before the assertion.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The default zip holds config.json with an empty info object and a 3-byte bg.png at its
        // root.
        zip = templateZip("{\"info\":{}}", "bg.png");
        server.put("/templates/abc.zip", zip);
        server.start();
        // commit() writes synchronously, so the host is stored before any download reads it.
        app.getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE).edit()
                .putString("template.host", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TemplateItem item(String md5) throws Exception {
        // Built from JSON the way a list entry would be. The id abc names the cache folder and zip
        // file checked below, and fileMd5 is the digest the download is checked against.
        return new TemplateItem(new JSONObject().put("id", "abc")
                .put("templateUrl", HostConfig.templateHost() + "templates/abc.zip").put("fileMd5", md5), 0, "");
    }

    private TemplateDownloader start(TemplateItem item) throws Exception {
        TemplateDownloader downloader = new TemplateDownloader();
        downloader.setListener(new TemplateDownloader.TemplateListener() {
            public void onSuccess() { events.append("success"); }
            public void onError() { events.append("error"); }
            public void onStepChanged(int step, int total) { }
            public void onDownloadProgress(int progress) { }
        });
        downloader.prepareItem(app, item);
        // Returns only after a callback has fired; TestUi.waitFor fails the test if none comes
        // within 5 s.
        TestUi.waitFor(() -> events.length() > 0);
        return downloader;
    }

    @Test
    public void aTemplateZipIsDownloadedCheckedAndUnzipped() throws Exception {
        // The digest is taken from a temp copy of exactly the bytes the server serves, so the
        // check is expected to pass.
        TemplateItem item = item(FileUtils.getFileMd5(writeTemp(zip)));
        TemplateDownloader downloader = start(item);

        assertEquals("success", events.toString());
        assertEquals(TemplateDownloader.DownloadState.DONE, downloader.getState());
        assertEquals(item, downloader.getTemplateConfig().source);
        File dir = new File(CacheDirs.dirFor(app, 700000), "abc");
        // Three bytes is the image that templateZip writes, so this shows the entry was extracted
        // whole.
        assertEquals(3, Files.readAllBytes(new File(dir, "bg.png").toPath()).length);
        assertTrue(downloader.isDownloaded(item));
    }

    @Test
    public void aZipWhoseMd5DiffersIsFetchedOnceMoreThenFails() throws Exception {
        // A fixed digest, so the check against the served bytes is expected to fail.
        TemplateItem item = item("0123456789abcdef0123456789abcdef");
        TemplateDownloader downloader = start(item);

        assertEquals("error", events.toString());
        // Two requests: the first download, plus one more fetch after the digest did not match.
        assertEquals(2, server.requests("/templates/abc.zip"));
        assertEquals(TemplateDownloader.DownloadState.FAILED, downloader.getState());
        // After the failure, neither the zip nor a partly extracted folder may remain in the
        // cache.
        assertFalse(new File(CacheDirs.dirFor(app, 700000), "abc.zip").exists());
        assertFalse(new File(CacheDirs.dirFor(app, 700000), "abc").exists());
    }

    @Test
    public void aZipWithASubfolderAndAFilterUnzipsAndEndsDone() throws Exception {
        // The config lists one effect with id 1, and the image sits inside an img subfolder.
        byte[] nested = templateZip("{\"info\":{\"effects\":[{\"id\":1}]}}", "img/bg.png");
        // Replaces the bytes served at the same path for this test only.
        server.put("/templates/abc.zip", nested);
        TemplateDownloader downloader = start(item(FileUtils.getFileMd5(writeTemp(nested))));

        // Filter 1 (Mono) is queued as a premium item and fetched before success is reported.
        assertEquals("success", events.toString());
        assertEquals(TemplateDownloader.DownloadState.DONE, downloader.getState());
        // The subfolder path is kept on extraction.
        assertEquals(3, new File(CacheDirs.dirFor(app, 700000), "abc/img/bg.png").length());
    }

    @Test
    public void aBundledZipThatFailsToUnzipIsKept() throws Exception {
        File bundled = writeTemp(new byte[]{1, 2, 3});
        // A local file path with StickerCategory.NORMAL is used instead of a URL. Its three bytes
        // are not a zip, so unzipping fails.
        start(new TemplateItem("abc", bundled.getAbsolutePath(), StickerCategory.NORMAL));

        assertEquals("error", events.toString());
        // The failed extraction must leave the source file in place.
        assertTrue(bundled.exists());
    }

    /** A template zip: config.json with the given text and a 3-byte image under the given name. */
    private static byte[] templateZip(String config, String imageName) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(config.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(imageName));
            out.write(new byte[]{1, 2, 3});
        }
        // Read only after the try block, because ZipOutputStream writes the central directory on
        // close. Bytes taken earlier would not form a readable zip.
        return bytes.toByteArray();
    }

    private File writeTemp(byte[] bytes) throws Exception {
        // File.createTempFile gives a unique name in the JVM's temp directory, so the tests' files
        // do not clash.
        File file = File.createTempFile("tpl", ".zip");
        Files.write(file.toPath(), bytes);
        return file;
    }
}
