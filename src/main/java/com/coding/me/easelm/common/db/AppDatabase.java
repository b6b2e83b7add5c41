/*
 * Declares the Room database over four entity tables, registers Converters for column types and
 * exposes one DAO accessor per entity; Room's generated subclass supplies the bodies.
 */
package com.coding.me.easelm.common.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.coding.me.easelm.common.db.converter.Converters;
import com.coding.me.easelm.common.db.dao.AppKeyDao;
import com.coding.me.easelm.common.db.dao.EmUserDao;
import com.coding.me.easelm.common.db.dao.InviteMessageDao;
import com.coding.me.easelm.common.db.dao.MsgTypeDao;
import com.coding.me.easelm.common.db.entity.AppKeyEntity;
import com.coding.me.easelm.common.db.entity.EmUserEntity;
import com.coding.me.easelm.common.db.entity.InviteMessage;
import com.coding.me.easelm.common.db.entity.MsgTypeManageEntity;

@TypeConverters({Converters.class})
@Database(entities = {EmUserEntity.class, InviteMessage.class, MsgTypeManageEntity.class, AppKeyEntity.class}, version = 17, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract EmUserDao getUserDao();
    public abstract InviteMessageDao getInviteMessageDao();
    public abstract AppKeyDao getAppKeyDao();

    public abstract MsgTypeDao getMsgTypeDao();
}
