/*
 * Stand-in for LiteOrm's LApplication: an application that hands out its database.
 */
package com.monch.lbase.orm.application;

import com.monch.lbase.orm.db.DataBase;

public interface LApplication {
    DataBase db();
}
