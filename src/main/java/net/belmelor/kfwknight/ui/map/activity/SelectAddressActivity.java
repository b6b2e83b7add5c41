/*
 * The receiver's place lives in lat, lng, addr and addrName. These are first filled from the send
 * extras, then replaced either by a search result in onActivityResult or by a tapped history row
 * in chooseHistory; each path clears the other's chosen object, so at most one of key_poi_info and
 * key_chosen_history_address is set. city and district come from the extras or, when city is
 * empty, from the last known location. Location and contacts access go through
 * SelectAddressActivityPermissionsDispatcher, which needs onRequestPermissionsResult forwarded to
 * it. confirm checks the place and phone before returning everything.
 */
package net.belmelor.kfwknight.ui.map.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import db.order.OrderRepository;
import model.AddressItem;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.map.adapter.AddressAdapter;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;

import permissions.dispatcher.PermissionRequest;

/**
 * 收货地址选择 (v1): the receiver's place (searched, or one of the history addresses), house number
 * and phone. Opened with the AddrIntentKey send extras of the current receiver; answers RESULT_OK
 * with lat, lon, addr, addr_name, addr_complement, phone and the chosen key_poi_info or
 * key_chosen_history_address, plus the located key_selected_city / key_selected_district.
 */
public class SelectAddressActivity extends BaseActivity implements AddrIntentKey {

    /**
     * Tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 0x21;
    private static final int REQUEST_CONTACT = 0x22;

    private TextView addrView;
    private EditText detailEdit, phoneEdit;
    private List<AddressItem> historyList;

    /**
     * 0 when an extra is absent; confirm treats a lat or lng of 0 or less as no place chosen.
     */
    private double lat, lng;
    private String addr, addrName, city, district;
    private PoiInfo chosenPoi;
    private AddressItem chosenHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        Intent intent = getIntent();
        lat = intent.getDoubleExtra(lat_send, 0);
        lng = intent.getDoubleExtra(lng_send, 0);
        addr = intent.getStringExtra(addr_send);
        addrName = intent.getStringExtra(addr_name_send);
        city = intent.getStringExtra(city_send);
        district = intent.getStringExtra(dist_send);

        addrView = findViewById(R.id.tv_addr);
        detailEdit = findViewById(R.id.et_addr_detail);
        phoneEdit = findViewById(R.id.et_phone);
        addrView.setText(addrName);
        detailEdit.setText(intent.getStringExtra(addr_detail_send));
        phoneEdit.setText(intent.getStringExtra(phone_send));
        setClickListeners(this, R.id.rl_back, R.id.tv_addr, R.id.tv_contacts, R.id.btn_confirm);

        ListView historyView = findViewById(R.id.lv_history);
        // A null list leaves the history view without an adapter, so only search can set the
        // place.
        historyList = OrderRepository.getInstance().getOrders();
        if (historyList != null) {
            historyView.setAdapter(new AddressAdapter(this, historyList));
            historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter was given.
                    chooseHistory(historyList.get(position));
                }
            });
        }
        // Reaches requestLocation through the dispatcher's permission check; the rationale, denied
        // and never-ask methods below handle the other outcomes.
        SelectAddressActivityPermissionsDispatcher.requestLocationWithCheck(this);
    }

    /**
     * Replaces the place and also the house number and phone fields with the row's values, but
     * keeps city and district as they were.
     */
    private void chooseHistory(AddressItem item) {
        chosenHistory = item;
        chosenPoi = null;
        lat = item.getLatitude();
        lng = item.getLongitude();
        addr = item.getArea();
        addrName = item.getName();
        addrView.setText(addrName);
        detailEdit.setText(item.getNameSuffix());
        phoneEdit.setText(item.getPhone());
    }

    /**
     * 定位所在城市、区县，地图选点没有城市时使用
     */
    void requestLocation() {
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        // Only fills an empty city, so a city passed in the extras wins; with no last location yet
        // nothing changes, and the result carries whatever city already held.
        if (location != null && TextUtils.isEmpty(city)) {
            city = location.getCity();
            district = location.getDistrict();
        }
    }

    void startContactsActivity() {
        // Picking from the phone data URI returns one phone row, which onActivityResult queries
        // for its NUMBER.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    void showRationaleForLocation(PermissionRequest request) {
        showRationale("选择地址需要定位权限，是否去开启权限？", request);
    }

    void showRationaleForContacts(PermissionRequest request) {
        showRationale("读取联系人电话需要通讯录权限，是否去开启权限？", request);
    }

    /**
     * Both choices answer the dispatcher: onGranted goes on with the request through proceed, and
     * cancel ends it.
     */
    private void showRationale(String rationale, final PermissionRequest request) {
        PermissionDialogs.createRationaleDialog(this, rationale, new callback.PermissionCallback() {
            @Override
            public void onGranted() {
                request.proceed();
            }

            @Override
            public void cancel() {
                request.cancel();
            }
        });
    }

    void showDeniedForLocation() {
        PermissionDialogs.createDeniedDialogDefault(this);
    }

    void showDeniedForContacts() {
        PermissionDialogs.createDeniedDialogDefault(this);
    }

    void onNeverAskAgainForLocation() {
        PermissionDialogs.createNeverAskDialogDefault(this);
    }

    void onNeverAskAgainForContacts() {
        PermissionDialogs.createNeverAskDialogDefault(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher never learns the answer, so requestLocation and
        // startContactsActivity don't run.
        SelectAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result data leaves every field as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SEARCH) {
            PoiInfo poi = data.getParcelableExtra(AddressSearchActivity.KEY_ADDR_RESULT);
            // A place without coordinates is ignored, keeping the previous choice; city and
            // district are never taken from the search result.
            if (poi != null && poi.location != null) {
                chosenPoi = poi;
                chosenHistory = null;
                lat = poi.location.latitude;
                lng = poi.location.longitude;
                addr = poi.address;
                addrName = poi.name;
                addrView.setText(addrName);
            }
        } else if (requestCode == REQUEST_CONTACT && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Keeps only digits and '+', e.g. "+1 (555) 010-0199" becomes "+15550100199";
                    // only the first row is used.
                    phoneEdit.setText(cursor.getString(0).replaceAll("[^0-9+]", ""));
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_addr:
                // Its pick comes back under REQUEST_SEARCH as a PoiInfo.
                startActivityForResult(AddressSearchActivity.newIntent(this, null), REQUEST_SEARCH);
                break;
            case R.id.tv_contacts:
                SelectAddressActivityPermissionsDispatcher.startContactsActivityWithCheck(this);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        String phone = phoneEdit.getText().toString().trim();
        // The place is checked before the phone, so with both missing only the place message
        // shows.
        if (lat <= 0 || lng <= 0 || TextUtils.isEmpty(addrName)) {
            ToastHelper.showDefault("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showDefault("请输入收货人电话");
            return;
        }
        // The two choice extras can both be null when the place came only from the starting
        // extras; the house number is trimmed like the phone.
        Intent data = new Intent()
                .putExtra("lat", lat)
                .putExtra("lon", lng)
                .putExtra("addr", addr)
                .putExtra("addr_name", addrName)
                .putExtra("addr_complement", detailEdit.getText().toString().trim())
                .putExtra("phone", phone)
                .putExtra("key_poi_info", chosenPoi)
                .putExtra("key_chosen_history_address", chosenHistory)
                .putExtra("key_selected_city", city)
                .putExtra("key_selected_district", district);
        setResult(RESULT_OK, data);
        finish();
    }
}
