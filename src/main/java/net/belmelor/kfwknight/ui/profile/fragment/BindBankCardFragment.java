/*
 * Collects a real name, card number, bank name and bank city, and binds them as the default
 * bank-card payout account. The bank list is fetched when the activity is created. The bank row
 * opens a string picker over that list, which reports the choice back through onStatus. The
 * address row opens a province/city/area picker. An account passed in the intent with all four
 * values present starts the form locked: the first button tap unlocks it, and later taps validate
 * and submit. Success returns RESULT_OK with need_refresh and finishes the activity.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.callback.StatusCallback;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import com.coding.base.dialog.BaseDialog;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.GetBankListBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.ui.dialog.AddressPicker;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class BindBankCardFragment extends BaseNetFragment<SimpleResultBean> implements StatusCallback {
    public static final String TITLE = "绑定银行卡";
    public static final String EXTRA_BANK_CARD = "key_bank_card";

    private EditText nameInput;
    private TextView bankText;
    private EditText cardInput;
    private TextView addressText;
    private Button submitButton;
    private AccountBean account;
    /**
     * Set in onCreate only when the id, name, address and bank are all non-empty. It is cleared by
     * the first button tap and never set again.
     */
    private boolean editing;
    private LinearLayout bankLayout;
    private LinearLayout addressLayout;
    /**
     * Stays null until a bank-list response carries a data object; even then the list inside may
     * be null or empty.
     */
    private List<String> bankNames;
    /**
     * Set when the bank row is tapped before the list has arrived, so that the load callback opens
     * the picker itself.
     */
    private boolean showBankPickerOnLoad;
    /**
     * Marks that a response with a data object arrived, even if its list was null or empty. A
     * response without a data object leaves it false.
     */
    private boolean bankNamesLoaded;
    /**
     * Index of the last bank picked, handed back to the picker so it opens on that entry; starts
     * at 0.
     */
    private int selectedBankIndex;
    private ProgressDialog progressDialog;

    /**
     * Checks the name, card, bank and then city, in that order, and toasts for the first empty
     * one. The text is not trimmed, so a field holding only spaces passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameInput.getText())) {
            ToastHelper.showDefault("请输入真实姓名");
            return false;
        }
        if (TextUtils.isEmpty(cardInput.getText())) {
            ToastHelper.showDefault("请输入卡号");
            return false;
        }
        if (TextUtils.isEmpty(bankText.getText())) {
            ToastHelper.showDefault("请选择银行");
            return false;
        }
        if (TextUtils.isEmpty(addressText.getText())) {
            ToastHelper.showDefault("请选择开户行城市");
            return false;
        }
        return true;
    }

    private void loadBankList() {
        ApiService.getBankList(new BaseResponseCallback<GetBankListBean>(getActivity()) {
            @Override
            protected void onSuccess(GetBankListBean response, String toastMsg) {
                GetBankListBean.DataEntity dataEntity = response.getData();
                // Returning here leaves bankNamesLoaded false, so later taps on the bank row only
                // set the pending flag again.
                if (dataEntity == null) return;
                bankNames = dataEntity.getData();
                bankNamesLoaded = true;
                // Covers a tap that came before the list: an empty or null list gives the failure
                // toast instead of an empty picker.
                if (showBankPickerOnLoad) {
                    if (bankNames == null || bankNames.size() == 0) {
                        ToastHelper.showDefault("获取银行列表失败");
                    } else {
                        showBankPicker();
                    }
                }
            }
        });
    }

    private void submit() {
        if (!validateInput()) {
            return;
        }
        String name = nameInput.getText().toString();
        String id = cardInput.getText().toString();
        String khh = bankText.getText().toString();
        String addresses = addressText.getText().toString();
        // All four values must match the passed account, and it must already be the default, for
        // the screen to close without a request. The address is compared against the comma-joined
        // string that showAddressPicker builds.
        if (account != null && name.equals(account.getName()) && id.equals(account.getId()) && khh.equals(account.getKhh()) && addresses.equals(account.getAddress()) && account.isAccount_default()) {
            ToastHelper.showDefault("账户无变化，无需重复设置");
            getActivity().finish();
        } else {
            // Sends the constant 3 together with the bank name and the address; the response is
            // handled through httpTask.
            ApiService.bindAccount(id, name, 3, khh, addresses, httpTask);
        }
    }

    private void updateEditState() {
        boolean isEditing = editing;
        cardInput.setTextColor(ResourceUtils.getColor(isEditing ? R.color.qf_gray_8a : R.color.qf_text_black_49));
        nameInput.setTextColor(ResourceUtils.getColor(R.color.qf_gray_8a));
        cardInput.setEnabled(!isEditing);
        nameInput.setEnabled(false);
        submitButton.setText(isEditing ? "修改账户" : "设为默认收款方式");
        // With the row listeners removed while locked, the bank and city cannot be changed until
        // the form is unlocked.
        bankLayout.setOnClickListener(isEditing ? null : this);
        addressLayout.setOnClickListener(isEditing ? null : this);
    }

    private void showAddressPicker() {
        new AddressPicker.AddressDialog(getActivity())
                .setTitle("请选择")
                .setOnAddressSelectedListener(new AddressPicker.AddressDialogListener() {
                    @Override
                    public void onClose(BaseDialog view) {
                    }

                    @Override
                    public void onAddressSelected(BaseDialog view, String province, String city, String area) {
                        // The stored address is the province and city, plus the area when present,
                        // joined by commas: an empty area gives "P,C" and a non-empty one gives
                        // "P,C,A".
                        String addressStr = province + "," + city;
                        if (!TextUtils.isEmpty(area)) {
                            addressStr += ("," + area);
                        }
                        addressText.setText(addressStr);
                    }
                }).show();
    }

    private void showBankPicker() {
        // Passes the remembered index so the picker starts on the previous choice; the selection
        // comes back through onStatus.
        DialogUtils.showStringListPicker(getActivity(), bankNames, selectedBankIndex, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_bank_card;
    }

    @Override
    protected void bindViews(View view) {
        nameInput = view.findViewById(R.id.et_name);
        bankText = view.findViewById(R.id.tv_bank);
        cardInput = view.findViewById(R.id.et_id);
        addressText = view.findViewById(R.id.tv_addresses);
        submitButton = view.findViewById(R.id.btn_submit);
        bankLayout = view.findViewById(R.id.ll_bank);
        addressLayout = view.findViewById(R.id.ll_addresses);
        nameInput.setText(SharedPrefsUtils.getString("name"));
        if (account != null) {
            cardInput.setText(account.getId());
            bankText.setText(account.getKhh());
            addressText.setText(account.getAddress());
            if (!TextUtils.isEmpty(account.getName())) {
                nameInput.setText(account.getName());
            }
        }
        updateEditState();
        // The submit listener is attached after the fields are filled and the edit state is
        // applied.
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onBeforeRequest() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    protected void onRequestFailed() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void onStatus(int type, String status) {
        // The picker reports the chosen position as type and the bank name as status.
        selectedBankIndex = type;
        bankText.setText(status);
    }

    @Override
    protected void onRequestStart() {
        super.onRequestStart();
        progressDialog = DialogUtils.showLoading(getActivity());
    }

    @Override
    protected String getTaskName() {
        return "绑定银行卡";
    }

    @Override
    protected Class<SimpleResultBean> getResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is requested once each time the activity is created, not on a tap, so a tap can
        // usually use it directly.
        loadBankList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            SoftInputUtils.hideSoftInputView(v);
            // The first tap on an existing account only unlocks it for editing
            if (editing) {
                editing = false;
                updateEditState();
            } else {
                submit();
            }
        } else if (id == R.id.ll_addresses) {
            showAddressPicker();
        } else if (id == R.id.ll_bank) {
            // Three cases: loaded and non-empty opens the picker; loaded but empty toasts; not yet
            // loaded defers to the load callback.
            if (bankNamesLoaded) {
                if (bankNames == null || bankNames.size() == 0) {
                    ToastHelper.showDefault("获取银行列表失败");
                    return;
                }
                showBankPicker();
            } else {
                // Bank list not loaded yet: open the picker once it arrives
                showBankPickerOnLoad = true;
            }
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getActivity().getIntent().getParcelableExtra(EXTRA_BANK_CARD);
        // All four values must be non-empty to start locked. For example, an account with a card
        // number but no bank name starts unlocked.
        editing = account != null && !TextUtils.isEmpty(account.getId()) && !TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(account.getAddress()) && !TextUtils.isEmpty(account.getKhh());
    }

    @Override
    protected void onRequestSuccess(SimpleResultBean data, String toastMsg) {
        ToastHelper.showDefault("绑定成功");
        Intent resultData = new Intent();
        resultData.putExtra("need_refresh", true);
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }
}
