/* Stand-in for the LitePal ORM, which no registry serves: each class that extends LitePalSupport is a table
 * named after it in the app's SQLite database, one column for each of its own fields (text or boolean), and
 * values go in as parameters. */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** The class's fields, after its table is made if it is missing. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
                sql.append(", ").append(field.getName()).append(field.getType() == boolean.class ? " INTEGER" : " TEXT");
            }
        }
        database.execSQL(sql + ")");
        return fields;
    }

    /** All saved objects of the class, in the order they were saved. */
    public static <T> List<T> findAll(Class<T> type) {
        List<Field> fields = columns(type);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database.query(type.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (field.getType() == boolean.class) {
                        field.setBoolean(item, cursor.getInt(column) != 0);
                    } else {
                        field.set(item, cursor.getString(column));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
