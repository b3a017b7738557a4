/* Stand-in for the LitePal ORM, which no registry serves (see LitePal): an object that saves itself as a new
 * row of its class's table. */
package org.litepal;

import android.content.ContentValues;

import java.lang.reflect.Field;

public class LitePalSupport {
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return LitePal.database.insert(getClass().getSimpleName(), null, values) != -1;
    }
}
