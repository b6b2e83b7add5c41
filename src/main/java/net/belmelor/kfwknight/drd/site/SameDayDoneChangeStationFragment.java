/*
 * Screen for reassigning a same-day shipment to a different delivery station. The shipment id
 * comes from the host activity's intent. Once the activity exists, the task detail and the station
 * list are requested in parallel, and whichever response arrives second fills in the current
 * station's name by looking up oldStationId in stationList. Tapping the target field opens a
 * single-choice dialog over stationList that stores the pick in chosenStation. Submit sends the
 * shipment id with that station's id and closes the host activity on success.
 */
package net.belmelor.kfwknight.drd.site;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import net.belmelor.baselib.dialog.ChoiceDialog;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.SddTaskDetail;
import net.belmelor.kfwknight.drd.bean.StationInfo;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

@Route(path = "/samedaydone/changeStation")
public class SameDayDoneChangeStationFragment extends BaseFragment {

    /**
     * Read from the host activity's intent in onCreate, so it is set before the views and requests
     * use it.
     */
    private String ship_id;
    private TextView tvShipId;
    private TextView tvOldStation;
    private TextView tvReceiverAddr;
    private TextView tvChangedStation;

    /**
     * -1 means the task detail has not arrived yet; getStationList checks this before resolving
     * the old station name.
     */
    private int oldStationId = -1;
    /**
     * Null until the station list response arrives; startChooseStation refuses to open the dialog
     * while it is null.
     */
    private List<StationInfo.Station> stationList;
    /**
     * The user's pick from the dialog; it stays null until one is made, and submit requires it.
     */
    private StationInfo.Station chosenStation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ship_id = getActivity().getIntent().getStringExtra("ship_id");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_change_station;
    }

    @Override
    protected void onInitView(View rootView) {
        tvShipId = (TextView) rootView.findViewById(R.id.tv_ship_id);
        tvOldStation = (TextView) rootView.findViewById(R.id.tv_old_station);
        tvReceiverAddr = (TextView) rootView.findViewById(R.id.tv_receiver_addr);
        tvChangedStation = (TextView) rootView.findViewById(R.id.tv_changed_station);

        // Both clickable views route to this fragment's onClick, which dispatches by view id.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        tvChangedStation.setOnClickListener(this);

        // Shows the id from the intent at once; getTaskDetail later overwrites it with the id the
        // server returns.
        tvShipId.setText(ship_id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The title is only set when the host is NewPageActivity; other hosts keep their own
        // title.
        if (activity instanceof NewPageActivity) {
            ((NewPageActivity) activity).setTitleText("指定派件站点");
        }
        // The two requests are independent and may complete in either order; each success handler
        // checks whether the other's data is already present before setting the old station name.
        getTaskDetail();
        getStationList();
    }

    private void getStationList() {
        SddApis.getStationList(new BaseApiListener<StationInfo>(getActivity()) {
            @Override
            public String getHttpTaskName() {
                return "获取站点列表";
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<StationInfo>> response,
                                  String responseJson) {
                StationInfo station = response.getData().getData();
                if (station != null) {
                    stationList = station.getStation_list();
                    // Resolves the name only if the detail has already set oldStationId; otherwise
                    // getTaskDetail does it when it arrives.
                    if (oldStationId != -1) {
                        StationInfo.Station oldStation = findStation(oldStationId, stationList);
                        tvOldStation.setText(oldStation == null ? null : oldStation.getStation_name());
                    }
                }
            }
        });
    }

    private void getTaskDetail() {
        SddApis.getTaskDetail(ship_id, new BaseApiListener<SddTaskDetail>(getActivity()) {
            @Override
            public String getHttpTaskName() {
                return "获取运单详情";
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<SddTaskDetail>> response,
                                  String responseJson) {
                SddTaskDetail taskDetail = response.getData().getData();
                if (taskDetail != null) {
                    tvShipId.setText(taskDetail.getShip_id());
                    tvReceiverAddr.setText(taskDetail.getReceiver_addr());
                    // Stored even while the station list is still loading, so getStationList can
                    // resolve the name later.
                    oldStationId = taskDetail.getReceiver_station_id();
                    if (stationList != null) {
                        StationInfo.Station station = findStation(oldStationId, stationList);
                        tvOldStation.setText(station == null ? null : station.getStation_name());
                    }
                }
            }
        });
    }

    /**
     * Linear search returning the first station whose id equals station_id. It returns null for a
     * negative id (including the -1 sentinel), a null or empty list, or no match. For example, id
     * 7 in stations with ids [3, 7] returns the second entry.
     */
    private StationInfo.Station findStation(int station_id, List<StationInfo.Station> stationList) {
        if (station_id >= 0 && stationList != null && !stationList.isEmpty()) {
            for (StationInfo.Station station : stationList) {
                if (station.getStation_id() == station_id) {
                    return station;
                }
            }
        }

        return null;
    }

    private void startChooseStation() {
        if (stationList == null) {
            Tips.tipShort("站点加载中或没有可选站点");
        } else {
            // -1 leaves no item pre-selected when neither the chosen station nor the old station
            // is in the list.
            int checkedItem = -1;
            CharSequence[] titles = new CharSequence[stationList.size()];
            for (int i = 0; i < stationList.size(); i++) {
                StationInfo.Station station = stationList.get(i);
                titles[i] = station.getStation_name();
                // Pre-selects the current pick if one exists, otherwise the shipment's present
                // station. Example: stations with ids [3, 7], oldStationId 7 and no pick give
                // checkedItem 1. If ids repeat, the last matching index wins.
                if (chosenStation == null) {
                    if (station.getStation_id() == oldStationId) {
                        checkedItem = i;
                    }
                } else if (station.getStation_id() == chosenStation.getStation_id()) {
                    checkedItem = i;
                }
            }
            ChoiceDialog.newBuilder()
                    .setTitle("选择目标派件站点")
                    .setSingleChoiceItems(titles, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes titles, which was built in the same order as
                            // stationList, so it maps straight back to the station.
                            setChosenStation(stationList.get(which));
                        }
                    })
                    .setPositiveButton("取消", null)
                    .showIn(getActivity());
        }
    }

    private void setChosenStation(StationInfo.Station station) {
        this.chosenStation = station;
        tvChangedStation.setText(station == null ? null : station.getStation_name());
    }

    private void submit() {
        // Nothing is sent until a station has been picked in the dialog; picking the same station
        // as the current one is not blocked.
        if (chosenStation == null) {
            Tips.tipShort("请选择目标派件站点");
        } else {
            SddApis.setReceiverStation(ship_id, chosenStation.getStation_id(),
                    new BaseApiListener<List<Object>>(getActivity()) {
                        @Override
                        public String getHttpTaskName() {
                            return "设置到站站点";
                        }

                        @Override
                        public void onSuccess(@NonNull DataResponse<Data<List<Object>>> response,
                                              String responseJson) {
                            Tips.tipShort("操作成功");
                            // Closes the whole host activity, not just this fragment, once the
                            // server accepts the change.
                            SameDayDoneChangeStationFragment.this.getActivity().finish();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            submit();
        } else if (id == R.id.tv_changed_station) {
            startChooseStation();
        }
    }

}
