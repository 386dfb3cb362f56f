/*
 * Keeps a local SQLite table of recently seen map markers in poi.data in the app files directory,
 * and creates that table once on first use. The constructor makes sure the file and the POI table
 * exist. loadPois and savePoi each open the file, do their work and close it again, and both treat
 * a failed open as an empty result or a no-op. savePoi stamps each marker with the current time,
 * and loadPois uses that time to cut the table down to the newest 100 rows and to return them
 * newest first.
 */
package cn.zalsara.suibian.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.models.DefaultMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoiStore {

    public PoiStore() {
        ensureDatabase();
    }

    private String buildDbPath() {
        String dbPath = MyApplication.getContext().getFilesDir()
                + File.separator + "poi.data";
        return dbPath;
    }

    /**
     * Lazy holder: the instance, and with it the database check, is built on the first
     * getInstance() call, so MyApplication's context must be ready by then.
     */
    public static PoiStore getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final PoiStore instance = new PoiStore();
    }

    private synchronized void ensureDatabase() {
        String dbPath = buildDbPath();
        File dbFile = new File(dbPath);
        // Only the file's presence is checked, so an existing file is assumed to already hold the
        // POI table.
        if (dbFile.exists()) {
            return;
        }

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null, null);
        db.execSQL("CREATE TABLE POI (id TEXT PRIMARY KEY, title TEXT, sourceType TEXT, category TEXT, latitude DOUBLE, longitude DOUBLE, time DOUBLE)");
        db.close();
    }

    private SQLiteDatabase openDatabase() {
        try {
            String dbPath = buildDbPath();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            return db;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DefaultMarker> loadPois() {
        List<DefaultMarker> markers = new ArrayList<DefaultMarker>();
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return markers;
        }

        // 只保留最近的 100 条记录
        database.execSQL("DELETE FROM POI where id NOT IN (SELECT id from POI ORDER BY time DESC LIMIT 100)");

        Cursor cursor = null;
        String query = "select * from POI order by time DESC";
        cursor = database.rawQuery(query, null);
        while(cursor.moveToNext()) {
            // Column indexes follow the CREATE TABLE order: id, title, sourceType, category,
            // latitude, longitude, time. Time is written as milliseconds and read back as a long.
            String id = cursor.getString(0);
            String title = cursor.getString(1);
            String dataSource = cursor.getString(2);
            String category = cursor.getString(3);
            double latitude = cursor.getDouble(4);
            double longitude = cursor.getDouble(5);
            long timestamp = cursor.getLong(6);
            DefaultMarker marker = new DefaultMarker(title, latitude, longitude);
            marker.markerId = id;
            marker.dataSource = dataSource;
            marker.category = category;
            marker.timestamp = timestamp;
            markers.add(marker);
        }
        cursor.close();

        database.close();
        return markers;
    }

    public void savePoi(DefaultMarker marker) {
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return;
        }
        Date now = new Date();
        // REPLACE is keyed on id, so saving a marker that is already stored overwrites its row and
        // refreshes its time. That moves it to the front of loadPois and keeps it out of the
        // 100-row pruning.
        database.execSQL("REPLACE INTO POI (id, title, sourceType, category, latitude, longitude, time) values (?, ?, ?, ?, ?, ?, ?)",
                new Object[] {
                marker.markerId, marker.getName(), marker.dataSource, marker.category,
                marker.getLatitude(), marker.getLongitude(), now.getTime()
        });
        database.close();
    }
}
