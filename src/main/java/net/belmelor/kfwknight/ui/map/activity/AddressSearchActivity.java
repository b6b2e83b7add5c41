/*
 * Lets the user type an address keyword, searches points of interest in the current city, and
 * returns the chosen PoiInfo to the caller through setResult. onCreate reads the city and the
 * starting keyword, then runs initViews, setupResultList and fillKeyword. fillKeyword must come
 * last because setting the text fires the watcher, which uses poiList and resultAdapter. Typing is
 * debounced through a shared Handler. switchState moves the screen between three states: tips,
 * results and empty.
 */
package net.belmelor.kfwknight.ui.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.impl.SimpleTextWatcher;
import net.belmelor.kfwknight.ui.map.adapter.PoiListAdapter;
import net.belmelor.kfwknight.utils.poisearcher.PoiSearcher;

public class AddressSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_KEYWORD = "keyword";
    public static final int STATE_TIPS = 0;
    public static final int STATE_RESULTS = 1;
    public static final int STATE_EMPTY = 2;

    private EditText searchInput;
    private TextView cancelText;
    private ListView resultList;
    private PoiListAdapter resultAdapter;
    /**
     * Shared with resultAdapter; it is changed in place and then the adapter is notified.
     */
    private List<PoiInfo> poiList;
    /**
     * The city is read once when the activity is created and is used for every search.
     */
    private String city;
    /**
     * Created on the main thread, so delayed searches also run there.
     */
    private Handler handler = new Handler();
    private String initialKeyword;
    private TextView statusText;
    private TextView tipsContent;
    private LinearLayout tipsLayout;
    public static final String KEY_ADDR_RESULT = "key_addrinfo_result";

    /**
     * setText fires the text watcher, so a passed keyword starts a search 300 ms later.
     */
    private void fillKeyword() {
        if (initialKeyword != null) {
            searchInput.setText(initialKeyword);
        }
    }

    /**
     * Adds a fixed 0.006 to the value, for example 116.4 becomes 116.406.
     */
    private float offsetLongitude(float oldLng) {
        return (float) (oldLng + 0.006);
    }

    /**
     * Adds a fixed 0.0065 to the value, for example 39.9 becomes 39.9065.
     */
    private float offsetLatitude(float oldLat) {
        return (float) (oldLat + 0.0065);
    }

    /**
     * Builds a new searcher for each query. Its results replace the contents of poiList, and a
     * null result counts as empty.
     */
    private void searchPoi(String keyword, String city) {
        PoiSearcher.builder().setListener(new PoiSearcher.SearchListener() {

            @Override
            public void onResults(List<PoiInfo> results) {
                poiList.clear();
                if (results != null) {
                    poiList.addAll(results);
                }
                if (poiList.isEmpty()) {
                    showEmptyState();
                } else {
                    showResultState();
                }
            }

            @Override
            public void onItemSelected(PoiInfo total) {

            }
        }).build(city).search(keyword);
    }

    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, AddressSearchActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        return intent;
    }

    /**
     * Expects "lat,lng" and takes the part after the comma. "39.9,116.4" gives 116.406. An empty
     * string or one without a comma gives 0, while a number that fails to parse gives the offset
     * alone, 0.006.
     */
    private float parseLongitude(String latLng) {
        if (latLng.isEmpty()) {
            return 0;
        }
        if (latLng.contains(",")) {
            float lng = 0;
            try {
                lng = Float.parseFloat(latLng.split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return offsetLongitude(lng);
        }

        return 0;
    }

    /**
     * Takes the part before the comma: "39.9,116.4" gives 39.9065. A parse failure gives 0.0065,
     * and an empty string or one without a comma gives 0.
     */
    private float parseLatitude(String latLng) {
        if (latLng.isEmpty()) {
            return 0;
        }
        if (latLng.contains(",")) {
            float lat = 0;
            try {
                lat = Float.parseFloat(latLng.split(",")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return offsetLatitude(lat);
        }
        return 0;
    }

    /**
     * Adds the tips footer below the results, then creates poiList and the adapter over it.
     */
    private void setupResultList() {
        View footer = View.inflate(this, R.layout.search_tips_footer, null);
        TextView tips = footer.findViewById(R.id.tv_tips_content);
        fillTipsText(tips);
        resultList.addFooterView(footer);
        poiList = new ArrayList<>();
        resultAdapter = new PoiListAdapter(this, poiList);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * The same example text fills both the list footer and the tips area.
     */
    private void fillTipsText(TextView tips) {
        StringBuffer s = new StringBuffer();
        s.append("例如").append("\n")
                .append("小区名：示例小区").append("\n")
                .append("大厦名：示例大厦").append("\n")
                .append("街道门牌号：示例路100号");
        tips.setText(s.toString());
    }

    private void showEmptyState() {
        if (!poiList.isEmpty()) {
            poiList.clear();
        }
        resultAdapter.notifyDataSetChanged();
        switchState(STATE_EMPTY);
    }

    /**
     * The results state sets only the tips area and the list, and leaves the visibility of
     * statusText as it is.
     */
    private void showResultState() {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        switchState(STATE_RESULTS);
    }

    private void switchState(int state) {
        if (state == STATE_TIPS) {
            tipsLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
        } else if (state == STATE_RESULTS) {
            tipsLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else if (state == STATE_EMPTY) {
            tipsLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the activity from a fragment, so the fragment's onActivityResult receives the chosen
     * address.
     */
    public static void start(Fragment from, String keyword, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(from.getActivity(), AddressSearchActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        from.startActivityForResult(intent, requestCode);
    }

    protected void initViews() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchInput = (EditText) findViewById(R.id.et_search);
        resultList = (ListView) findViewById(R.id.lv_search_result);
        statusText = (TextView) findViewById(R.id.tv_tips_status);
        tipsContent = (TextView) findViewById(R.id.tv_tips_content);
        fillTipsText(tipsContent);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_search_tips);

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: search only after typing pauses for 300 ms
                handler.removeCallbacksAndMessages(null);
                // The trimmed text is captured now, so typing "ab" and then "abc" within 300 ms
                // runs only one search, for "abc".
                final String text = searchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchPoi(text, city);
                        }
                    }, 300);
                } else {
                    // Clearing the input empties the results and returns to the tips state.
                    if (!poiList.isEmpty()) {
                        poiList.clear();
                    }
                    resultAdapter.notifyDataSetChanged();
                    switchState(STATE_TIPS);
                }
            }
        });

        switchState(STATE_TIPS);
        resultList.setOnItemClickListener(this);
        // The activity itself is the click listener; onClick below handles the cancel text.
        cancelText.setOnClickListener(this);
        SoftInputUtils.showSoftInput(searchInput);
    }

    @Override
    public void onBackPressed() {
        SoftInputUtils.hideSoftInputLater(searchInput);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        // Assumes a last known location already exists.
        city = LocationManager2.getInstance().getLastLocation().getCity();
        Intent intent = getIntent();
        if (intent != null) {
            initialKeyword = intent.getStringExtra(KEY_KEYWORD);
        }
        initViews();
        setupResultList();
        fillKeyword();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at position poiList.size(), so with 3 results a click at position 3 is
        // ignored.
        if (resultAdapter == null || position > poiList.size() - 1) {
            return;
        }
        SoftInputUtils.hideSoftInputLater(searchInput);
        PoiInfo item = resultAdapter.getItem(position);
        Intent intent = new Intent();
        // The chosen PoiInfo is returned under KEY_ADDR_RESULT together with RESULT_OK.
        intent.putExtra(KEY_ADDR_RESULT, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text closes the screen here, hiding the keyboard first.
        if (v.getId() == R.id.tv_cancel) {
            SoftInputUtils.hideSoftInputLater(searchInput);
            finish();
        }
    }
}
