/*
 * Fills crash reports with package, signing, device, version and timing details, and registers
 * itself with HeraCrash. init starts HeraCrash, creates the single shared CrashReporter and adds
 * it as a handler. That reporter's ReportInfo gives the current time in milliseconds, an empty
 * channel and app key, and SessionTag.current. fillReport writes most entries into the report body
 * and then calls addDeviceInfo, addVersionInfo and addTimingInfo in that order. It also builds a
 * short debug text and logs it last. Many lookups sit in try blocks that swallow errors, so a
 * failing lookup there drops only its own entries.
 */
package minomex;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import org.hera.crash.HeraCrash;

public class CrashReporter extends CrashHandler {
	
	
	/**
	 * Used for package, settings and file lookups in every fill step, so it must be set before
	 * fillReport runs.
	 */
	public Context context;
	/**
	 * Read directly by fillReport and addTimingInfo without a null check.
	 */
	public ReportInfo reportInfo;
	
	/**
	 * The stack trace text is stored under this key, or, if building the trace fails, the trace of
	 * that failure.
	 */
	public static final String STACK_TRACE_KEY = StringDecoder.decode("");

	/**
	 * getTimestamp must return milliseconds as decimal text, or addTimingInfo cannot compute a
	 * duration.
	 */
	public interface ReportInfo{
		String getTimestamp();
		String getChannelId();
		String getAppKey();
		String getSessionId();
	}
	
	/**
	 * Stays null until init runs, and is then set only once.
	 */
	public static CrashReporter instance;

	/**
	 * Starts crash capture, with this reporter filling each report.
	 */
	public static synchronized void init(Application application) {
		// HeraCrash.init runs on every call, but the reporter is created and registered only on
		// the first. Synchronized keeps two callers from both passing the null check.
		HeraCrash.init(application);
		if (instance == null) {
			instance = new CrashReporter(application, new ReportInfo() {
				@Override
				public String getTimestamp() {
					// This is called while a report is being filled, so the value marks that
					// moment and not init time.
					return String.valueOf(System.currentTimeMillis());
				}

				// No channel and no app key are configured in this build.
				@Override
				public String getChannelId() {
					return "";
				}

				@Override
				public String getAppKey() {
					return "";
				}

				@Override
				public String getSessionId() {
					// This is read on each call, so a later change to SessionTag.current shows in
					// later reports.
					return SessionTag.current;
				}
			});
			HeraCrash.addHandler(instance);
		}
	}

	public CrashReporter(Context context,ReportInfo reportInfo) {
		this.context = context;
		this.reportInfo = reportInfo;
	}
	
	/**
	 * Each put is kept until one fails. A failure leaves the entries written before it and drops
	 * the rest.
	 */
	public final void addDeviceInfo(CrashReport report) {
		try{
			CrashReport.Body body = report.getBody();
			
			body.put(StringDecoder.decode(""), String.valueOf(android.os.Build.VERSION.SDK_INT));
			body.put(StringDecoder.decode(""), android.os.Build.MODEL);
			body.put(StringDecoder.decode(""), String.valueOf(android.os.Build.MANUFACTURER));
			body.put(StringDecoder.decode(""), android.os.Build.CPU_ABI);
			
		}catch (Throwable e) {
		}
	}
	
	
	/**
	 * Any exception from the unguarded lookups before the stack trace step propagates out of this
	 * method. Entries already put stay in the body.
	 */
	@Override
	public void fillReport(final CrashReport report, final Thread t, final Throwable crash){
		CrashReport.Body body = report.getBody();
		
		//附加调试信息
		StringBuilder debugInfo = new StringBuilder(400);
		final String packageName = context.getPackageName();
		body.put(StringDecoder.decode(""),packageName);
		body.put(StringDecoder.decode(""),ReportInfoUtils.describe(reportInfo));
		body.put(StringDecoder.decode(""), context.getApplicationInfo().dataDir);
		body.put(StringDecoder.decode(""),TimeZone.getDefault().getDisplayName());
		body.put(StringDecoder.decode(""),AppUtils.getRuntimeInfo());
		body.put(StringDecoder.decode(""),StringDecoder.decode(""));
		
		body.put(StringDecoder.decode(""),(SystemInfo.getString(context,StringDecoder.decode("")) + StringDecoder.decode("") + SystemInfo.getInt(context, StringDecoder.decode(""), -1)));
		
		body.put(StringDecoder.decode(""),AppUtils.getRuntimeInfo());
		debugInfo.append(StringDecoder.decode("") + AppUtils.getRuntimeInfo());
		
		body.put(StringDecoder.decode(""),String.valueOf(SystemInfo.getStatus(context)));

		try{
			String uuid = DeviceId.get(context);
			body.put(StringDecoder.decode(""),uuid);
		}catch (Throwable e) {
		}
		try{
		
			final StringWriter result = new StringWriter();
			PrintWriter writer = new PrintWriter(result);
			
			//异常堆栈信息
			crash.printStackTrace(writer);
			// After crash's own trace, the loop walks getCause until null and appends each cause's
			// trace in turn.
			for (Throwable cause = crash.getCause(); cause != null; cause = cause.getCause()) {
				cause.printStackTrace(writer);
			}
			final String stackTraceString = result.toString();
			writer.close();
			
			body.put(STACK_TRACE_KEY, stackTraceString);
		}catch (Throwable e) {
			{
				// The key still gets a value when tracing fails: a prefix followed by the
				// failure's own trace.
				final StringWriter result2 = new StringWriter();
				PrintWriter writer2 = new PrintWriter(result2);
				e.printStackTrace(writer2);
				body.put(STACK_TRACE_KEY, StringDecoder.decode("")+result2.toString());
				writer2.close();
			}
		}
		
		
		body.put(StringDecoder.decode(""),String.valueOf(AppUtils.getAppState(context)));
		
		// The session id is put only when non-empty. It is still appended to the debug text, so a
		// null id shows there as "null".
		final String sessionId = ReportInfoUtils.id(reportInfo);
		if(!TextUtils.isEmpty(sessionId))
			body.put(StringDecoder.decode(""),sessionId);
		
		body.put(StringDecoder.decode(""),reportInfo.getAppKey());
		
		debugInfo.append(StringDecoder.decode("") + sessionId);
		
		debugInfo.append(StringDecoder.decode("") + reportInfo.getAppKey());
		
		try{
			//应用信息
			final PackageManager pm = context.getPackageManager();
			// GET_SIGNATURES fills packageInfo.signatures for the digest and issuer entries below.
			final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			
			body.put(StringDecoder.decode(""), pm.getInstallerPackageName(packageName));
			
			if(null != packageInfo){
				//版本号
				body.put(StringDecoder.decode(""),String.valueOf(packageInfo.versionCode));
				debugInfo.append(StringDecoder.decode("") + packageInfo.versionCode);
				
				//flag
				final boolean isSystemApp = 1 == (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM);
				body.put(StringDecoder.decode(""),String.valueOf(isSystemApp));
				
				try{
					String sgin = AppUtils.encode(AppUtils.digestSignatures(packageInfo.signatures));
					body.put(StringDecoder.decode(""), sgin);
					debugInfo.append(StringDecoder.decode("") + sgin);
				}catch (Throwable e) {
				}
				
				
				try{
					// getCertificateIssuers returns null on failure, and String.valueOf turns that
					// into the text "null" before URL encoding.
					body.put(StringDecoder.decode(""), URLEncoder.encode(String.valueOf(getCertificateIssuers(packageInfo.signatures)),StringDecoder.decode("")));
				}catch (Throwable e) {
				}
				
				// Three outcomes: no source path, a path that is not a readable file (each gets a
				// fixed value), or the result of computeFileInfo.
				if(TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)){
					body.put(StringDecoder.decode(""),StringDecoder.decode(""));
				}else{
					File apk = new File(packageInfo.applicationInfo.publicSourceDir);
					if(apk.isFile() && apk.canRead()){
						body.put(StringDecoder.decode(""),String.valueOf(AppUtils.computeFileInfo(apk)));
					}else{
						body.put(StringDecoder.decode(""),StringDecoder.decode(""));
					}
				}
			}
		}catch (Throwable e) {
		}
		

		addDeviceInfo(report);
       

        addVersionInfo(report.getBody());
        
        addTimingInfo(report);
        
		// The debug text is logged at error level once for each filled report.
		Log.e(StringDecoder.decode(""), debugInfo.toString());
	}
	
	
	/**
	 * Parses each signature as an X.509 certificate and joins the issuer names with a separator,
	 * trimming the ends. Any failure returns null, including a null array, which throws inside the
	 * loop.
	 */
	public final String getCertificateIssuers(Signature[] rawSignatures) {
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(""));

			StringBuilder signatures = new StringBuilder();
			for (Signature rawSignature : rawSignatures) {
                byte[] rawCert = rawSignature.toByteArray();
                InputStream certStream = new ByteArrayInputStream(rawCert);

                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
				signatures.append(x509Cert.getIssuerDN().toString());
				signatures.append(StringDecoder.decode(""));
			}
			return signatures.toString().trim();
		} catch (Throwable t) {
			return null;
		}
	}
	
	
	public final void addVersionInfo(CrashReport.Body body) {
		try {
			final PackageManager pm = context.getPackageManager();
			String versionString;
			// The first lookup has its own try, so its failure does not stop the second. A failure
			// in the second is swallowed by the outer try.
			try{
				PackageInfo androidPackageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
				versionString = androidPackageInfo.versionName+StringDecoder.decode("")+androidPackageInfo.versionCode;
				body.put(StringDecoder.decode(""), versionString);
			}catch (Throwable e) {
			}

			PackageInfo androidPackageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
			versionString = androidPackageInfo.versionName+StringDecoder.decode("")+androidPackageInfo.versionCode;
			body.put(StringDecoder.decode(""), versionString);
		} catch (Throwable t) {
		}

	}
	
	
	
	/**
	 * Every failure is swallowed, so entries put before an error stay and the rest are skipped.
	 */
	public final void addTimingInfo(CrashReport report) {
		try {
			CrashReport.Body body = report.getBody();
			
			String timestamp = reportInfo.getTimestamp();
			body.put(StringDecoder.decode(""), timestamp);
			

			body.put(StringDecoder.decode(""), String.valueOf(LaunchState.startTime));
			
			body.put(StringDecoder.decode(""), String.valueOf(LaunchState.status));
			
			
			body.put(StringDecoder.decode(""), String.valueOf(StringDecoder.decode(LaunchState.enabled ? "" : "")));
			
			// Integer division truncates, e.g. 90500 ms becomes 90.
			body.put(StringDecoder.decode(""), String.valueOf(SystemInfo.getTimeMillis(context)/1000L));
			
			// -2 stays when the timestamp is not a number. It becomes -1 when either value is 1 or
			// below; otherwise it is the difference. For example, timestamp 5000 with startTime
			// 2000 gives 3000.
			long duration = -2;
			try{
				long timestampLong = Long.parseLong(timestamp);
				if(timestampLong > 1 && LaunchState.startTime > 1){
					duration = timestampLong - LaunchState.startTime;
				}else{
					duration = -1;
				}
			}catch (NumberFormatException e) {
			}
			body.put(StringDecoder.decode(""), String.valueOf(duration));
		} catch (Throwable t1) {
		}
		
	}
}
