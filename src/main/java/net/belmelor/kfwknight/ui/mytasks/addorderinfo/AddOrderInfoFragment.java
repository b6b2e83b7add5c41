/*
 * Hosts the screen where a delivery order's recipient address and phone are filled in, acting as
 * the passive view for AddOrderInfoPresenter. onCreate reads the order and shipment ids from the
 * activity intent and builds the presenter, which registers itself through setPresenter;
 * onActivityCreated then calls start. Keystrokes in the search box and taps on the two clickable
 * views become presenter calls, and the presenter calls back into this class for visibility
 * changes, keyboard actions, toasts and the final result. The address list view is handed to
 * PoiSearcher, which owns the search results.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.impl.AbsTextWatcher;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.poisearcher.PoiSearcher;

public class AddOrderInfoFragment extends BaseFragment implements AddOrderInfoContract.IView {
    /**
     * Intent extra keys read in onCreate; the ship id falls back to 0 when the extra is absent.
     */
    public static final String KEY_SHIP_ID = "key_ship_id";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String TITLE = "补全信息";

    private LinearLayout llSearcher;
    private ListView lvAddressList;
    private LinearLayout llChosenAddrContainer;
    private TextView tvAddrTitle;
    private TextView tvAddr;
    private EditText etSearch;
    private TextView etAddrDetail;
    private TextView etPhoneSend;
    private AddOrderInfoContract.Presenter mPresenter;
    private ProgressDialog progressDialog;
    private ImageView ivOrderPic;

    public AddOrderInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String order_id = intent.getStringExtra(KEY_ORDER_ID);
        int ship_id = intent.getIntExtra(KEY_SHIP_ID, 0);
        // The new instance is not kept here, because its constructor calls setPresenter, and that
        // is how mPresenter is assigned before onActivityCreated uses it.
        new AddOrderInfoPresenter(order_id, ship_id, this, getActivity());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start changes view visibility right away, so the views bound in onInitView must already
        // exist by this point.
        mPresenter.start();
    }

    @Override
    public void setPresenter(AddOrderInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_add_order_info;
    }

    @Override
    protected void onInitView(View rootView) {
        llSearcher = rootView.findViewById(R.id.ll_searcher);

        lvAddressList = rootView.findViewById(R.id.lv_address_list);

        llChosenAddrContainer = rootView.findViewById(R.id.ll_chosen_addr_container);

        tvAddrTitle = rootView.findViewById(R.id.tv_addr_title);

        tvAddr = rootView.findViewById(R.id.tv_addr);

        etAddrDetail = rootView.findViewById(R.id.et_addr_detail);

        etPhoneSend = rootView.findViewById(R.id.et_phone_send);

        ivOrderPic = rootView.findViewById(R.id.iv_order_pic);

        etSearch = rootView.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends the trimmed text, so input made only of spaces reaches the
                // presenter as an empty keyword.
                mPresenter.prepareToSearch(s.toString().trim());
            }
        });

        // Both click targets go to onClick below, which maps each one to a button enum value.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);

        rootView.findViewById(R.id.ll_chosen_addr).setOnClickListener(this);

        lvAddressList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when the scroll state changes to a finger drag, not
                // for other scroll states.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public PoiSearcher createPoiSearcher(PoiSearcher.PoiSearchCallback callback, String city) {
        // The searcher is tied to the same list view whose visibility setListVisible toggles.
        return PoiSearcher.start(lvAddressList).callback(callback).prepare(city);
    }

    @Override
    public String getInputtedPhone() {
        return etPhoneSend.getText().toString();
    }

    @Override
    public String getInputtedAddrDetail() {
        return etAddrDetail.getText().toString();
    }

    @Override
    public void setChosenAddrVisible(boolean visible) {
        llChosenAddrContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearcherVisible(boolean visible) {
        llSearcher.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListVisible(boolean visible) {
        lvAddressList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChosenAddr(CharSequence addrTitle, CharSequence addrDetail) {
        tvAddrTitle.setText(addrTitle);
        tvAddr.setText(addrDetail);
    }

    @Override
    public void showProgressDialog() {
        // The previous dialog is passed in and the returned one is kept, so dismissProgressDialog
        // acts on the dialog shown last.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }

    @Override
    public void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    public void setResultOKAndFinish() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void requestSearcherFocus() {
        etSearch.requestFocus();
        // Moves the cursor to the end of any existing keyword before raising the keyboard, so
        // typing continues the old text.
        etSearch.setSelection(etSearch.getText().length());
        showKeyBoard();
    }

    @Override
    public void showKeyBoard() {
        InputTools.showKeyBoard(etSearch);
    }

    @Override
    public void hideKeyBoard() {
        InputTools.hideKeyboard(etSearch);
    }

    @Override
    public void toast(CharSequence s) {
        Tips.tipShort(s);
    }

    @Override
    public void showOrderPic(String picUrl) {
        Glider.load(ivOrderPic, picUrl);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the submit and chosen-address views fall through to default and are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_submit:
                mPresenter.performButtonClick(AddOrderInfoButton.SUBMIT);
                break;
            case R.id.ll_chosen_addr:
                mPresenter.performButtonClick(AddOrderInfoButton.CHOSEN_ADDR);
                break;
            default:
                break;
        }
    }

}
