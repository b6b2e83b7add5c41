package net.belmelor.kfwknight.storage.configs;

import com.selveno.map.v2.bean.LocationPoint;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

/**
 * Each holder is made once, on the first call, with the shared first argument. The key is the
 * method name and the default is null, since DebugSettings declares no @DefaultValue.
 */
public class DebugSettingsImpl implements DebugSettings {

    private KeyValueString _debugHost;

    private KeyValueSerializable<LocationPoint> _debugLocation;

    private KeyValueString _historyData;

    @Override
    public KeyValueString debugHost() {
        if (_debugHost == null) {
            _debugHost = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7",
                    "debugHost", null);
        }
        return _debugHost;
    }

    @Override
    public KeyValueSerializable<LocationPoint> debugLocation() {
        if (_debugLocation == null) {
            _debugLocation = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7",
                    "debugLocation", null);
        }
        return _debugLocation;
    }

    @Override
    public KeyValueString historyData() {
        if (_historyData == null) {
            _historyData = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7",
                    "historyData", null);
        }
        return _historyData;
    }
}
