package net.belmelor.kfwknight.storage.configs;

import com.selveno.map.v2.bean.LocationPoint;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

/**
 * Stored host string, location and history string. None of them declares a @DefaultValue.
 */
public interface DebugSettings {
    KeyValueString debugHost();

    KeyValueSerializable<LocationPoint> debugLocation();

    KeyValueString historyData();
}
