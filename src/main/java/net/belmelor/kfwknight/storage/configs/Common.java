/*
 * Declares three entries, each stored as one serialized value: a map from strings to
 * LocationPoint, a string-to-string HashMap and a HashSet of strings. CommonImpl supplies them.
 */
package net.belmelor.kfwknight.storage.configs;

import com.selveno.map.v2.bean.LocationPoint;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public interface Common {

    KeyValueSerializable<Map<String,LocationPoint>> historyAddress();

    KeyValueSerializable<HashMap<String, String>> onlineRecord();

    KeyValueSerializable<HashSet<String>> notificationReadRecord();
}
