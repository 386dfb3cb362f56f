/*
 * Serves research data from a prebuilt SQLite file that ships as a raw resource and is copied to
 * research14.data in the files directory whenever that file is missing. After a fresh copy it asks
 * the server for all current research levels and writes them back through updateLevel. This
 * happens asynchronously, so early lookups may see the shipped levels. Each lookup joins a
 * Research row (id, current level, max level, name) with a ResearchLevel row (description, cost,
 * icon) for a capped level, falling back to level 0. deleteDatabase removes the file, so the next
 * copyFromRaw restores the shipped data and syncs again.
 */
package cn.zalsara.suibian.data;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.AllRdStatusRequest;
import cn.zalsara.suibian.models.ResearchItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchStore {
    /**
     * Holder idiom: the instance, and with it the first copy and sync, is built on the first
     * getInstance() call.
     */
    private static class InstanceHolder {
        private static final ResearchStore instance = new ResearchStore();
    }

    public static ResearchStore getInstance() {
        return InstanceHolder.instance;
    }

    ResearchStore() {
        copyFromRaw();
    }

    private String buildDbPath() {
        String dbPath = MyApplication.getContext().getFilesDir()
                + File.separator + "research14.data";
        return dbPath;
    }

    /**
     * Runs on every lookup and update, and when the main screen opens (DataManager), but copies and
     * syncs only when the file is missing, such as after deleteDatabase().
     */
    synchronized void copyFromRaw() {
        String dbPath = buildDbPath();
        File dbFile = new File(dbPath);
        // Existence is the only check; once the file is fully copied it is never compared with the
        // raw resource again.
        if (dbFile.exists()) {
            return;
        }

        Resources resources = MyApplication.getContext().getResources();
        InputStream is = resources.openRawResource(R.raw.research);

        OutputStream out = null;
        try {
            out = new FileOutputStream(dbPath);
            byte[] buffer = new byte[2 * 1024];
            int read;
            // Copies in 2 KB chunks until read returns no more bytes.
            while ((read = is.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partial file and skips the sync, so the next call starts
            // over.
            dbFile.delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    dbFile.delete();
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached after the copy loop finishes without an exception, and starts the asynchronous
        // level fetch.
        syncFromServer();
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

    private void syncFromServer() {
        AllRdStatusRequest request = new AllRdStatusRequest(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each item updates one row. A malformed item throws out of the loop, so rows
                    // handled before it keep their new levels and the rest stay as shipped. No
                    // error listener is passed.
                    for (int index = 0; index < response.length(); index++) {
                        JSONObject item = response.getJSONObject(index);
                        int researchId = item.getInt("research_id");
                        int level = item.getInt("level");
                        updateLevel(researchId, level);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
        ApiClient.getInstance().addRequest(request);
    }

    public ResearchItem findResearch(int researchId) {
        copyFromRaw();
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return null;
        }

        Cursor cursor;
        String queryResearchTable = "SELECT * FROM Research WHERE id = " + researchId;
        cursor = database.rawQuery(queryResearchTable, null);
        ResearchItem item = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            int currentLevel = cursor.getInt(1);
            int maxLevel = cursor.getInt(2);
            String name = cursor.getString(3);

            cursor.close();
            // The level is capped at the max: a current level of 7 with a max of 5 reads the
            // level-5 row.
            String queryResearchLevelTable = "SELECT * FROM ResearchLevel WHERE id = " + researchId + " AND level = " + Math.min(currentLevel, maxLevel);
            cursor = database.rawQuery(queryResearchLevelTable, null);
            if (!cursor.moveToFirst()) {
                // 没有该等级的数据时取 0 级
                cursor.close();
                queryResearchLevelTable = "SELECT * FROM ResearchLevel WHERE id = " + researchId + " AND level = 0";
                cursor = database.rawQuery(queryResearchLevelTable, null);
            }
            // If neither level row exists, the result stays null even though the Research row was
            // found.
            if (cursor != null && cursor.moveToFirst()) {
                item = new ResearchItem();
                item.researchId = id;
                // The uncapped current level is returned, while desc, cost and icon come from the
                // capped or level-0 row. Column 2 of Research, the max level, is what baseTime
                // receives.
                item.level = currentLevel;
                item.baseTime = maxLevel;
                item.name = name;

                item.desc = cursor.getString(2);
                item.baseCost = cursor.getInt(3);
                item.iconUrl = cursor.getString(4);

                cursor.close();
            }
        }
        database.close();

        return item;
    }

    /**
     * Works like findResearch, but for a level the caller chooses, and without calling
     * copyFromRaw(). After deleteDatabase() the open fails and this returns null until another
     * method recreates the file.
     */
    public ResearchItem findResearchAtLevel(int researchId, int level) {
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return null;
        }

        Cursor cursor;
        String queryResearchTable = "SELECT * FROM Research WHERE id = " + researchId;
        cursor = database.rawQuery(queryResearchTable, null);
        ResearchItem item = null;
        if (cursor != null && cursor.moveToFirst()) {
            int maxLevel = cursor.getInt(2);
            String name = cursor.getString(3);

            cursor.close();
            String queryResearchLevelTable = "SELECT * FROM ResearchLevel WHERE id = " + researchId + " AND level = " + Math.min(level, maxLevel);
            cursor = database.rawQuery(queryResearchLevelTable, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                // 没有该等级的数据时取 0 级
                queryResearchLevelTable = "SELECT * FROM ResearchLevel WHERE id = " + researchId + " AND level = 0";
                cursor = database.rawQuery(queryResearchLevelTable, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                item = new ResearchItem();
                item.researchId = researchId;
                // The requested level is returned as given, even when a lower row's data was used.
                item.level = level;
                item.baseTime = maxLevel;
                item.name = name;

                item.desc = cursor.getString(2);
                item.baseCost = cursor.getInt(3);
                item.iconUrl = cursor.getString(4);

                cursor.close();
            }
        }
        database.close();

        return item;
    }

    public void deleteDatabase() {
        String dbPath = buildDbPath();
        File dbFile = new File(dbPath);
        if (dbFile.exists()) {
            dbFile.delete();
        }
    }

    /**
     * Called both by other code and by syncFromServer(); copyFromRaw() returns at once when the
     * file exists. An unknown id matches no row and changes nothing.
     */
    public void updateLevel(int researchId, int level) {
        copyFromRaw();
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("level", level+"");

        database.update("Research", values, "id=?", new String[] {researchId+""});

        database.close();
    }
}
