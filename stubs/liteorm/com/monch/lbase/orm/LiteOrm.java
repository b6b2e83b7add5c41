/*
 * Stand-in for LiteOrm (com.monch.lbase.orm): a DataBase over SQLite. A class's table is named
 * after the class (its full name, dots as underscores); queryAll fills one object per row, each
 * column into the field of the same name. A class with no table gives an empty list.
 */
package com.monch.lbase.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.monch.lbase.orm.db.DataBase;
import com.monch.lbase.orm.db.DataBaseConfig;
import com.monch.lbase.orm.db.impl.SQLiteHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class LiteOrm implements DataBase {

    private final SQLiteHelper mHelper;

    private LiteOrm(DataBaseConfig config) {
        mHelper = new SQLiteHelper(config);
    }

    public static DataBase newInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    @Override
    public <T> ArrayList<T> queryAll(Class<T> claxx) {
        ArrayList<T> list = new ArrayList<>();
        String table = claxx.getName().replace('.', '_');
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try (Cursor exists = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            if (!exists.moveToFirst()) {
                return list;
            }
        }
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = claxx.getDeclaredConstructor().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    setField(item, cursor.getColumnName(i), cursor, i);
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + claxx.getName(), e);
        }
        return list;
    }

    private static void setField(Object item, String name, Cursor cursor, int column) throws IllegalAccessException {
        Field field;
        try {
            field = item.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (cursor.isNull(column)) {
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(column));
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(column));
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(column));
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(column));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(item, cursor.getInt(column) != 0);
        } else if (type == String.class) {
            field.set(item, cursor.getString(column));
        }
    }
}
