/*
 * Reads and writes small text files in the app's internal files area and in named subfolders of
 * its cache directory, and picks a cache root that prefers usable external storage. Each reader
 * hands an opened stream to readStream, which collects all bytes before decoding. On a missing
 * file or failed I/O the readers return null instead of throwing. The writers replace the whole
 * file with the text's bytes, and clearCacheDir removes a cache subfolder together with everything
 * inside it.
 */
package cn.zalsara.suibian.utils;

import android.content.Context;
import android.os.Environment;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.navigation.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 文件缓存工具类
 */
public class FileCacheUtils {

    /**
     * 读取内置存储
     */
    public static String readInternalFile(String filename) {
        Context context = MyApplication.getInstance().getApplicationContext();

        try {
            // openFileInput throws when the file does not exist, which lands in the catch below
            // and yields null.
            FileInputStream fis = context.openFileInput(filename);
            return readStream(fis);
        } catch (Exception e) {
            Logger.log(e.fillInStackTrace().toString());
        }

        return null;
    }

    /**
     * 读取缓冲目录文件
     */
    public static String readCacheFile(String dirName, String fileName) {

        try {
            Context context = MyApplication.getInstance().getApplicationContext();

            File file = new File(context.getCacheDir() + File.separator + dirName + File.separator + fileName);

            // A file that is not there skips the read and falls through to return null without
            // logging anything.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                return readStream(fis);
            }
        } catch (Exception e) {
            Logger.log(e.fillInStackTrace().toString());
        }

        return null;
    }

    /**
     * 读取文件
     */
    public static String readFile(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            return readStream(fis);
        } catch (Exception e) {
            Logger.log(e.fillInStackTrace().toString());
        }

        return null;
    }

    /**
     * 读取流
     */
    public static String readStream(InputStream is) {
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            // 先读完全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each pass reads up to 1024 bytes and len is the count actually read, so only that
            // slice is copied; a 1500-byte file gives passes of 1024 and then 476.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            is.close();

            // Decoding happens once on the joined bytes, using the platform default charset; an
            // empty stream yields an empty string rather than null.
            return out.toString();
        } catch (Exception e) {
            Logger.log(e.fillInStackTrace().toString());
        }

        return null;
    }

    /**
     * 写入内置存储
     */
    public static void writeInternalFile(String text, String filename) {
        Context context = MyApplication.getInstance().getApplicationContext();

        try {
            // MODE_PRIVATE overwrites any existing file of that name instead of appending.
            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入缓冲目录
     */
    public static void writeCacheFile(String text, String dirName, String fileName){
        try {
            Context context = MyApplication.getInstance().getApplicationContext();

            // 创建缓存目录
            File dir = new File(context.getCacheDir() + File.separator + dirName);
            // mkdir creates only the last path component, so dirName must name a single folder
            // under the cache dir; if creation fails, opening the file below throws and is caught.
            if (!dir.isDirectory()) {
                // 当前目录不存在，创建
                dir.mkdir();
            }

            File mFile = new File(context.getCacheDir() + File.separator + dirName + File.separator + fileName);
            // Opening the stream truncates an existing file, so the write replaces earlier
            // content.
            FileOutputStream fos = new FileOutputStream(mFile);
            fos.write(text.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearCacheDir(String dirName) {
        Context context = MyApplication.getInstance().getApplicationContext();

        String fullPath = context.getCacheDir() + File.separator + dirName;

        File file = new File(fullPath);
        deleteRecursive(file);
    }

    /**
     * Depth-first: children are removed before their parent because a non-empty directory cannot
     * be deleted, and listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();

        if (files != null) {
            for (File child : files) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Falls back to the internal cache dir whenever the external candidate is unavailable or not
     * both readable and writable.
     */
    public static File getCacheDir2() {
        Context context = MyApplication.getInstance().getApplicationContext();
        File appCacheDir = getWritableExternalCache(context);
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static File getWritableExternalCache(Context context) {
        File appCacheDir = null;
        // External storage is considered only when its state is "mounted"; otherwise appCacheDir
        // stays null and the caller uses internal storage.
        if ("mounted".equals(Environment.getExternalStorageState()) ) {
            appCacheDir = context.getExternalCacheDir();
            if (appCacheDir == null) {
                // 系统未返回外部缓存目录时，使用默认路径
                appCacheDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/");
            }
        }
        // A directory that does not exist yet, such as the built fallback path, reports false for
        // canWrite, so it is rejected and null is returned.
        if (appCacheDir != null &&
                (appCacheDir.canWrite() && appCacheDir.canRead()) ) {
            return appCacheDir;
        } else {
            return null;
        }
    }
}
