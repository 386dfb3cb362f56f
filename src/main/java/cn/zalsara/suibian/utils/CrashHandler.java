/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes a
 * timestamped stack trace to a log file in the app's files directory, then passes the same
 * exception to whichever default handler was in place when init ran. init must run before any
 * crash for that forwarding to happen. Each crash overwrites the same file, and write errors are
 * swallowed.
 */
package cn.zalsara.suibian.utils;

import android.os.Environment;

import cn.zalsara.suibian.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常崩溃处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static CrashHandler instance = new CrashHandler();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false in every case, so uncaughtException always goes on to the earlier handler
     * after logging. A null throwable skips the log.
     */
    private boolean handleException(Throwable thr) {
        if (thr == null) {
            return false;
        }
        saveCrashLog(thr);
        return false;
    }

    private void saveCrashLog(Throwable thr) {
        StringBuilder log = new StringBuilder();
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // Prints the throwable, then each cause in turn. The do-while needs a non-null start,
        // which handleException guarantees.
        do {
            thr.printStackTrace(pw);
            thr = thr.getCause();
        } while (thr != null);
        pw.close();
        String stackTrace = writer.toString();
        log.append(dateFormat.format(new Date())).append("\n");
        log.append(stackTrace);
        try {
            String state = Environment.getExternalStorageState();
            // Writes only when external storage reports mounted; otherwise the log is dropped.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String filePath = getCrashLogPath();
                new File(filePath).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(filePath);
                fos.write(log.toString().getBytes());
                fos.close();
            }
        } catch (Exception ignored) {

        }
    }

    public String getCrashLogPath() {
        MyApplication application = MyApplication.getInstance();
        String filesDir = application.getFilesDir().toString();
        return filesDir + File.separator + "crash" + File.separator + "last_crash.log";
    }

    public void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!handleException(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
