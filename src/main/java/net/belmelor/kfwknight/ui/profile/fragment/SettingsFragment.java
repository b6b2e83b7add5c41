/*
 * Shows an advanced-settings preference screen in either courier or merchant mode, picked by an
 * int argument that newInstance stores in the fragment's arguments. Each top-level preference
 * saves its new value to PrefUtil under a key made of the stored "mobile" string plus the
 * preference key. In merchant mode, the checkboxes are filled from a server config fetched once
 * the activity exists. The host can then ask whether the stored flags differ from that config and
 * post them back. Courier mode only reads locally stored values, with per-key defaults.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListView;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.MerchantConfigBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

	/**
	 * Bundle key under which newInstance stores the mode.
	 */
	private static final String SPECIAL = "special";
	public static final int SPECIAL_COURIER = 0;
	public static final int SPECIAL_MERCHANT = 1;

	/**
	 * Holds SPECIAL_COURIER or SPECIAL_MERCHANT; any other value is treated as courier by
	 * isMerchantSettings.
	 */
	private int special;
	/**
	 * Stays null until a fetch succeeds with non-null data, and while null isMerchantConfigChanged
	 * reports false.
	 */
	private MerchantConfigBean.MerchantConfig merchantConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// With no arguments, as when the fragment is built without newInstance, the courier layout
		// is used.
		special = arguments == null ? SPECIAL_COURIER : arguments.getInt(SPECIAL);
		addPreferencesFromResource(isMerchantSettings() ? R.xml.advance_setting_merchant : R.xml.advance_setting_courier);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (view != null) {
			ListView lv = (ListView) view.findViewById(android.R.id.list);
			if (lv != null) {
				lv.setPadding(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		// Only direct children of the screen get the listener, so preferences nested inside a
		// category would not be saved by onPreferenceChange.
		int preferenceCount = preferenceScreen.getPreferenceCount();
		for (int i = 0; i < preferenceCount; i++) {
			preferenceScreen.getPreference(i).setOnPreferenceChangeListener(this);
		}
		// Listeners are attached first, so the setChecked calls below go through the same screen
		// whose changes are saved.
		if (isMerchantSettings()) {
			getMerchantConfig();
		} else {
			setCourierPreferenceDefaultValues();
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		try {
			// A non-Boolean value throws ClassCastException, which is only printed; returning true
			// still lets the preference accept the change.
			PrefUtil.applyBoolean(PrefUtil.getString("mobile") + preference.getKey(), (Boolean) newValue);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean isMerchantSettings() {
		return special == SPECIAL_MERCHANT;
	}

	private void getMerchantConfig() {
		// The progress dialog opens when the request starts and is dismissed either on failure or
		// before the result is handled.
		NetApi.getMerchantConfig(new BaseHttpListener<MerchantConfigBean>(getActivity()) {
			private ProgressDialog progressDialog;

			@Override
			protected void onSuccess(MerchantConfigBean response, String rawJsonResponse) {
				merchantConfig = response.getData();
				if (merchantConfig != null) {
					setMerchantPreferenceDefaultValues(merchantConfig);
				}
			}

			@Override
			protected void onHttpStart() {
				progressDialog = DialogHelper.showProgressDialog(getActivity());
			}

			@Override
			protected void onFailure() {
				DialogHelper.dismiss(progressDialog);
			}

			@Override
			protected void onBeforeHandleResult() {
				DialogHelper.dismiss(progressDialog);
			}

			@Override
			protected String getHttpTaskName() {
				return "merchant/config - 获取商户高级设置状态";
			}
		});
	}

	private void setMerchantPreferenceDefaultValues(MerchantConfigBean.MerchantConfig merchantConfig) {
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = getPreferenceScreen().getPreference(i);
			if (preference != null) {
				boolean checked;
				// A flag of 1 means checked and any other value means unchecked, so ds_flag 1
				// checks the online-agency-money box. Keys other than these two hit continue and
				// stay untouched; the cast below assumes both are checkboxes.
				if (getString(R.string.use_online_agency_money).equals(preference.getKey())) {
					checked = merchantConfig.getDs_flag() == 1;
				} else if (getString(R.string.not_show_finish_code_dialog).equals(preference.getKey())) {
					checked = merchantConfig.getFcode_flag() == 1;
				} else {
					continue;
				}
				((CheckBoxPreference) preference).setChecked(checked);
				// Writes the server value to per-user storage as well, so local storage starts out
				// matching the fetched config.
				PrefUtil.applyBoolean(PrefUtil.getString("mobile") + preference.getKey(), checked);
			}
		}
	}

	private void setCourierPreferenceDefaultValues() {
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = getPreferenceScreen().getPreference(i);
			if (preference != null) {
				String key = preference.getKey();
				String userSpecialKey = PrefUtil.getString("mobile") + key;
				if (preference instanceof CheckBoxPreference) {
					// When nothing is stored yet, only these two keys default to checked; every
					// other checkbox defaults to unchecked.
					boolean defaultValue = getString(R.string.auto_show_order_detail_to_grab).equals(key)
							|| getString(R.string.vibrate).equals(key);
					((CheckBoxPreference) preference).setChecked(PrefUtil.getBoolean(userSpecialKey, defaultValue));
				}
			}
		}
	}

	public static SettingsFragment newInstance(int special) {
		SettingsFragment f = new SettingsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(SPECIAL, special);
		f.setArguments(arguments);
		return f;
	}

	public void sendMerchantConfig() {
		int ds_flag;
		// Converts the stored boolean to the 1/0 form that the config request carries.
		if (PrefUtil.getBoolean(getString(R.string.use_online_agency_money))) {
			ds_flag = 1;
		} else {
			ds_flag = 0;
		}
		NetApi.postMerchantConfig(ds_flag, PrefUtil.getBoolean(getString(R.string.not_show_finish_code_dialog)) ? 1 : 0, new BaseHttpListener<SimpleResultBean>(getActivity()) {
			private ProgressDialog progressDialog;

			@Override
			protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {
				Tips.tipShort("设置成功");
				// Closing the hosting activity only after the server accepts means a failed post
				// leaves the user on the screen.
				getActivity().finish();
			}

			@Override
			protected void onHttpStart() {
				progressDialog = DialogHelper.showProgressDialog(getActivity(), "正在修改设置...");
			}

			@Override
			protected void onFailure() {
				DialogHelper.dismiss(progressDialog);
			}

			@Override
			protected void onBeforeHandleResult() {
				DialogHelper.dismiss(progressDialog);
			}

			@Override
			protected String getHttpTaskName() {
				return "merchant/config - 设置商户高级设置状态";
			}
		});
	}

	/**
	 * Returns true when either flag differs. For example, server ds_flag 1 with a stored false
	 * gives newDs_flag 0, so the result is true. Courier mode, or a config that never loaded,
	 * gives false.
	 */
	public boolean isMerchantConfigChanged() {
		boolean changed = true;
		if (isMerchantSettings() && merchantConfig != null) {
			int newDs_flag;
			if (PrefUtil.getBoolean(getString(R.string.use_online_agency_money))) {
				newDs_flag = 1;
			} else {
				newDs_flag = 0;
			}
			if (merchantConfig.getDs_flag() != newDs_flag) {
				changed = true;
			} else {
				int newFcodeFlag = PrefUtil.getBoolean(getString(R.string.not_show_finish_code_dialog)) ? 1 : 0;
				changed = merchantConfig.getFcode_flag() != newFcodeFlag;
			}
		} else {
			changed = false;
		}
		return changed;
	}
}
