// Replacement for LitePal 1.x's database connector (org.litepal): reads assets/litepal.xml (dbname, version, mapping
// classes), opens "<dbname>.db" through android.database.sqlite and creates one table per mapped class: an "id"
// INTEGER PRIMARY KEY AUTOINCREMENT plus one TEXT column per String field the class declares (the only kind of field
// the app's models have).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Connector {

	private static SQLiteOpenHelper helper;
	private static List<String> mappings;

	public static synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			Context context = LitePalApplication.getContext();
			String dbName = "litepal";
			int version = 1;
			final List<String> classes = new ArrayList<String>();
			try {
				InputStream in = context.getAssets().open("litepal.xml");
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, "UTF-8");
					for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
						if (e != XmlPullParser.START_TAG) {
							continue;
						}
						String value = parser.getAttributeValue(null, "value");
						if ("dbname".equals(parser.getName())) {
							dbName = value;
						} else if ("version".equals(parser.getName())) {
							version = Integer.parseInt(value);
						} else if ("mapping".equals(parser.getName())) {
							classes.add(parser.getAttributeValue(null, "class"));
						}
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new IllegalStateException("can't read assets/litepal.xml", e);
			}
			mappings = classes;
			helper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					createTables(db);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					createTables(db);
				}
			};
		}
		return helper.getWritableDatabase();
	}

	private static void createTables(SQLiteDatabase db) {
		for (String name : mappings) {
			try {
				Class<?> cls = Class.forName(name);
				StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(cls))
						.append(" (id integer primary key autoincrement");
				for (Field field : columns(cls)) {
					sql.append(", ").append(field.getName()).append(" text");
				}
				db.execSQL(sql.append(")").toString());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("litepal.xml maps a missing class: " + name, e);
			}
		}
	}

	/** Table of a model class: its simple name. */
	public static String tableName(Class<?> cls) {
		return cls.getSimpleName();
	}

	/** Columns of a model class: the String fields it declares (not static or transient). */
	public static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			int m = field.getModifiers();
			if (field.getType() == String.class && !Modifier.isStatic(m) && !Modifier.isTransient(m)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
