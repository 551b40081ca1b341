/*
 * Keeps download tasks as rows behind a content provider URI and drives the service that processes
 * them. Requests, file records and request infos become ContentValues that are inserted through
 * the ContentResolver. Rows are then updated by id, and queries return a wrapping cursor that
 * rewrites status and local-URI columns. Listeners are kept globally and per row id, and adding
 * either kind registers a network receiver once. Starting work depends on the platform version: on
 * O and later it either starts a foreground service or schedules a job, and earlier versions start
 * the service directly. The constructor sets resolver and baseUri, which every insert, update and
 * query relies on.
 */
package minomex;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {


    /**
     * Builds a broadcast receiver, then stores the application context and derives the resolver
     * and base URI from it before running Initializer.init.
     */
    public DownloadManager(Context context, String packageName) {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent or a null action is ignored. Only one matching action starts the
                // service, and then only when retryable rows exist, with network checking
                // requested.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (StringDecoder.decode("").equals(action)) {
                    DownloadManager.this.startService(true, true);
                }
            }
        };
        this.packageName = packageName;
        // Storing the application context rather than the caller's context keeps the stored
        // reference valid past the caller's own lifetime.
        appContext = context.getApplicationContext();
        resolver = appContext.getContentResolver();
        baseUri = DownloadUtils.buildAppUri(appContext);
        Initializer.init();

    }


    public Config config;
    /**
     * Overwritten by enqueue with the request's isVisible value before each insert, even when that
     * insert later fails.
     */
    public boolean pendingFlag = true;
    // projection used by query(Query)
    public static final String[] COLUMNS;

    /**
     * Stays null until the constructor assigns it, so queries and updates need a constructed
     * instance.
     */
    public Uri baseUri = null;
    public String packageName;

    public Context appContext;
    public ContentResolver resolver;

    /**
     * Assigned once in the static initializer below, together with the other static final column
     * names.
     */
    public final static String COLUMN_ID;

    public final static String COLUMN_FILE_NAME_HINT;

    /**
     * Requires at least one id, otherwise throws IllegalArgumentException. It writes two columns,
     * one fixed to 1 and one to the visible flag, and returns the number of rows the resolver
     * reports as updated.
     */
    public int setHiddenState(boolean visible, long... taskId){
        if (taskId == null || taskId.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), visible);
        // A single id updates the row URI directly, e.g. id 7 targets baseUri/7. Several ids, e.g.
        // {7, 9}, go through an id selection with one placeholder per id and arguments {"7", "9"}.
        if (taskId.length == 1) {
            return resolver.update(
                    ContentUris.withAppendedId(baseUri, taskId[0]),
                    values,
                    null,
                    null);
        }

        return resolver.update(
                baseUri,
                values,
                buildIdSelection(taskId),
                toStringArray(taskId));
    }

    /**
     * Always passes false as the visible flag, with the same non-empty id requirement as
     * setHiddenState.
     */
    public int resetHiddenState(long... taskId) {
        return setHiddenState(false, taskId);
    }

    /**
     * Returns the live list, so changes made by the caller change the listeners this manager
     * holds.
     */
    public List<TaskListener> getListeners() {
        return listeners;
    }



    /**
     * Wraps one COLUMN_ID term per id between fixed opening and closing pieces, with a joining
     * piece only between terms. The term count equals the array length, so it pairs by position
     * with toStringArray. An empty array gives only the opening and closing pieces.
     */
    public static String  buildIdSelection(long[] taskId) {
        StringBuilder selection = new StringBuilder();
        selection.append(StringDecoder.decode(""));

        for (int i = 0; i < taskId.length; i++) {
            if (i > 0) {
                selection.append(StringDecoder.decode(""));
            }
            selection.append(COLUMN_ID);
            selection.append(StringDecoder.decode(""));
        }

        selection.append(StringDecoder.decode(""));
        return selection.toString();
    }
    /**
     * Converts each id to its decimal text in the same order, e.g. {3, 42} becomes {"3", "42"}, to
     * serve as selection arguments.
     */
    public  static String[] toStringArray(long[] ids) {
        String[] result = new String[ids.length];
        for (int index = 0; index < ids.length; index++) {
            result[index] = Long.toString(ids[index]);
        }
        return result;
    }

    /**
     * The context is not consulted; the same constant is returned on every call.
     */
    public static Long getDefaultLimit(Context context) {
        return 4294967296L;
    }

    public static DownloadManager instance = null;
    /**
     * Creates the instance lazily on the first call, using that context's package name. Later
     * calls return the same instance and ignore their context argument. The method is
     * synchronized, so concurrent first calls cannot build two instances.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if(instance == null) {
            instance = new DownloadManager(context, context.getPackageName());
            return instance;
        }
        else {
            return instance;
        }
    }

    /**
     * Mutable request whose setters return this for chaining; enqueue converts it to ContentValues
     * through toContentValues.
     */
    public static class DownloadRequest {
        public Uri uri;
        public int bypassFlags;
        public boolean enabled;
        public int visibilityMode;
        public List<Pair<String, String>> headers;
        public boolean allowRoaming;
        public int networkTypes;
        public String mimeType;
        public boolean isPublic;
        public boolean mediaScan;
        public Uri destinationUri;
        public String destinationPath;
        public CharSequence notificationTitle;
        public CharSequence notificationDescription;
        public long totalBytesHint;
        public boolean metered;
        public int sizeLimit;
        public String extraA;
        public String extraB;
        public String extraC;
        public String title;
        /**
         * When non-null, enqueue registers it for the new row's id after a successful insert.
         */
        public TaskListener listener;

        public DownloadRequest setDescription(CharSequence description) {
            notificationDescription = description;
            return this;
        }

        public static TaskListener getListener(DownloadRequest request) {
            return request.listener;
        }

        /**
         * Reads enabled, which the constructor sets to true; enqueue copies the result into
         * pendingFlag.
         */
        public boolean isVisible() {
            return enabled;
        }

        public DownloadRequest(Uri uri) {
            this.isPublic = false;
            this.headers = new ArrayList<Pair<String, String>>();
            this.mediaScan = true;
            this.networkTypes = 2;
            this.allowRoaming = true;
            this.totalBytesHint = -1;
            this.metered = false;
            this.bypassFlags = 0;
            this.extraA = "";
            this.extraB = "";
            this.extraC = "";
            this.visibilityMode = 1;
            this.enabled = true;

            // A null uri throws a NullPointerException before any scheme check.
            if (uri == null) {
                throw null;
            }

            String scheme = uri.getScheme();
            // The scheme must equal one of two accepted values. A null scheme or any other scheme
            // throws IllegalArgumentException with the uri appended to the message.
            if (scheme == null || (!scheme.equals(StringDecoder.decode("")) && !scheme.equals(StringDecoder.decode("")))) {
                throw new IllegalArgumentException(StringDecoder.decode("") + uri);
            }
            this.uri = uri;
        }

        public DownloadRequest setNetworkTypes(int networkTypes) {
            this.networkTypes = networkTypes;
            return this;
        }

        public DownloadRequest setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Stores each header under a key made of a fixed prefix plus its list index, counted from
         * 0. The value is the name, a separator piece and the value, so two headers give keys
         * ending in 0 and 1 in list order.
         */
        public final void addHeaders(ContentValues contentValues) {
            int index = 0;
            for (Pair<String, String> header : headers) {
                contentValues.put(StringDecoder.decode("") + index, header.first + StringDecoder.decode("") + header.second);
                index++;
            }
        }
        /**
         * Touches the file system at call time. A path that exists but is not a directory throws
         * IllegalStateException, and a missing directory is created with its parents, throwing
         * IllegalStateException if creation fails. Only then is the destination set from the
         * directory and name.
         */
        public DownloadRequest setDestinationDir(String dirPath,String displayName){
            File file = new File(dirPath);
            if (file.exists()){
                if (!file.isDirectory())
                    throw new IllegalStateException(file.getAbsolutePath() + StringDecoder.decode(""));
            }else{
                if (!file.mkdirs())
                    throw new IllegalStateException(StringDecoder.decode("") + file.getAbsolutePath());
            }
            setDestinationFile(file,displayName);
            return this;
        }

        public DownloadRequest setVisibilityMode(int visibilityMode) {
            this.visibilityMode = visibilityMode;
            return this;
        }

        public DownloadRequest setMetered(boolean metered) {
            this.metered = metered;
            return this;
        }

        /**
         * The assert only runs with assertions enabled; the constructor already guarantees uri is
         * non-null.
         */
        public ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();

            assert uri != null;
            values.put(StringDecoder.decode(""), uri.toString());

            values.put(StringDecoder.decode(""), Boolean.TRUE);
            values.put(StringDecoder.decode(""), packageName);

            String destinationKey;
            int destination;
            // isPublic chooses both the key and the stored value, 5 for public and 4 otherwise.
            if (isPublic) {
                destinationKey = StringDecoder.decode("");
                destination = 5;
            } else {
                destinationKey = StringDecoder.decode("");
                destination = 4;
            }
            values.put(destinationKey, destination);

            if(destinationUri != null) {
                values.put(StringDecoder.decode(""), destinationUri.toString());
            }

            // move the destination into a freshly created folder, suffixed with the current time if it already exists
            if((FileUtils.instance.containsDir(mimeType, "") || UriUtils.isExternalStorageUri(uri.toString()) ||
                    (destinationUri != null && UriUtils.isExternalStorageUri(destinationUri.toString()))) &&
                    !TextUtils.isEmpty(destinationPath)){
                // The separator must be neither the first nor the last character, so both a parent
                // and a name remain.
                int origPoint = destinationPath.lastIndexOf(StringDecoder.decode(""));
                if (origPoint > 0 && origPoint < destinationPath.length() - 1 ){
                    String parent = destinationPath.substring(0, origPoint);
                    // fileName starts at the separator itself, so parent + fileName rebuilds the
                    // original path.
                    String fileName = destinationPath.substring(origPoint);
                    int lastPoint = fileName.lastIndexOf(StringDecoder.decode(""));
                    if(lastPoint > 0 && lastPoint < fileName.length()){
                        // String.split takes a regular expression, and element 0 is the text
                        // before its first match, which becomes the folder name.
                        String orgName = fileName.split(StringDecoder.decode(""))[0];
                        String newFilePath = parent + orgName;
                        File destFile = new File(newFilePath);
                        // An existing folder of that name gets the current time in milliseconds
                        // appended to its path, so a new folder name is used.
                        if (destFile.exists()){
                            newFilePath += System.currentTimeMillis();
                            destFile = new File(newFilePath);
                        }
                        destFile.mkdir();
                        // The destination becomes the new folder followed by the original
                        // fileName, so the file lands inside that folder.
                        destinationPath = newFilePath + fileName;
                    }
                }
            }
            putIfNotNull(values, StringDecoder.decode(""), destinationPath);

            values.put(StringDecoder.decode(""), title);
            // metered false stores 2 and metered true stores 0.
            values.put(StringDecoder.decode(""), metered ? 0 : 2);

            if (!headers.isEmpty()) {
                addHeaders(values);
            }

            // CharSequence values are stored through toString. A null description or title leaves
            // its key absent.
            putIfNotNull(values, StringDecoder.decode(""), notificationDescription);
            putIfNotNull(values, StringDecoder.decode(""), notificationTitle);
            putIfNotNull(values, StringDecoder.decode(""), mimeType);
            // extraA and extraB start non-null, so they are written unless a caller sets them to
            // null.
            putIfNotNull(values, StringDecoder.decode(""), extraA);
            putIfNotNull(values, StringDecoder.decode(""), extraB);
            values.put(StringDecoder.decode(""), visibilityMode);

            values.put(StringDecoder.decode(""), networkTypes);
            values.put(StringDecoder.decode(""), mediaScan);
            values.put(StringDecoder.decode(""), allowRoaming);
            values.put(StringDecoder.decode(""), totalBytesHint);
            values.put(StringDecoder.decode(""), 190);

            // The default sizeLimit of 0, or any negative value, leaves this key out entirely.
            if (sizeLimit > 0) {
                values.put(StringDecoder.decode(""), sizeLimit);
            }

            values.put(StringDecoder.decode(""), bypassFlags);
            values.put(StringDecoder.decode(""), Boolean.FALSE);

            // Unlike extraA and extraB, extraC is written only when it is neither null nor empty.
            if (!TextUtils.isEmpty(extraC)) {
                values.put(StringDecoder.decode(""), extraC);
            }

            return values;
        }

        /**
         * Every non-null value is stored as its toString text; a null value adds no key at all.
         */
        public final void putIfNotNull(ContentValues contentValues, String key, Object value) {
            if (value != null) {
                contentValues.put(key, value.toString());
            }
        }

        /**
         * Sets the local destination for the downloaded file inside the given directory.
         * A null display name clears the destination URI.
         */
        public final void setDestinationFile(File file,String displayName) {
            if (displayName == null){
                this.destinationUri = null;
                return;
            }
            // The URI is the directory's file URI with the name appended. The path is the absolute
            // directory path, a separator piece and the name. The null branch above returns before
            // this, so it leaves destinationPath unchanged.
            this.destinationUri = Uri.withAppendedPath(Uri.fromFile(file),displayName);
            destinationPath = file.getAbsolutePath() + StringDecoder.decode("");
            destinationPath += displayName;
        }
    }

    /**
     * Listeners not tied to a row; addListener adds to it without duplicates.
     */
    public List<TaskListener> listeners = new ArrayList<>();
    /**
     * Per-row listener lists keyed by row id. addIdListener creates a list the first time an id is
     * used.
     */
    public Map<Long,List<TaskListener>> idListeners = new HashMap<>();


    /**
     * Registered with the application context lazily, by the first addListener or addIdListener
     * call.
     */
    public NetworkEventReceiver networkReceiver = new NetworkEventReceiver();

    public Map<Long, List<TaskListener>> getIdListeners() {
        return idListeners;
    }

    /**
     * Set by registerReceiver before it attempts registration.
     */
    public boolean receiverRegistered = false;
    public EventHandler handler;
    public ForegroundInfo foregroundInfo;
    /**
     * hasRunningRows treats a non-null notification with a foregroundType other than -1 as work
     * already running.
     */
    public static class ForegroundInfo {
        public Class serviceClass;
        public int notificationId;
        public Notification notification;

        public int foregroundType;
    }


    public Config getConfig() {
        return config;
    }

    public EventHandler getNotifier() {
        return handler;
    }

    public ForegroundInfo getForegroundInfo() {
        return foregroundInfo;
    }

    /**
     * A null listener throws IllegalArgumentException. The receiver is registered before the add,
     * and a listener already present by equals is not added twice.
     */
    public synchronized void addListener(TaskListener listener) {
        if (listener == null){
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }
        registerReceiver();
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
    /**
     * A negative id throws IllegalArgumentException, but a null listener is accepted here.
     * Duplicates within one id's list are skipped.
     */
    public synchronized void addIdListener(long id, TaskListener listener) {
        if (id < 0) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }
        registerReceiver();
        if (!idListeners.containsKey(id)) {
            idListeners.put(id,new ArrayList<>());
        }

        if (!idListeners.get(id).contains(listener))
            idListeners.get(id).add(listener);
    }

    /**
     * Updates the single row matching taskId through the same id selection used for bulk updates;
     * the update count is discarded.
     */
    public void clearTask(long taskId){
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), "");

        resolver.update(baseUri,
                values,
                buildIdSelection(new long[]{taskId}),
                toStringArray(new long[]{taskId}));
    }



    /**
     * Locks on the class object, and the flag is set before the attempt. Any exception from
     * registration is swallowed with the flag left set, so registration is attempted at most once
     * per instance.
     */
    public final void registerReceiver() {
        synchronized (DownloadManager.class) {
            if (!receiverRegistered) {
                receiverRegistered = true;
                try {
                    appContext.registerReceiver(
                            networkReceiver,
                            networkReceiver.createIntentFilter());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Each insert overload builds its values, inserts at a freshly built app URI and parses the
     * returned URI's last path segment as the row id. A missing resolver or a null result gives
     * -1. This one uses status code 0 and external false.
     */
    public long insert(File file) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), buildFileContentValues(file ,"", 0, false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }
    /**
     * Same as the file insert above, with the caller's mime type and status code and external
     * false.
     */
    public long insert(File file, String mimeType, int statusCode) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), buildFileContentValues(file ,mimeType,statusCode,false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }

    /**
     * The fullest file form: mime type, status code and external flag all come from the caller.
     */
    public long insert(File file, String mimeType, int statusCode, boolean external) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), buildFileContentValues(file ,mimeType, statusCode,external));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }
    /**
     * Status code 0 with the caller's external flag.
     */
    public long insert(File file, boolean external) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), buildFileContentValues(file ,"", 0, external));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }
    /**
     * Inserts a request info with the visible flag false.
     */
    public long insert(RequestInfo info) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), toContentValues(info,false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }

    /**
     * Inserts a request info with the caller's visible flag stored in the last column.
     */
    public long insert(RequestInfo info,boolean showing) {
        if(resolver != null) {
            Uri uri = resolver.insert(DownloadUtils.buildAppUri(appContext), toContentValues(info,showing));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else {
            return -1;
        }
    }
    /**
     * Copies the info's fields with fixed companions: the value 6, status 200 under COLUMN_STATUS
     * and three fixed booleans. The file-name hint falls back to the URL when fileName is null or
     * empty. Extras are written only when non-empty, and the Visible argument fills the last
     * column.
     */
    public final ContentValues toContentValues(RequestInfo info,boolean Visible){
        ContentValues contentValue = new ContentValues();
        contentValue.put(StringDecoder.decode(""), 6);
        contentValue.put(StringDecoder.decode(""), info.url);
        contentValue.put(COLUMN_FILE_NAME_HINT,TextUtils.isEmpty(info.fileName) ? info.url :info.fileName);
        contentValue.put(StringDecoder.decode(""), info.title);
        contentValue.put(StringDecoder.decode(""), info.description);
        contentValue.put(StringDecoder.decode(""),Boolean.TRUE);
        contentValue.put(COLUMN_STATUS, 200);
        contentValue.put(StringDecoder.decode(""),Boolean.FALSE);
        contentValue.put(StringDecoder.decode(""),Boolean.TRUE);
        contentValue.put(StringDecoder.decode(""),Long.valueOf(info.totalBytes));
        contentValue.put(StringDecoder.decode(""), Long.valueOf(info.currentBytes));
        contentValue.put(StringDecoder.decode(""), 0);
        contentValue.put(StringDecoder.decode(""), info.destination);
        contentValue.put(StringDecoder.decode(""), info.mimeType);
        contentValue.put(StringDecoder.decode(""), Integer.valueOf(info.visibility));
        contentValue.put(StringDecoder.decode(""), info.scanMode);

        contentValue.put(StringDecoder.decode(""), Boolean.valueOf(info.allowMetered));
        if(!TextUtils.isEmpty(info.extras)) {
            contentValue.put(StringDecoder.decode(""), info.extras);
        }
        contentValue.put(StringDecoder.decode(""), Boolean.valueOf(Visible));
        return contentValue;

    }

    /**
     * Records an existing file from File metadata: parent, name, absolute path, length twice and
     * last-modified time. A missing file reports 0 for length and time. A mime type is derived by
     * FormatRegistry from the path, while the mimeType argument, insert_code and insert_source
     * each go to their own columns.
     */
    public final ContentValues buildFileContentValues(File file, String mimeType,int insert_code, boolean insert_source){
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""),packageName);
        values.put(StringDecoder.decode(""), 6);
        values.put(StringDecoder.decode(""), file.getParent());
        values.put(COLUMN_FILE_NAME_HINT, file.getName());
        values.put(StringDecoder.decode(""), file.getAbsolutePath());
        values.put(StringDecoder.decode(""),false);
        values.put(COLUMN_STATUS, 200);
        values.put(StringDecoder.decode(""),false);
        values.put(StringDecoder.decode(""),true);
        values.put(StringDecoder.decode(""), file.length());
        values.put(StringDecoder.decode(""), file.length());
        values.put(StringDecoder.decode(""), file.lastModified());
        values.put(StringDecoder.decode(""), 0);
        values.put(StringDecoder.decode(""), FormatRegistry.getMimeType(file.getAbsolutePath()));
        values.put(StringDecoder.decode(""),insert_code);
        values.put(StringDecoder.decode(""),mimeType);
        values.put(StringDecoder.decode(""),insert_source);
        return values;
    }

    /**
     * Inserts the request and registers its listener for the new row.
     * @param request the parameters specifying this download
     * @return the id of the new row, or -1 on failure
     */
    public long enqueue(DownloadRequest request) {
        // Any exception, including one from toContentValues creating folders or from parsing the
        // id, makes the method return -1.
        try {
            pendingFlag = request.isVisible();
            ContentValues contentValues = request.toContentValues(packageName);

            Uri downloadUri = resolver.insert(DownloadUtils.buildAppUri(appContext), contentValues);

            if(downloadUri != null) {
                long id = Long.parseLong(downloadUri.getLastPathSegment());
                // The listener is attached only once the insert has produced a numeric id.
                if (DownloadRequest.getListener(request) != null) {
                    addIdListener(id,DownloadRequest.getListener(request));
                }
                return id;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Starts the service with no status flags.
     */
    public void startService(boolean retryableRows, boolean checkNetwork) {
        startDownloadService(retryableRows, checkNetwork, 0);
    }

    /**
     * With retryableRows true, nothing starts unless at least one row is retryable, which costs a
     * full query.
     */
    public void startDownloadService(boolean retryableRows, boolean checkNetwork, int checkStatusFlags) {
        if (retryableRows && !hasRetryableRows()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the service already runs, a new start intent carries the two extras to it, and
            // any exception from the start is swallowed.
            if (isServiceRunning(DownloadService.getServiceClass().getName(), appContext)) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(appContext.getPackageName(), DownloadService.getServiceClass().getName());
                    intent.putExtra(StringDecoder.decode(""), checkNetwork);
                    intent.putExtra(StringDecoder.decode(""), checkStatusFlags);
                    intent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(intent);
                } catch (Exception f) {

                }
            } else if (hasRunningRows()) {
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(), DownloadService.getServiceClass().getName());
                intent.putExtra(StringDecoder.decode(""), checkNetwork);
                intent.putExtra(StringDecoder.decode(""), checkStatusFlags);
                intent.setPackage(appContext.getPackageName());
                appContext.startForegroundService(intent);

                JobScheduler jobScheduler = (JobScheduler)appContext.getSystemService(StringDecoder.decode(""));
                if (jobScheduler.getPendingJob(2097187) != null) {
                    jobScheduler.cancel(2097187);
                }
            } else {
                // With nothing running, the work is deferred to a scheduled job carrying the same
                // two values.
                scheduleJob(appContext,checkNetwork, checkStatusFlags);
            }
        } else {
            // Before O the plain startService call is used, and any exception from it is
            // swallowed.
            try {
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(), DownloadService.getServiceClass().getName());
                intent.putExtra(StringDecoder.decode(""), checkNetwork);
                intent.putExtra(StringDecoder.decode(""), checkStatusFlags);
                intent.setPackage(appContext.getPackageName());
                appContext.startService(intent);
            } catch (Exception f) {

            }
        }
    }
    /**
     * The foreground-info check comes first and skips the query. Otherwise it scans the filtered
     * rows and stops at the first status that is neither an error nor complete. A null cursor
     * gives false, and the cursor is closed after the loop.
     */
    public boolean hasRunningRows() {
        if (foregroundInfo != null && foregroundInfo.notification != null && foregroundInfo.foregroundType != -1) {
            return true;
        }
        Cursor cursor = resolver.query(baseUri, null, StringDecoder.decode(""),
                new String[]{StringDecoder.decode("")}, StringDecoder.decode(""));
        if (cursor == null) {
            return false;
        }
        boolean runningRows = false;
        while (cursor.moveToNext()) {
            final int status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
            if (!DownloadUtils.isErrorStatus(status) && !DownloadUtils.isCompleteStatus(status)) {
                runningRows = true;
                break;
            }
        }
        cursor.close();
        return runningRows;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public final void scheduleJob(Context context, boolean checkNetwork, int checkStatusFlags) {
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(StringDecoder.decode(""));
        if (jobScheduler.getPendingJob(2097187) != null) {
            return;
        }
        try {
            PersistableBundle bundle = new PersistableBundle();
            bundle.putBoolean(StringDecoder.decode(""), checkNetwork);
            bundle.putInt(StringDecoder.decode(""), checkStatusFlags);
            jobScheduler.schedule(new JobInfo.Builder(2097187,
                    new ComponentName(context.getPackageName(), DownloadService.getJobServiceClass().getName()))
                    .setMinimumLatency(0)
                    .setOverrideDeadline(30000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .setExtras(bundle)
                    .build());
        } catch (Exception e) {
        }
    }

    /**
     * Queries every row with no selection and stops at the first status DownloadUtils.isRetryable
     * accepts. A null cursor gives false.
     */
    public boolean hasRetryableRows() {
        Cursor cursor = resolver.query(baseUri, null, null, null, StringDecoder.decode(""));
        if (cursor == null) {
            return false;
        }
        boolean retryableRow = false;
        while (cursor.moveToNext()) {
            final int status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
            if (DownloadUtils.isRetryable(status)) {
                retryableRow = true;
                break;
            }
        }
        cursor.close();
        return retryableRow;
    }

    /**
     * Starts the service only when retryable rows exist, without asking for a network check.
     */
    public void onAppCreate(Application application) {
        startServiceIfNeeded(true);
    }

    public void startServiceIfNeeded(boolean onlyWhenRetryable) {
        startService(onlyWhenRetryable, false);
    }
    /**
     * Looks through at most 100 running services for an exact class-name match. A null manager or
     * any exception gives false.
     */
    public static boolean isServiceRunning(String className, Context context) {
        try {
            ActivityManager manager = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
            if (manager == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(100)) {
                if (service.service.getClassName().equals(className))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final static String COLUMN_STATUS;

    static {
        StringDecoder.decode("");
        COLUMN_ID = StringDecoder.decode("");
        COLUMN_FILE_NAME_HINT = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        COLUMN_STATUS = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The 18 entries form the projection that query passes to Query.queryCursor.
        COLUMNS = new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
    }

    /**
     * Describes a query. ids and statusFlags add filters only when non-null, and sortDirection 1
     * picks one order while any other value, including the default 2, picks the other.
     */
    public static class Query {
        public long[] ids = null;
        public Integer statusFlags = null;
        public String orderColumn = StringDecoder.decode("");
        public int sortDirection = 2;
        public boolean excludeHidden = false;

        /**
         * Puts the separator only between elements, so a single element is returned unchanged.
         */
        public final String join(String str, Iterable<String> sequence) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String element : sequence) {
                if (!first) {
                    builder.append(str);
                }
                builder.append(element);
                first = false;
            }

            return builder.toString();
        }

        /**
         * Places the integer directly into the clause text rather than as a bound argument, e.g.
         * required 200 puts the digits 200 between the fixed pieces.
         */
        public final String columnEquals(String column, int required) {
            return StringDecoder.decode("") + column + StringDecoder.decode("") + required + StringDecoder.decode("");
        }

        /**
         * Builds the selection from parts. Only the id part uses placeholders, so selectionArgs
         * comes from ids alone, and every status clause inlines its number through columnEquals.
         */
        public Cursor queryCursor(ContentResolver resolver, String[] projection, Uri uri){
            String selection = null;
            String[] selectionArgs = null;
            List<String> selectionParts = new ArrayList<String>();

            if (ids != null) {
                selectionParts.add(buildIdSelection(ids));
                selectionArgs = toStringArray(ids);
            }


            // Each set bit adds clauses for its numbers, e.g. statusFlags 9 (bits 1 and 8) adds
            // the clauses for 190 and 200. Bit 0x40 adds two clauses, 195 and 196, and bit 0x10
            // builds one compound clause from 400 and 600.
            if (statusFlags != null) {
                List<String> parts = new ArrayList<String>();
                if ((statusFlags & 1) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 190));
                }
                if ((statusFlags & 2) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 192));
                }
                if ((statusFlags & 4) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 193));
                }
                if ((statusFlags & 0x40) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 195));
                    parts.add(columnEquals(StringDecoder.decode(""), 196));
                }
                if ((statusFlags & 0x20) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 194));
                }
                if ((statusFlags & 8) != 0) {
                    parts.add(columnEquals(StringDecoder.decode(""), 200));
                }
                if ((statusFlags & 0x10) != 0) {
                    parts.add(StringDecoder.decode("") +
                            columnEquals(StringDecoder.decode(""), 400) +
                            StringDecoder.decode("") +
                            columnEquals(StringDecoder.decode(""), 600) +
                            StringDecoder.decode(""));
                }
                selectionParts.add(join(StringDecoder.decode(""), parts));
            }

            if (excludeHidden) {
                selectionParts.add(StringDecoder.decode(""));
            }
            // This clause is added unconditionally, so the selection always holds at least one
            // part.
            selectionParts.add(StringDecoder.decode(""));
            selection = join(StringDecoder.decode(""), selectionParts);
            String direction = StringDecoder.decode(sortDirection == 1 ? "" : "");
            // The sort order is the order column, a space, then the chosen direction text.
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs,
                    orderColumn + " " + direction);
            return cursor;
        }

        /**
         * Stores the caller's array itself, not a copy.
         */
        public Query setIds(long... ids) {
            this.ids = ids;
            return this;
        }
    }


    /**
     * Queries with the COLUMNS projection. A null cursor from the resolver is passed on as null,
     * and any other cursor is wrapped so status and local-URI reads are translated.
     */
    public Cursor query(DownloadManager.Query query) {
        Cursor underlyingCursor = query.queryCursor(resolver, COLUMNS, baseUri);
        if (underlyingCursor == null) {
            return null;
        }
        return new DownloadCursor(underlyingCursor, baseUri);
    }


    /**
     * Wraps a query cursor and translates the stored status values into
     * status and reason codes, and the stored destination into a local URI.
     */
    public static class DownloadCursor extends CursorWrapper {
        public Uri baseUri;
        /**
         * @param cursor is the underlying cursor
         */
        public DownloadCursor(Cursor cursor, Uri baseUri) {
            super(cursor);
            this.baseUri = baseUri;
        }

        /**
         * Destination types 4, 5 and 6 build a file URI from the stored path, and a null path
         * gives null. Any other type gives the row id appended to baseUri, e.g. id 12 yields
         * baseUri/12.
         */
        public final String getLocalUri(){
            long destinationType = getLong(getColumnIndex(StringDecoder.decode("")));
            Uri localUri;
            if (destinationType == 4L ||
                    destinationType == 5L ||
                    destinationType == 6L) {
                String localPath = getString(getColumnIndex(StringDecoder.decode("")));
                if (localPath == null) {
                    return null;
                }
                localUri = Uri.fromFile(new File(localPath));
            }
            else {
                long downloadId = getLong(getColumnIndex(StringDecoder.decode("")));
                localUri = ContentUris.withAppendedId(baseUri, downloadId);
            }

            return localUri.toString();
        }

        /**
         * Maps stored statuses to flag-like reasons: 190 to 1, 192 to 2, 193 to 4, 200 to 8, 194
         * to 32, 195, 196 and 499 to 64, and 198 to 1006. Any other value, e.g. 404, falls to 16.
         */
        public final int mapStatusToReason(int status){
            switch (status) {

                case 190:
                    return 1;

                case 198:
                    return 1006;

                case 200:
                    return 8;

                case 192:
                    return 2;

                case 193:
                    return 4;

                case 194:
                    return 32;

                case 195:
                case 196:
                case 499:
                    return 64;

                default:
                    assert DownloadUtils.isErrorStatus(status);
                    return 16;
            }
        }

        /**
         * Routing int reads through getLong makes the translated columns apply to getInt as well,
         * narrowed by the cast.
         */
        @Override
        public int getInt(int columnIndex){
            return (int) getLong(columnIndex);
        }

        /**
         * For two column names the value is computed from a stored status read with super.getInt.
         * That call reaches the wrapped cursor directly, so this override does not recurse. All
         * other columns pass through unchanged.
         */
        @Override
        public long getLong(int columnIndex) {
            if (getColumnName(columnIndex).equals(StringDecoder.decode(""))) {
                return getLongForStatus(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            } else if (getColumnName(columnIndex).equals(StringDecoder.decode(""))) {
                return mapStatusToReason(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            }else {
                return super.getLong(columnIndex);
            }
        }

        /**
         * Only one column name is replaced, by getLocalUri; every other column reads through.
         */
        @Override
        public String getString(int columnIndex){
            if (getColumnName(columnIndex).equals(StringDecoder.decode(""))) {
                return getLocalUri();
            } else {
                return super.getString(columnIndex);
            }
        }

        /**
         * Turns a status into a detail code through its reason. For example, 193 has reason 4 and
         * gives 4, 404 has reason 16 and gives 404, 194 gives 1, 196 gives 2, and 200 with reason
         * 8 gives 0.
         */
        public final long getLongForStatus(int status) {
            switch (mapStatusToReason(status)) {
                case 4:
                    return  mapWaiting(status);
                case 16:
                    return  mapHttpError(status);
                case 32:
                    return  1L;
                case 64:
                    return  2L;
                case 1006:
                    return  1006L;
                default:
                    return  0L;
            }
        }
        /**
         * Any status other than 198 gives 4, and 198 gives 1006.
         */
        public final long mapWaiting(int status) {
            if (status != 198) {
                return 4L;
            }
            return 1006L;
        }
        /**
         * Values in 400 to 487 or 500 to 599 come back unchanged, e.g. 404 stays 404. Outside
         * those ranges, 199 gives 1007, 488 gives 1009 and 489 gives 1008, and an unlisted value
         * such as 600 gives 1000.
         */
        public final long mapHttpError(int status) {
            // convert HTTP status codes to reason codes
            if (status >= 400 && status < 488 ||
                    status >= 500 && status < 600) {
                return status;
            } else {
                switch (status) {
                    case 199:
                        return 1007L;
                    case 404:
                    case 503:
                    case 493:
                    case 494:
                    case 495:
                    case 500:
                        return 1011L;
                    case 488:
                        return 1009L;
                    case 489:
                        return 1008L;
                    case 492:
                        return 1001L;
                    case 497:
                        return 1005L;
                    case 498:
                        return 1010L;
                    case 499:
                        return 1012L;
                }
            }
            return 1000L;
        }
    }

    @VisibleForTesting
    public int update(long taskId, ContentValues values){
        return resolver.update(ContentUris.withAppendedId(baseUri, taskId),
                values, null, null);
    }
}
