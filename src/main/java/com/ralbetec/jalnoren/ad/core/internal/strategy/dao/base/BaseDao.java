/*
 * Base for data access objects that share one database helper. Subclasses build a CREATE TABLE
 * statement from a class's public fields. They open the SQLCipher database with the helper's key
 * and get null instead of an exception when opening fails.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import java.lang.reflect.Field;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseDao {
    protected BaseDBHelper mHelper;

    protected BaseDao(BaseDBHelper helper) {
        this.mHelper = helper;
    }

    /**
     * Maps each public field by its type's simple name: String to text, int or long to integer,
     * double or float to real. Any other type, such as a boxed Integer, is skipped. For class Foo
     * with public String name and int age the result is: create table if not exists Foo (_id
     * integer primary key autoincrement not null,name text,age integer);
     */
    protected static String createTable(Class cls) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists " +
                cls.getSimpleName() + " (" +
                "_id" + " integer primary key autoincrement not null,");
        Field[] fields = cls.getFields();
        for (Field field : fields) {
            //_id已作为主键创建，这里跳过
            if (!"_id".equals(field.getName())) {
                String fieldName = field.getType().getSimpleName();
                if ("String".equals(fieldName)) {
                    sb.append(field.getName() + " text,");
                } else if ("int".equals(fieldName) || "long".equals(fieldName)) {
                    sb.append(field.getName() + " integer,");
                } else if ("double".equals(fieldName) || "float".equals(fieldName)) {
                    sb.append(field.getName() + " real,");
                }
            }
        }
        // Drops the trailing comma. With no mapped fields this is the comma after the _id column.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(");");
        return sb.toString();
    }

    /**
     * Synchronized on the DAO instance. Any Exception or Error is printed and turned into a null
     * return, so callers must check for null.
     */
    protected synchronized SQLiteDatabase getReadableDatabase() {
        try {
            return mHelper.getReadableDatabase(mHelper.getDbKey());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    protected synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return mHelper.getWritableDatabase(mHelper.getDbKey());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }
}
