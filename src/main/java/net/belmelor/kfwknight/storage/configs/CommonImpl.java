/*
 * Implements Common by creating each KeyValueSerializable on first request and caching it in a
 * field, so later calls return the same object. All three entries share the same first constructor
 * argument, use their own method name as the key, and pass null as the default.
 */
package net.belmelor.kfwknight.storage.configs;

import com.selveno.map.v2.bean.LocationPoint;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CommonImpl implements Common {
    /**
     * Each field stays null until its getter first runs.
     */
    private KeyValueSerializable<Map<String, LocationPoint>> _historyAddress;
    private KeyValueSerializable<HashMap<String, String>> _onlineRecord;
    private KeyValueSerializable<HashSet<String>> _notificationReadRecord;

    @Override
    public KeyValueSerializable<Map<String, LocationPoint>> historyAddress() {
        if (_historyAddress == null) {
            _historyAddress = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "historyAddress", null);
        }
        return _historyAddress;
    }

    @Override
    public KeyValueSerializable<HashMap<String, String>> onlineRecord() {
        if (_onlineRecord == null) {
            _onlineRecord = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "onlineRecord", null);
        }
        return _onlineRecord;
    }

    @Override
    public KeyValueSerializable<HashSet<String>> notificationReadRecord() {
        if (_notificationReadRecord == null) {
            _notificationReadRecord = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "notificationReadRecord", null);
        }
        return _notificationReadRecord;
    }
}
