/*
 * Static helpers that create, fill, update, clear and query tables described by a TableDefinition,
 * which supplies the table name, field names and field types. Every public method does its
 * database work inside synchronized(helper), so calls through the same helper instance do not
 * overlap. Query results are string arrays in the order of the definition's field names, with each
 * column read from the cursor by name. Since each helper's getDatabase closes and reopens on every
 * call, each statement here runs on a freshly opened handle. Some methods also close that handle
 * afterwards, and others leave it open.
 */
package com.welnorex.weather.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class DbTableUtils {
    // The first field becomes the primary key.
    private static String buildCreateTableSql(String tableName, String[] fieldNames, String[] fieldTypes) {
        // Example: table "t" with names {id, name, temp} and types {text, text, int} gives CREATE
        // TABLE IF NOT EXISTS 't' (id text PRIMARY KEY,name text,temp int); the loop adds only the
        // middle fields, and the first and last fields are appended outside it.
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS '" + tableName);
        sql.append("' (" + fieldNames[0] + " " + fieldTypes[0] + " PRIMARY KEY,");
        for (int i = 1; i < fieldNames.length - 1; i++) {
            sql.append(fieldNames[i] + " " + fieldTypes[i] + ",");
        }
        sql.append(fieldNames[fieldNames.length - 1] + " " + fieldTypes[fieldTypes.length - 1] + ");");
        return sql.toString();
    }

    /**
     * Returns one String[] per result row and an empty list, never null, when tableDef is null or
     * nothing matches. The sql runs with no bound arguments, so any values must already be written
     * into it.
     */
    public static ArrayList queryRows(EncryptedDbHelper helper, TableDefinition tableDef, String sql) {
        ArrayList<String[]> list;
        synchronized (helper) {
            list = new ArrayList<>();
            if (tableDef != null) {
                Cursor cursor = helper.getDatabase().rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    String[] row = new String[tableDef.getFieldNames().length];
                    for (int i = 0; i < tableDef.getFieldNames().length; i++) {
                        // Columns are found by name, so the query's column order does not matter,
                        // but each defined field has to be present in the result.
                        row[i] = cursor.getString(cursor.getColumnIndex(tableDef.getFieldNames()[i]));
                    }
                    list.add(row);
                }
                cursor.close();
            }
        }
        return list;
    }

    public static void createEncryptedTable(EncryptedDbHelper helper, TableDefinition tableDef) {
        synchronized (helper) {
            helper.getDatabase().execSQL(buildCreateTableSql(tableDef.getTableName(), tableDef.getFieldNames(), tableDef.getFieldTypes()));
            // Closes the handle straight after the CREATE statement.
            helper.closeDatabase();
        }
    }

    /**
     * Sets targetField to targetValue on every row whose keyField equals keyValue. Any exception
     * is swallowed, so a failed update gives the caller no sign.
     */
    public static void updateValue(EncryptedDbHelper helper, TableDefinition tableDef, String keyField, String keyValue, String targetField, String targetValue) {
        try {
            synchronized (helper) {
                if (tableDef != null) {
                    ContentValues values = new ContentValues();
                    values.put(targetField, targetValue);
                    helper.getDatabase().update(tableDef.getTableName(), values, keyField + "=?", new String[]{keyValue});
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Values are matched to field names by position, so values[0] fills the first field. A shorter
     * array leaves the trailing fields out of the insert, and values must not be longer than the
     * field list.
     */
    public static void insertRow(EncryptedDbHelper helper, TableDefinition tableDef, String[] values) {
        synchronized (helper) {
            if (tableDef != null) {
                ContentValues contentValues = new ContentValues();
                int i = 0;
                while (i < values.length) {
                    int i2 = i + 1;
                    contentValues.put(tableDef.getFieldNames()[i], values[i]);
                    i = i2;
                }
                helper.getDatabase().insert(tableDef.getTableName(), null, contentValues);
                helper.closeDatabase();
            }
        }
    }

    /**
     * Each row is a separate insert on a newly opened handle, and no transaction wraps the loop. A
     * failure partway through therefore leaves the earlier rows inserted. Unlike insertRow, this
     * method does not close the handle at the end.
     */
    public static void insertRows(EncryptedDbHelper helper, TableDefinition tableDef, String[][] rows) {
        synchronized (helper) {
            if (tableDef != null) {
                int i = 0;
                while (i < rows.length) {
                    ContentValues contentValues = new ContentValues();
                    int j = 0;
                    while (j < rows[i].length) {
                        int j2 = j + 1;
                        contentValues.put(tableDef.getFieldNames()[j], rows[i][j]);
                        j = j2;
                    }
                    helper.getDatabase().insert(tableDef.getTableName(), null, contentValues);
                    i++;
                }
            }
        }
    }

    public static void createTable(DatabaseHelper helper, TableDefinition tableDef) {
        synchronized (helper) {
            helper.getDatabase().execSQL(buildCreateTableSql(tableDef.getTableName(), tableDef.getFieldNames(), tableDef.getFieldTypes()));
            helper.closeDatabase();
        }
    }

    /**
     * Returns null when nothing matches. With several matches, each pass of the loop overwrites
     * the same array, so the values of the last row read are returned.
     */
    public static String[] queryFirstRow(EncryptedDbHelper helper, TableDefinition tableDef, String field, String value) {
        String[] values;
        synchronized (helper) {
            values = null;
            if (tableDef != null) {
                // field goes into the SQL text as written, and only value is passed as a bound
                // argument.
                String sql = "SELECT * FROM " + tableDef.getTableName() + " WHERE " + field + " = ?";
                // String.valueOf turns a null value into the text "null", so a null value matches
                // rows holding that text rather than SQL NULL.
                Cursor cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(value)});
                if (cursor.getCount() > 0) {
                    values = new String[tableDef.getFieldNames().length];
                    while (cursor.moveToNext()) {
                        for (int i = 0; i < tableDef.getFieldNames().length; i++) {
                            values[i] = cursor.getString(cursor.getColumnIndex(tableDef.getFieldNames()[i]));
                        }
                    }
                }
                cursor.close();
            }
        }
        return values;
    }

    public static String[][] queryAllRows(EncryptedDbHelper helper, TableDefinition tableDef) {
        // tableDef must be non-null here, because its name is read before queryTable's null check.
        return queryTable(helper, tableDef, "SELECT * FROM " + tableDef.getTableName(), null);
    }

    // Returns null when the query yields no rows.
    private static String[][] queryTable(EncryptedDbHelper helper, TableDefinition tableDef, String sql, String[] args) {
        String[][] values;
        synchronized (helper) {
            values = null;
            if (tableDef != null) {
                Cursor cursor = helper.getDatabase().rawQuery(sql, args);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                } else {
                    int count = cursor.getCount();
                    // Builds a rows-by-fields array, so 3 matching rows and 5 fields give a
                    // String[3][5] that the loop fills row by row.
                    values = (String[][]) Array.newInstance(String.class, new int[]{count, tableDef.getFieldNames().length});
                    int rowIndex = 0;
                    while (cursor.moveToNext()) {
                        for (int i = 0; i < tableDef.getFieldNames().length; i++) {
                            values[rowIndex][i] = cursor.getString(cursor.getColumnIndex(tableDef.getFieldNames()[i]));
                        }
                        rowIndex++;
                    }
                    cursor.close();
                    // The handle is closed only on this path. An empty result closes the cursor
                    // but leaves the handle open.
                    helper.closeDatabase();
                }
            }
        }
        return values;
    }

    public static String[][] queryRowsLike(EncryptedDbHelper helper, TableDefinition tableDef, String field, String value) {
        // Binds value with a trailing %, so "Bei" becomes "Bei%" and matches rows whose field
        // starts with Bei.
        return queryTable(helper, tableDef, "SELECT * FROM " + tableDef.getTableName() + " WHERE " + field + " LIKE ? ", new String[]{value + "%"});
    }

    public static ArrayList queryAllList(EncryptedDbHelper helper, TableDefinition tableDef) {
        return queryRows(helper, tableDef, "SELECT * FROM " + tableDef.getTableName());
    }

    public static String[][] queryRowsByValue(EncryptedDbHelper helper, TableDefinition tableDef, String field, String value) {
        // As in queryFirstRow, a null value is bound as the text "null".
        return queryTable(helper, tableDef, "SELECT * FROM " + tableDef.getTableName() + " WHERE " + field + " = ?", new String[]{String.valueOf(value)});
    }

    public static void clearTable(EncryptedDbHelper helper, TableDefinition tableDef) {
        try {
            synchronized (helper) {
                if (tableDef != null) {
                    // Removes every row but keeps the table. Errors are swallowed, as in
                    // updateValue.
                    helper.getDatabase().execSQL("DELETE FROM " + tableDef.getTableName());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void deleteRows(EncryptedDbHelper helper, TableDefinition tableDef, String field, String value) {
        synchronized (helper) {
            if (tableDef != null) {
                // Removes every row whose field equals value. Unlike clearTable and updateValue,
                // exceptions here reach the caller.
                helper.getDatabase().delete(tableDef.getTableName(), field + "=?", new String[]{value});
            }
        }
    }
}
