/*
 * Stand-in for LiteOrm's DataBase: objects kept in SQLite, one table per class.
 */
package com.monch.lbase.orm.db;

import java.util.ArrayList;

public interface DataBase {
    <T> ArrayList<T> queryAll(Class<T> claxx);
}
