/*
 * Stand-in for ActiveAndroid's Model, which no registry serves: a row of the table that the
 * subclass's @Table names. Booleans are stored as 0/1 and a Model field as that row's Id; each row
 * is one object, so rows that point at each other load without recursing.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {

    private static final Map<String, Model> sEntities = new HashMap<String, Model>();

    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final void save() {
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value instanceof Model) {
                    value = ((Model) value).getId();
                }
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            // insertOrThrow throws SQLException when the insert fails, unlike ActiveAndroid, whose
            // save stores the -1 that SQLiteDatabase.insert returns as the Id.
            mId = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
            remember(this);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[] {mId.toString()});
        }
    }

    /**
     * The rows of type whose foreignKey column holds this row's Id.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type)
                .where(ActiveAndroid.getTableName(type) + "." + foreignKey + " = ?", getId())
                .execute();
    }

    static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> current = type; current != Model.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static void clearCache() {
        synchronized (sEntities) {
            sEntities.clear();
        }
    }

    private static String key(Class<?> type, long id) {
        return type.getName() + ":" + id;
    }

    private static void remember(Model entity) {
        synchronized (sEntities) {
            sEntities.put(key(entity.getClass(), entity.mId), entity);
        }
    }

    private static Model cached(Class<?> type, long id) {
        synchronized (sEntities) {
            return sEntities.get(key(type, id));
        }
    }

    /**
     * The object of the cursor's current row, its fields read again from the row.
     */
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            Model entity = cached(type, id);
            if (entity == null) {
                entity = type.getDeclaredConstructor().newInstance();
                entity.mId = id;
                remember(entity);
            }
            for (Field field : columnFields(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> fieldType = field.getType();
                if (cursor.isNull(index)) {
                    if (!fieldType.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (fieldType == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (fieldType == Boolean.class || fieldType == boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (fieldType == Integer.class || fieldType == int.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (fieldType == Long.class || fieldType == long.class) {
                    field.set(entity, cursor.getLong(index));
                } else {
                    field.set(entity, load(fieldType.asSubclass(Model.class), cursor.getLong(index)));
                }
            }
            return type.cast(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Model load(Class<? extends Model> type, long id) {
        Model entity = cached(type, id);
        return entity != null ? entity : new Select().from(type).where("Id = ?", id).executeSingle();
    }
}
