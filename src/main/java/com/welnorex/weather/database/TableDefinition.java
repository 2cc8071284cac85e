/*
 * Holds a table's name together with its field names and types, paired by index, so fieldTypes[i]
 * is the type of fieldNames[i].
 */
package com.welnorex.weather.database;

/**
 * 数据表定义：表名、字段名和字段类型（两个数组按位置对应）。
 */
public final class TableDefinition {
    private String tableName;
    private String[] fieldNames;
    private String[] fieldTypes;

    /**
     * The arrays are stored and returned as passed, so both should have the same length.
     */
    public TableDefinition(String tableName, String[] fieldNames, String[] fieldTypes) {
        this.tableName = tableName;
        this.fieldNames = fieldNames;
        this.fieldTypes = fieldTypes;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final String[] getFieldNames() {
        return this.fieldNames;
    }

    public final String[] getFieldTypes() {
        return this.fieldTypes;
    }
}
