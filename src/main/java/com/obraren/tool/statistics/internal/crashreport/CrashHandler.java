/*
 * Turns uncaught exceptions into crash report files and later acts on the reports already saved.
 * init keeps the previous default handler and installs this one. On a crash, uncaughtException
 * calls handleException, which gathers package, build, storage, memory, custom and stack-trace
 * values into crashProperties. storeProperties then writes them as key=value lines to a
 * timestamped file in a directory on external storage. In SILENT mode the crash is then passed to
 * the previous handler; in every other mode the process is killed. handleReports lists the saved
 * files and, depending on reportingMode and the Bundle from setConfig, posts a notification that
 * opens CrashReportDialog or starts ReportThread. init must run before either path, because both
 * read context.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.ActivityUtils2;
import unnamed.StringBuilderHelper;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 日志TAG */
	private static final String TAG = StringDecoder.decode("");

	/** 原默认的UncaughtExceptionHandler，静默模式下在异常处理完毕后执行 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Created lazily by the synchronized getInstance; the notification branch of handleReports
	 * reads context and config through it rather than through this.
	 */
	private static CrashHandler instance;

	/**
	 * Set only by init. Until then handleReports lists nothing, and handleException's first try
	 * block fails at once and logs the error.
	 */
	Context context;

	/**
	 * One shared instance, filled by each handleException call and never cleared, so a value from
	 * an earlier crash stays unless the same key is written again.
	 */
	private Properties crashProperties = new Properties();

	private static final String KEY_VERSION_NAME = StringDecoder.decode("");

	private static final String KEY_VERSION_CODE = StringDecoder.decode("");

	private static final String KEY_PACKAGE_NAME = StringDecoder.decode("");

	private static final String KEY_FILES_PATH = StringDecoder.decode("");

	private static final String KEY_MODEL = StringDecoder.decode("");

	private static final String KEY_OS_VERSION = StringDecoder.decode("");

	private static final String KEY_BOARD = StringDecoder.decode("");

	private static final String KEY_BRAND = StringDecoder.decode("");

	private static final String KEY_DEVICE = StringDecoder.decode("");

	private static final String KEY_DISPLAY = StringDecoder.decode("");

	private static final String KEY_FINGERPRINT = StringDecoder.decode("");

	private static final String KEY_HOST = StringDecoder.decode("");

	private static final String KEY_BUILD_ID = StringDecoder.decode("");

	private static final String KEY_PHONE_MODEL = StringDecoder.decode("");

	private static final String KEY_PRODUCT = StringDecoder.decode("");

	private static final String KEY_TAGS = StringDecoder.decode("");

	private static final String KEY_BUILD_TIME = StringDecoder.decode("");

	private static final String KEY_BUILD_TYPE = StringDecoder.decode("");

	private static final String KEY_USER = StringDecoder.decode("");

	private static final String KEY_TOTAL_STORAGE = StringDecoder.decode("");

	private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode("");

	/**
	 * Every entry becomes one line under KEY_CUSTOM_PARAMS, in HashMap iteration order.
	 */
	Map<String, String> customParams = new HashMap<String, String>();

	private static final String KEY_CUSTOM_PARAMS = StringDecoder.decode("");

	private static final String KEY_STACK_TRACE = StringDecoder.decode("");

	private static final String STACK_MARKER_FIRST = StringDecoder.decode("");

	private static final String STACK_MARKER_SECOND = StringDecoder.decode("");

	private static final String STACK_MARKER_ALONE = StringDecoder.decode("");

	private static final String KEY_MEMORY_INFO = StringDecoder.decode("");

	private static final String KEY_DENSITY = StringDecoder.decode("");

	private static final String KEY_MAX_MEMORY = StringDecoder.decode("");

	/**
	 * handleException only tests whether this property exists; if it does, the report file name
	 * starts with LOG_FILE_PREFIX.
	 */
	static final String KEY_REPORT_ID = StringDecoder.decode("");

	/** 日志文件的前缀 */
	static final String LOG_FILE_PREFIX = StringDecoder.decode("");

	/**
	 * Ends every report file name that handleException builds.
	 */
	static final String LOG_FILE_SUFFIX = StringDecoder.decode("");

	/**
	 * Intent extra key that carries the newest report file name to CrashReportDialog.
	 */
	static final String EXTRA_REPORT_FILE = StringDecoder.decode("");

	/**
	 * With the default SILENT, a crash is handed on to the previous handler, and handleReports
	 * only starts ReportThread, with no toast or notification.
	 */
	private ReportingInteractionMode reportingMode = ReportingInteractionMode.SILENT;

	/**
	 * Holds int resource ids looked up by key. setConfig replaces the whole Bundle, so keys
	 * missing from the new one read as 0 in getInt.
	 */
	Bundle config = new Bundle();

	/**
	 * Cached after the first getLogDirectory call, so the path is built and the directory created
	 * only once.
	 */
	private String logDirectory = null;

	/**
	 * Reset by each handleException call, then set from marker strings found in that crash's stack
	 * trace.
	 */
	private boolean matchedMarkerPair = false;

	private boolean matchedSingleMarker = false;

	/**
	 * <p>
	 * 获取日志目录
	 * </p>
	 *
	 */
	private String getLogDirectory() {
		// Built from the external storage root plus two appended segments. The result of mkdirs is
		// not checked, so a directory that cannot be created only shows up later as a write
		// failure.
		if (logDirectory == null) {
			logDirectory = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
			logDirectory += StringDecoder.decode("");
			logDirectory += StringDecoder.decode("");
			File dir = new File(logDirectory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return logDirectory;
	}

	/**
	 * <p>
	 * 获得可用存储大小
	 * </p>
	 *
	 */
	public static long getAvailableStorageSize() {
		// Measures the data partition, not the directory the reports are written to.
		File baseDir = Environment.getDataDirectory();
		StatFs mStatFs = new StatFs(baseDir.getPath());
		long blockSize = mStatFs.getBlockSize();
		// 空闲分区
		long availableBlocks = mStatFs.getAvailableBlocks();
		// Bytes equal blocks times block size; for example, 250000 free blocks of 4096 bytes give
		// 1,024,000,000.
		long availableStorageSize = availableBlocks * blockSize;
		return availableStorageSize;
	}

	/**
	 * <p>
	 * 获得实例
	 * </p>
	 */
	public static synchronized CrashHandler getInstance() {
		// The method is synchronized, so two threads that both see null cannot create two
		// instances.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * <p>
	 * 发送报告
	 * </p>
	 *
	 */
	static void sendReport(CrashHandler crashHandler, Context context, String fileName) {

		ActivityUtils2.checkNotNull(fileName);
		String[] nameArray = fileName.split(StringDecoder.decode(""));
		String reportName = "";
		// If the split gives no pieces, reportName stays empty.
		if (nameArray != null && nameArray.length > 0) {
			reportName = nameArray[nameArray.length - 1];
		}

		new CrashTipToastThread(crashHandler).start();
	}

	public synchronized void storeProperties(OutputStream aOutputStream, Properties aProperties) throws IOException {
		if (aProperties == null) {
			return;
		}

		// Falls back to "\n" when the system property is absent.
		String lineSeparator = System.getProperty(StringDecoder.decode(""));
		if (lineSeparator == null) {
			lineSeparator = "\n";
		}

		// One builder is reused for every entry and emptied with setLength(0) after each line is
		// written.
		StringBuilder identifier = new StringBuilder(200);
		// The writer is flushed but not closed, so the caller keeps ownership of the stream and
		// must close it.
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(aOutputStream, StringDecoder.decode(""));
		outputStreamWriter.write(StringDecoder.decode(""));
		outputStreamWriter.write(new Date().toString());
		outputStreamWriter.write(lineSeparator);

		// Entries come out in hash order, not insertion order. Each key and value is cast to
		// String, so any other type throws ClassCastException. Values are not escaped, so a
		// multi-line stack trace spans many lines in the file.
		for (Map.Entry<Object, Object> entry : aProperties.entrySet()) {
			identifier.append((String) entry.getKey());
			identifier.append('=');
			identifier.append((String) entry.getValue());
			identifier.append(lineSeparator);

			String line = identifier.toString();
			outputStreamWriter.write(line);

			identifier.setLength(0);
		}
		outputStreamWriter.flush();
	}

	public void handleReports() {
		String[] filesArray = null;
		if (this.context == null) {
		} else {
			filesArray = new File(getLogDirectory()).list(new SuffixFilenameFilter(this));
		}
		if (filesArray == null || filesArray.length <= 0) {
			// maybe no reports
		} else {
			// True only when every listed name starts with LOG_FILE_PREFIX; an empty list never
			// reaches this point.
			boolean isManually = true;
			for (String report : filesArray) {
				if (!report.startsWith(LOG_FILE_PREFIX)) {
					isManually = false;
					break;
				}
			}
			// SILENT and TOAST skip this block, and so does NOTIFICATION when every file has the
			// prefix; they go on to the toast and ReportThread below. NOTIFICATION with any
			// unprefixed file posts a notification and returns. Any other mode returns without
			// doing anything.
			if (this.reportingMode != ReportingInteractionMode.SILENT
					&& this.reportingMode != ReportingInteractionMode.TOAST
					&& (this.reportingMode != ReportingInteractionMode.NOTIFICATION || !isManually)) {
				if (this.reportingMode == ReportingInteractionMode.NOTIFICATION) {
					// 通过通知栏提示最新的报告
					CrashHandler handler = getInstance();
					// Takes the last name in the File.list result, whose order File.list does not
					// guarantee.
					String reportName = filesArray[filesArray.length - 1];
					NotificationManager notificationManager = (NotificationManager) handler.context
							.getSystemService(StringDecoder.decode(""));
					// The icon falls back to the system error icon. The three text lookups below
					// have no fallback: a missing key gives getInt 0, and getText(0) throws
					// Resources.NotFoundException.
					int icon = handler.config.containsKey(StringDecoder.decode(""))
							? handler.config.getInt(StringDecoder.decode(""))
							: android.R.drawable.stat_notify_error;
					CharSequence tickerText = handler.context.getText(handler.config.getInt(StringDecoder.decode("")));
					long when = System.currentTimeMillis();
					CharSequence contentTitle = handler.context.getText(handler.config.getInt(StringDecoder.decode("")));
					CharSequence contentText = handler.context.getText(handler.config.getInt(StringDecoder.decode("")));
					// The fixed id 1008 is cancelled and then reused, so at most one crash
					// notification is shown at a time.
					notificationManager.cancel(1008);
					Intent intent = new Intent(handler.context, CrashReportDialog.class);
					intent.putExtra(EXTRA_REPORT_FILE, reportName);
					CrashLogger.info(TAG, reportName, handler);
					Context appContext = handler.context;
					// These PushAutoTrackHelper calls pass the intent, the pending intent and the
					// notified notification to the Sensors Analytics auto-tracking hooks.
					PushAutoTrackHelper.hookIntentGetActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(handler.context);
					builder.setSmallIcon(icon).setContentTitle(contentTitle).setContentText(contentText)
							.setContentIntent(pendingIntent).setWhen(when).setTicker(tickerText);
					Notification notification = builder.build();
					notificationManager.notify(1008, notification);
					PushAutoTrackHelper.onNotify(notificationManager, 1008, notification);
				}
				return;
			}

			if (this.reportingMode == ReportingInteractionMode.TOAST) {
				Toast.makeText(this.context, config.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
			}
			// Started without setMessage, so its message is null.
			new ReportThread().start();
		}
	}

	public void restoreDefaultHandler() {
		// Restores only when init captured a non-null previous handler.
		if (null != this.defaultHandler) {
			Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
		}
	}

	/**
	 * <p>
	 * 初始化
	 * </p>
	 *
	 */
	public void init(Context context) {
		// The previous handler must be read before this one replaces it; otherwise defaultHandler
		// would point to this instance.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.context = context;
	}

	public void setReportingMode(ReportingInteractionMode mode) {
		reportingMode = mode;
	}

	public void setConfig(Bundle bundle) {
		config = bundle;
	}

	/**
	 * <p>
	 * 收集程序崩溃的设备信息、应用信息和堆栈信息，并写入日志文件
	 * </p>
	 *
	 */
	public void handleException(Throwable ex) {
		Throwable throwable = null;
		// A null throwable is replaced with a new Exception, so the getMessage and printStackTrace
		// calls below never receive null.
		if (ex != null) {
			throwable = ex;
		} else {
			throwable = new Exception(StringDecoder.decode(""));
		}

		// The toast thread starts before collection begins, so the toast can show while data is
		// gathered.
		if (this.reportingMode == ReportingInteractionMode.TOAST) {
			new CrashToastThread(this).start();
		}

		// 获取当前包名和版本信息
		final Context context = this.context;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				crashProperties.put(KEY_VERSION_NAME,
						packageInfo.versionName == null ? StringDecoder.decode("") : packageInfo.versionName);
				crashProperties.put(KEY_VERSION_CODE, "" + packageInfo.versionCode);
			} else {
				// This placeholder is overwritten by the real package name on the next statement.
				crashProperties.put(KEY_PACKAGE_NAME, StringDecoder.decode(""));
			}
			crashProperties.put(KEY_PACKAGE_NAME, context.getPackageName());

			crashProperties.put(KEY_MODEL, Build.MODEL);
			crashProperties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);

			crashProperties.put(KEY_BOARD, Build.BOARD);
			crashProperties.put(KEY_BRAND, Build.BRAND);
			crashProperties.put(KEY_DEVICE, Build.DEVICE);
			crashProperties.put(KEY_DISPLAY, Build.DISPLAY);
			crashProperties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
			crashProperties.put(KEY_HOST, Build.HOST);
			crashProperties.put(KEY_BUILD_ID, Build.ID);
			crashProperties.put(KEY_PHONE_MODEL, Build.MODEL);
			int appVisionCode = AppUtils.getAppVersionCode();
			// Joins Build.PRODUCT, two decoded pieces and the app version code into one value.
			crashProperties.put(KEY_PRODUCT, Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + appVisionCode);
			crashProperties.put(KEY_TAGS, Build.TAGS);
			crashProperties.put(KEY_BUILD_TIME, "" + Build.TIME);
			crashProperties.put(KEY_BUILD_TYPE, Build.TYPE);
			crashProperties.put(KEY_USER, Build.USER);

			File baseDir = Environment.getDataDirectory();
			StatFs mStatFs = new StatFs(baseDir.getPath());
			long blockSize = mStatFs.getBlockSize();
			long blockCount = mStatFs.getBlockCount();
			// For example, 1,000,000 blocks of 4096 bytes give a total of 4,096,000,000 bytes.
			long totalStorageSize = blockCount * blockSize;

			crashProperties.put(KEY_TOTAL_STORAGE, "" + totalStorageSize);
			crashProperties.put(KEY_AVAILABLE_STORAGE, "" +  getAvailableStorageSize());

			crashProperties.put(KEY_FILES_PATH, this.context.getFilesDir().getAbsolutePath());

			MemoryUtil memoryUtil = new MemoryUtil(this.context);
			String memInfo = memoryUtil.getMemoryInfo();
			if (memInfo != null) {
				crashProperties.put(KEY_MEMORY_INFO, memInfo);
			} else {
				crashProperties.put(KEY_MEMORY_INFO, StringDecoder.decode(""));
			}

			// 屏幕密度保存
			crashProperties.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density)); // 像素密度
			// 当前应用可用最大内存
			crashProperties.put(KEY_MAX_MEMORY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) + StringDecoder.decode(""));

		} catch (Exception e) {
			// A failure stops collection of the remaining device fields, but the stack trace is
			// still gathered and written.
			CrashLogger.logException(TAG, StringDecoder.decode(""), e);
		}

		// 获取自定义参数内容
		String customParamsInfo = "";
		for (Map.Entry<String, String> entry : customParams.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			customParamsInfo = StringBuilderHelper.appendEntry(
					StringBuilderHelper.builderOf(customParamsInfo).append(key).append(StringDecoder.decode("")),
					value, "\n");
		}
		crashProperties.put(KEY_CUSTOM_PARAMS, customParamsInfo);

		// 使用Writer来获得堆栈信息
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// 添加异常信息
		printWriter.append(throwable.getMessage());
		throwable.printStackTrace(printWriter);
		int logLevel = CrashLogger.logLevel;
		Log.getStackTraceString(throwable);

		Throwable cause = throwable.getCause();
		// 循环着把所有的异常信息写入stringWriter
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		// 将stringWriter里存放的信息转变为String
		crashProperties.put(KEY_STACK_TRACE, stringWriter.toString());

		printWriter.close();

		// Reset before the file is written, so the flags describe only this crash.
		this.matchedMarkerPair = false;
		this.matchedSingleMarker = false;
		// Create the report file
		String reportFilepath = null;
		try {
			CrashLogger.debug(TAG, StringDecoder.decode(""));
			long timestamp = System.currentTimeMillis();
			String isChkApk = this.crashProperties.getProperty(KEY_REPORT_ID);

			final String filename = getLogDirectory();
			// The path is the directory, then the optional prefix, a decoded part, the millisecond
			// timestamp and the suffix; with timestamp T and no KEY_REPORT_ID it is dir + part + T
			// + suffix.
			reportFilepath = filename + (isChkApk != null ? LOG_FILE_PREFIX : "") + StringDecoder.decode("") + timestamp + LOG_FILE_SUFFIX;

			File reportFile = new File(reportFilepath);
			// Opened in append mode, so two crashes in the same millisecond add to one file.
			FileOutputStream trace = new FileOutputStream(reportFile, true);

			CrashLogger.info(TAG, reportFilepath, this);
			String stacktrace = this.crashProperties.getProperty(KEY_STACK_TRACE);

			// The pair check wins; the single marker is tested only when the two markers are not
			// both present.
			if (stacktrace.contains(STACK_MARKER_FIRST) && stacktrace.contains(STACK_MARKER_SECOND)) {
				this.matchedMarkerPair = true;
			} else if (stacktrace.contains(STACK_MARKER_ALONE)) {
				this.matchedSingleMarker = true;
			}
			// replaceAll treats its first argument as a regular expression, and the rewritten
			// trace is stored back before the properties are written.
			stacktrace = stacktrace.replaceAll(StringDecoder.decode(""), "\n");
			crashProperties.setProperty(KEY_STACK_TRACE, stacktrace);

			storeProperties(trace, this.crashProperties);
			trace.flush();
			trace.close();
		} catch (Exception e) {
			CrashLogger.logException(TAG, StringDecoder.decode(""), e);
			// A null path tells the log call below that no file was written.
			reportFilepath = null;
		}

		CrashLogger.info(TAG, reportFilepath, this);
	}

	/**
	 * <p>
	 * 异常捕获
	 * </p>
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Restoring first means an exception thrown during handling goes to the previous
			// handler, not back into this one.
			restoreDefaultHandler();

			// Any exception here is swallowed so the shutdown steps below still run.
			handleException(ex);

		} catch (Exception e) {
		}

		if (this.reportingMode == ReportingInteractionMode.TOAST) {
			// kill app前给toast留出显示时间
			try {
				// Waits four seconds so the toast started in handleException stays visible before
				// the process ends.
				Thread.sleep(4000L);
			} catch (InterruptedException e) {
				CrashLogger.logException(TAG, StringDecoder.decode(""), e);
			}
		}
		if (this.reportingMode == ReportingInteractionMode.SILENT) {
			// In silent mode the previous handler decides what happens to the process.
			defaultHandler.uncaughtException(thread, ex);
		} else {
			StringDecoder.decode("");
			final String platformName;
			try {
				// The app label is looked up only to prefix the logged crash message.
				platformName = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 0)
						.loadLabel(context.getPackageManager()).toString();
				CrashLogger.logException(TAG, platformName + StringDecoder.decode("") + ex.getMessage(), ex);
			} catch (PackageManager.NameNotFoundException ealc) {
				CrashLogger.logException(TAG, StringDecoder.decode(""), ealc);
			} finally {
				// The finally block makes the process end even if the label lookup fails;
				// System.exit(10) follows killProcess.
				CrashLogger.info(TAG, StringDecoder.decode("") + android.os.Process.myPid(), this);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			}
		}
	}

	/**
	 * Runs sendReport off the calling thread and logs any exception instead of letting it escape
	 * the thread.
	 */
	final class ReportThread extends Thread {
		private String message = null;

		void setMessage(String str) {
			message = str;
		}

		@Override
		public void run() {
			try {
				sendReport(CrashHandler.this, context, message);
			} catch (Exception e) {
				String line = StringDecoder.decode("");
				CrashLogger.error(line, "", this);
			}
		}
	}
}
