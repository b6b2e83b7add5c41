/*
 * Provides the order settings as stored key-value entries, with one getter per setting that
 * creates its entry on the first call and returns the same object afterwards. Every entry gets the
 * same first constructor argument string and the setting name as its second argument. Its third
 * argument is null, false or true depending on the entry. Callers read and write through the
 * returned KeyValueBoolean or KeyValueSerializable rather than through this class. No entry exists
 * until its getter runs, and nothing here ties one setting to another.
 */
package net.belmelor.kfwknight.storage.configs;

import com.kunminx.architecture.data.config.keyvalue.KeyValueBoolean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;

import java.util.HashMap;

/**
* 魔板代码
**/
public class OrderSettingsImpl implements OrderSettings {

    /**
     * Each field caches one entry and stays null until its getter first runs; after that the
     * getter returns this same instance, so repeated calls on one OrderSettingsImpl share it.
     */
    private KeyValueBoolean _alongWayOrderEnable;
    private KeyValueBoolean _autoBuyInsurance;
    private KeyValueBoolean _isOutAppPopMode;
    private KeyValueBoolean _isSlideRushOrder;
    private KeyValueBoolean _newOrderAlertEnable;
    private KeyValueBoolean _newOrderBackToTopEnable;
    private KeyValueBoolean _newOrderPopEnable;
    private KeyValueBoolean _newOrderVibrationEnable;
    private KeyValueBoolean _notShowAppointmentOrder;
    private KeyValueBoolean _rushSecondPopEnable;
    private KeyValueBoolean _screenAlwaysOn;
    /**
     * The only entry that is not a boolean: a map from string to string held through
     * KeyValueSerializable, with the same first argument and a null third argument.
     */
    private KeyValueSerializable<HashMap<String, String>> _trackRecord;


    @Override
    public KeyValueBoolean alongWayOrderEnable() {
        // The null check means the entry is built once per instance; a second call skips
        // construction and returns the cached entry.
        if (_alongWayOrderEnable == null) {
            // The third argument is null here, as for isSlideRushOrder, screenAlwaysOn and
            // trackRecord, unlike the entries built with an explicit false or true.
            _alongWayOrderEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "alongWayOrderEnable",  null);
        }
        return _alongWayOrderEnable;
    }
    @Override
    public KeyValueBoolean autoBuyInsurance() {
        if (_autoBuyInsurance == null) {
            _autoBuyInsurance = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "autoBuyInsurance",  false);
        }
        return _autoBuyInsurance;
    }
    @Override
    public KeyValueBoolean isOutAppPopMode() {
        if (_isOutAppPopMode == null) {
            _isOutAppPopMode = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "isOutAppPopMode",  false);
        }
        return _isOutAppPopMode;
    }
    @Override
    public KeyValueBoolean isSlideRushOrder() {
        if (_isSlideRushOrder == null) {
            _isSlideRushOrder = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "isSlideRushOrder",  null);
        }
        return _isSlideRushOrder;
    }
    @Override
    public KeyValueBoolean newOrderAlertEnable() {
        if (_newOrderAlertEnable == null) {
            // newOrderAlertEnable, newOrderPopEnable, newOrderVibrationEnable and
            // rushSecondPopEnable are the entries built with true as the third argument; the rest
            // pass false or null.
            _newOrderAlertEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "newOrderAlertEnable",  true);
        }
        return _newOrderAlertEnable;
    }
    @Override
    public KeyValueBoolean newOrderBackToTopEnable() {
        if (_newOrderBackToTopEnable == null) {
            _newOrderBackToTopEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "newOrderBackToTopEnable",  false);
        }
        return _newOrderBackToTopEnable;
    }
    @Override
    public KeyValueBoolean newOrderPopEnable() {
        if (_newOrderPopEnable == null) {
            _newOrderPopEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "newOrderPopEnable",  true);
        }
        return _newOrderPopEnable;
    }
    @Override
    public KeyValueBoolean newOrderVibrationEnable() {
        if (_newOrderVibrationEnable == null) {
            _newOrderVibrationEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "newOrderVibrationEnable",  true);
        }
        return _newOrderVibrationEnable;
    }
    @Override
    public KeyValueBoolean notShowAppointmentOrder() {
        if (_notShowAppointmentOrder == null) {
            _notShowAppointmentOrder = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "notShowAppointmentOrder",  false);
        }
        return _notShowAppointmentOrder;
    }
    @Override
    public KeyValueBoolean rushSecondPopEnable() {
        if (_rushSecondPopEnable == null) {
            _rushSecondPopEnable = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "rushSecondPopEnable",  true);
        }
        return _rushSecondPopEnable;
    }
    @Override
    public KeyValueBoolean screenAlwaysOn() {
        if (_screenAlwaysOn == null) {
            _screenAlwaysOn = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "screenAlwaysOn",  null);
        }
        return _screenAlwaysOn;
    }
    @Override
    public KeyValueSerializable<HashMap<String, String>> trackRecord() {
        if (_trackRecord == null) {
            _trackRecord = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "trackRecord",  null);
        }
        return _trackRecord;
    }
}
