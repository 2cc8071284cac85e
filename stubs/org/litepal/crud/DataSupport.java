// Replacement for LitePal 1.x's model base class (org.litepal): findAll, find, saveAll and deleteAll as the app calls
// them, on the table Connector makes for each model class; rows are read and written through android.database.sqlite
// with values passed as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

	private long baseObjId;

	public static synchronized <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, "select * from " + Connector.tableName(modelClass) + " order by id", null);
	}

	public static synchronized <T> T find(Class<T> modelClass, long id) {
		List<T> rows = query(modelClass, "select * from " + Connector.tableName(modelClass) + " where id = ?",
				new String[] { String.valueOf(id) });
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static synchronized void saveAll(Collection<? extends DataSupport> models) {
		SQLiteDatabase db = Connector.getDatabase();
		db.beginTransaction();
		try {
			for (DataSupport model : models) {
				ContentValues values = new ContentValues();
				for (Field field : Connector.columns(model.getClass())) {
					values.put(field.getName(), (String) field.get(model));
				}
				model.baseObjId = db.insert(Connector.tableName(model.getClass()), "id", values);
			}
			db.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			db.endTransaction();
		}
	}

	/** conditions: none for every row, else a where clause followed by its arguments. */
	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		String where = conditions.length > 0 ? conditions[0] : null;
		String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
		return Connector.getDatabase().delete(Connector.tableName(modelClass), where, args);
	}

	private static <T> List<T> query(Class<T> modelClass, String sql, String[] args) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = Connector.getDatabase().rawQuery(sql, args);
		try {
			List<Field> fields = Connector.columns(modelClass);
			while (cursor.moveToNext()) {
				T row = modelClass.getDeclaredConstructor().newInstance();
				((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
				for (Field field : fields) {
					field.set(row, cursor.getString(cursor.getColumnIndex(field.getName())));
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}
}
