/*
 * Shows a screen of checkbox settings for either a courier or a merchant, chosen by the int that
 * newInstance stores in the arguments. onCreate reads that int and inflates one of two preference
 * XML screens. onActivityCreated makes this fragment the change listener of each top-level
 * preference, then fills the checkboxes in one of two ways. For a courier they come from local
 * storage; for a merchant the config is fetched from the server and written into both the
 * checkboxes and local storage. Stored values are keyed by the saved "mobile" string followed by
 * the preference key, so each account keeps its own settings. For merchants, the hosting code can
 * call isSettingChanged and saveSettings to push the two flags back to the server.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.MerchantConfigBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiRequests;
import net.belmelor.kfwknight.net.HttpCallback;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class AdvanceSettingFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    private static final String ARG_SPECIAL = "special";
    public static final int TYPE_COURIER = 0;
    public static final int TYPE_MERCHANT = 1;
    /**
     * Last config received from the server. It stays null until loadMerchantConfig succeeds with a
     * non-null payload, and while it is null isSettingChanged reports no change.
     */
    private MerchantConfigBean.MerchantConfig merchantConfig;
    /**
     * Set in onCreate: 1 means merchant (see isMerchant), anything else is treated as courier.
     */
    private int type;

    /**
     * Walks only the top-level preferences of the screen and restores each checkbox from its
     * account-scoped key, falling back to the default when nothing is stored; entries that are not
     * checkboxes are left alone.
     */
    private void loadCourierPrefs() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference != null) {
                String key = preference.getKey();
                // Account-scoped key: a stored mobile value "m" with preference key "k" gives
                // "mk"; onPreferenceChange and applyMerchantConfig write with the same scheme.
                String accountKey = SharedPrefsUtils.getString("mobile") + key;
                if (preference instanceof CheckBoxPreference) {
                    // These two options are on by default, all others off
                    boolean defaultChecked = getString(R.string.auto_show_order_detail_to_grab).equals(key)
                            || getString(R.string.vibrate).equals(key);
                    ((CheckBoxPreference) preference).setChecked(SharedPrefsUtils.getBooleanWithDefault(accountKey, defaultChecked));
                }
            }
        }
    }

    /**
     * Shows a loading dialog when the request starts and dismisses it before any result is handled
     * or on failure. On success the config is kept in merchantConfig and applied to the screen; a
     * null data payload leaves the screen unchanged.
     */
    private void loadMerchantConfig() {
        ApiRequests.getMerchantConfig(new HttpCallback<MerchantConfigBean>(getActivity()) {
            private ProgressDialog progressDialog;

            @Override
            protected void onHttpStart() {
                this.progressDialog = DialogUtils.showLoading(AdvanceSettingFragment.this.getActivity());
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(this.progressDialog);
            }

            @Override
            protected void onSuccess(MerchantConfigBean result, String message) {
                AdvanceSettingFragment.this.merchantConfig = result.getData();
                if (AdvanceSettingFragment.this.merchantConfig == null) {
                    return;
                }
                AdvanceSettingFragment.this.applyMerchantConfig(AdvanceSettingFragment.this.merchantConfig);
            }

            @Override
            protected void onFailure() {
                DialogUtils.dismissDialog(this.progressDialog);
            }
        });
    }

    /**
     * Handles just two keys; every other preference hits continue before the cast, so only these
     * two must be CheckBoxPreference. Each is checked only when its server flag equals exactly 1,
     * so a flag of 0 or 2 leaves it unchecked. The state is also written under the account-scoped
     * key so later local reads match the server.
     */
    private void applyMerchantConfig(MerchantConfigBean.MerchantConfig config) {
        int size = getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < size; i++) {
            boolean checked = false;
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference != null) {
                if (getString(R.string.use_online_agency_money).equals(preference.getKey())) {
                    if (config.getDs_flag() == 1) {
                        checked = true;
                    }
                } else if (!getString(R.string.not_show_finish_code_dialog).equals(preference.getKey())) {
                    continue;
                } else if (config.getFcode_flag() == 1) {
                    checked = true;
                }
                ((CheckBoxPreference) preference).setChecked(checked);
                SharedPrefsUtils.putBoolean(SharedPrefsUtils.getString("mobile") + preference.getKey(), checked);
            }
        }
    }

    public static AdvanceSettingFragment newInstance(int type) {
        AdvanceSettingFragment fragment = new AdvanceSettingFragment();
        Bundle args = new Bundle();
        // Stored under the same "special" key that onCreate reads back.
        args.putInt("special", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false for couriers or before a config has loaded. Otherwise it maps each local
     * boolean to 1 or 0 and compares it with the server flag, checking ds first. Example: server
     * ds_flag 1 and a stored false give 0, a mismatch, so it returns true without looking at the
     * fcode flag.
     */
    public boolean isSettingChanged() {
        boolean changed = false;
        if (!isMerchant() || this.merchantConfig == null) {
            return false;
        }
        int ds_flag;
        int fcode_flag;
        int settingDS = SharedPrefsUtils.getBoolean(getString(R.string.use_online_agency_money)) ? 1 : 0;
        if (this.merchantConfig.getDs_flag() != settingDS) {
            ds_flag = 1;
        } else {
            ds_flag = 0;
        }
        if (ds_flag != 0) {
            return true;
        }
        if (SharedPrefsUtils.getBoolean(getString(R.string.not_show_finish_code_dialog))) {
            fcode_flag = 1;
        } else {
            fcode_flag = 0;
        }
        if (this.merchantConfig.getFcode_flag() != fcode_flag) {
            changed = true;
        }
        return changed;
    }

    public void saveSettings() {
        // Sends both local booleans as 1 or 0. On success it finishes the host activity, so it
        // needs the fragment to still be attached when the response arrives.
        ApiRequests.updateMerchantConfig(SharedPrefsUtils.getBoolean(getString(R.string.use_online_agency_money)) ? 1 : 0, SharedPrefsUtils.getBoolean(getString(R.string.not_show_finish_code_dialog)) ? 1 : 0, new HttpCallback<SimpleResultBean>(getActivity()) {
            private ProgressDialog progressDialog;

            @Override
            protected void onHttpStart() {
                this.progressDialog = DialogUtils.showLoadingWithMessage(AdvanceSettingFragment.this.getActivity(), "正在修改设置...");
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(this.progressDialog);
            }

            @Override
            protected void onSuccess(SimpleResultBean result, String message) {
                ToastHelper.showDefault("");
                AdvanceSettingFragment.this.getActivity().finish();
            }

            @Override
            protected void onFailure() {
                DialogUtils.dismissDialog(this.progressDialog);
            }
        });
    }

    private boolean isMerchant() {
        return this.type == 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached before the values are loaded, so that any toggle the user makes
        // afterwards is written to storage.
        PreferenceGroup screen = getPreferenceScreen();
        int size = screen.getPreferenceCount();
        for (int i = 0; i < size; i++) {
            screen.getPreference(i).setOnPreferenceChangeListener(this);
        }
        if (isMerchant()) {
            loadMerchantConfig();
        } else {
            loadCourierPrefs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fragment falls back to the courier screen.
        this.type = args == null ? 0 : args.getInt("special");
        addPreferencesFromResource(isMerchant() ? R.xml.advance_setting_merchant : R.xml.advance_setting_courier);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            SharedPrefsUtils.putBoolean(SharedPrefsUtils.getString("mobile") + preference.getKey(), (Boolean) newValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            ListView list = (ListView) view.findViewById(android.R.id.list);
            if (list != null) {
                // Clears the default padding around the preference list.
                list.setPadding(0, 0, 0, 0);
            }
        }
    }
}
