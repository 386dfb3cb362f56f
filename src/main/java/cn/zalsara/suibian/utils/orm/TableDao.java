package cn.zalsara.suibian.utils.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.util.json.annotation.JsonKey;
import cn.zalsara.suibian.util.json.annotation.Transient;
import cn.zalsara.suibian.utils.orm.annotation.Column;
import cn.zalsara.suibian.utils.orm.annotation.Id;
import cn.zalsara.suibian.utils.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps objects of a {@link Table} class in the app's database: one row per object, keyed by its
 * {@link Id} field, a column per {@link Column} field; the marker base's {@link JsonKey} fields
 * (not {@link Transient}) are columns under their key. Dates are kept as milliseconds.
 */
public class TableDao<T> {

    private static final String DATABASE = "cityguide.db";

    private final Class<T> type;
    private final String table;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();
    private String idColumn;

    public TableDao(Class<T> type) {
        this.type = type;
        this.table = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String column = null;
                if (f.isAnnotationPresent(Id.class)) {
                    column = idColumn = f.getAnnotation(Id.class).name();
                } else if (f.isAnnotationPresent(Column.class)) {
                    column = f.getAnnotation(Column.class).name();
                } else if (f.isAnnotationPresent(JsonKey.class) && !f.isAnnotationPresent(Transient.class)) {
                    column = f.getAnnotation(JsonKey.class).value();
                }
                if (column != null) {
                    f.setAccessible(true);
                    fields.add(f);
                    columns.add(column);
                }
            }
        }
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = MyApplication.getContext().openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(columns.get(i));
            sql.append(columns.get(i).equals(idColumn) ? " TEXT PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public ArrayList<T> findAll() {
        ArrayList<T> items = new ArrayList<>();
        SQLiteDatabase db = open();
        try (Cursor cursor = db.query(table, columns.toArray(new String[0]), null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    Class<?> t = f.getType();
                    if (cursor.isNull(i)) {
                        continue;
                    } else if (t == String.class) {
                        f.set(item, cursor.getString(i));
                    } else if (t == double.class) {
                        f.setDouble(item, cursor.getDouble(i));
                    } else if (t == float.class) {
                        f.setFloat(item, cursor.getFloat(i));
                    } else if (t == int.class) {
                        f.setInt(item, cursor.getInt(i));
                    } else if (t == Date.class) {
                        f.set(item, new Date(cursor.getLong(i)));
                    }
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
        return items;
    }

    /** Adds the object, or replaces the row with its id. */
    public void save(T item) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object v = fields.get(i).get(item);
                values.put(columns.get(i), v instanceof Date ? String.valueOf(((Date) v).getTime()) : v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = open();
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void delete(String id) {
        SQLiteDatabase db = open();
        db.delete(table, idColumn + " = ?", new String[]{id});
        db.close();
    }
}
