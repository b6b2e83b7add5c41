/*
 * Implements Configs by creating each key-value entry on its first request and keeping it in a
 * field, so every later call returns the same object. Each entry is built from three parts: a
 * first argument shared by every entry here and in CommonImpl, a key equal to the method name, and
 * a default. The default is null unless Configs declares a @DefaultValue, which is mirrored here.
 */
package net.belmelor.kfwknight.storage.configs;

import com.kunminx.architecture.data.config.keyvalue.KeyValueBoolean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueInteger;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

import java.util.Map;

import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.storage.SortFilterLocOptions;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

public class ConfigsImpl implements Configs {
    /**
     * Cache fields. Each is null until its getter first runs, and from then on holds the single
     * entry that the getter returns.
     */
    private KeyValueString _loginDate;
    private KeyValueString _launchTime;
    private KeyValueInteger _count;
    private KeyValueString _lastLoginPhone;
    private KeyValueBoolean _isLogin;
    private KeyValueBoolean _first;
    private KeyValueBoolean _agreePrivacy;
    private KeyValueString _userHeadAssetsPath;
    private KeyValueSerializable<UserInfo> _userInfo;
    private KeyValueInteger _detailNavType;
    private KeyValueBoolean _dispatchDialog;
    private KeyValueBoolean _personaliseSelect;
    private KeyValueSerializable<SortFilterLocOptions> _sortFilterOptions;
    private KeyValueSerializable<SortItem> _deliveringSortOptions;
    private KeyValueSerializable<SortItem> _unFetchSortOptions;
    private KeyValueSerializable<Map<String, Long>> _startWorkAgreementDate;
    private KeyValueSerializable<Map<String, Long>> _faceDetectionDate;
    private KeyValueBoolean _hasRequestNotificationPermission;

    @Override
    public KeyValueString loginDate() {
        // Lazy creation: the first call builds the entry and later calls skip this branch, so two
        // calls to loginDate() return the same KeyValueString.
        if (_loginDate == null) {
            _loginDate = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7", "loginDate", null);
        }
        return _loginDate;
    }

    @Override
    public KeyValueString launchTime() {
        if (_launchTime == null) {
            _launchTime = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7", "launchTime", null);
        }
        return _launchTime;
    }

    @Override
    public KeyValueInteger count() {
        if (_count == null) {
            // The default is null, because Configs puts no @DefaultValue on count.
            _count = new KeyValueInteger("d0bd86e58cd87d9edbe5d00ade902de7", "count", null);
        }
        return _count;
    }

    @Override
    public KeyValueString lastLoginPhone() {
        if (_lastLoginPhone == null) {
            _lastLoginPhone = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7", "lastLoginPhone", null);
        }
        return _lastLoginPhone;
    }

    @Override
    public KeyValueBoolean isLogin() {
        if (_isLogin == null) {
            _isLogin = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "isLogin", null);
        }
        return _isLogin;
    }

    @Override
    public KeyValueBoolean first() {
        if (_first == null) {
            // The default is true, matching @DefaultValue(booleanValue = true) on Configs.first.
            _first = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "first", true);
        }
        return _first;
    }

    @Override
    public KeyValueBoolean agreePrivacy() {
        if (_agreePrivacy == null) {
            _agreePrivacy = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "agreePrivacy", null);
        }
        return _agreePrivacy;
    }

    @Override
    public KeyValueString userHeadAssetsPath() {
        if (_userHeadAssetsPath == null) {
            _userHeadAssetsPath = new KeyValueString("d0bd86e58cd87d9edbe5d00ade902de7", "userHeadAssetsPath", null);
        }
        return _userHeadAssetsPath;
    }

    @Override
    public KeyValueSerializable<UserInfo> userInfo() {
        if (_userInfo == null) {
            // Serialized entry for a whole UserInfo object, with null as its default.
            _userInfo = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "userInfo", null);
        }
        return _userInfo;
    }

    @Override
    public KeyValueInteger detailNavType() {
        if (_detailNavType == null) {
            // The default is 0, the same value named in the @DefaultValue that Configs declares
            // for detailNavType.
            _detailNavType = new KeyValueInteger("d0bd86e58cd87d9edbe5d00ade902de7", "detailNavType", 0);
        }
        return _detailNavType;
    }

    @Override
    public KeyValueBoolean dispatchDialog() {
        if (_dispatchDialog == null) {
            _dispatchDialog = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "dispatchDialog", null);
        }
        return _dispatchDialog;
    }

    @Override
    public KeyValueBoolean personaliseSelect() {
        if (_personaliseSelect == null) {
            // The default is true, matching Configs.personaliseSelect.
            _personaliseSelect = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "personaliseSelect", true);
        }
        return _personaliseSelect;
    }

    @Override
    public KeyValueSerializable<SortFilterLocOptions> sortFilterOptions() {
        if (_sortFilterOptions == null) {
            _sortFilterOptions = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "sortFilterOptions", null);
        }
        return _sortFilterOptions;
    }

    @Override
    public KeyValueSerializable<SortItem> deliveringSortOptions() {
        if (_deliveringSortOptions == null) {
            // deliveringSortOptions and unFetchSortOptions use separate keys, so each SortItem is
            // stored on its own.
            _deliveringSortOptions = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "deliveringSortOptions", null);
        }
        return _deliveringSortOptions;
    }

    @Override
    public KeyValueSerializable<SortItem> unFetchSortOptions() {
        if (_unFetchSortOptions == null) {
            _unFetchSortOptions = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "unFetchSortOptions", null);
        }
        return _unFetchSortOptions;
    }

    @Override
    public KeyValueSerializable<Map<String, Long>> startWorkAgreementDate() {
        if (_startWorkAgreementDate == null) {
            // Map-valued entries such as this one and faceDetectionDate are stored whole, as one
            // serialized value under a single key.
            _startWorkAgreementDate = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "startWorkAgreementDate", null);
        }
        return _startWorkAgreementDate;
    }

    @Override
    public KeyValueSerializable<Map<String, Long>> faceDetectionDate() {
        if (_faceDetectionDate == null) {
            _faceDetectionDate = new KeyValueSerializable<>("d0bd86e58cd87d9edbe5d00ade902de7", "faceDetectionDate", null);
        }
        return _faceDetectionDate;
    }

    @Override
    public KeyValueBoolean hasRequestNotificationPermission() {
        if (_hasRequestNotificationPermission == null) {
            // The default is null, as for every Boolean entry here except first and
            // personaliseSelect.
            _hasRequestNotificationPermission = new KeyValueBoolean("d0bd86e58cd87d9edbe5d00ade902de7", "hasRequestNotificationPermission", null);
        }
        return _hasRequestNotificationPermission;
    }
}
