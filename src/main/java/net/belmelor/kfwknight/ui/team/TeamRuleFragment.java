/*
 * Displays either the join rules page or the create rules page of the team pager, chosen by the
 * page number given to newInstance. When its view is created it finds its views, sets the fixed
 * headings for that page, asks the server for the rule text by page number and wires the action
 * button. The request shows a loading dialog when it starts and dismisses it before the result is
 * handled. A successful reply with data fills ruleText, and a reply that is not ok shows the
 * server's error text as a toast.
 */
package net.belmelor.kfwknight.ui.team;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.TeamCreateBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.baselib.utils.ToastHelper;

public class TeamRuleFragment extends Fragment {
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private View rootView;
    private int page;
    private TextView howJoinText;
    private TextView joinStateText;
    private TextView ruleTitleText;
    private TextView ruleText;
    private TextView actionButton;
    private String rule;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as newInstance does; a fragment built with the plain
        // constructor has none, and this read then fails.
        page = getArguments().getInt(ARG_PAGE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.team_rule_fragment_page, container, false);
        // initView has to run first, because bindTexts writes into the views it finds and starts
        // the request whose callback writes into ruleText.
        initView();
        bindTexts();
        setupButton();
        return rootView;
    }

    private void initView() {
        howJoinText = rootView.findViewById(R.id.tv_how_join_team);
        joinStateText = rootView.findViewById(R.id.tv_join_team_des);
        ruleTitleText = rootView.findViewById(R.id.tv_about_rule);
        ruleText = rootView.findViewById(R.id.tv_about_rule_des);
        actionButton = rootView.findViewById(R.id.tv_join_team);
    }

    private void bindTexts() {
        // The request is asynchronous, so the headings below are set before any rule text arrives.
        requestTeamRule();
        if (page == 0) {
            howJoinText.setText(R.string.how_join);
            joinStateText.setText(R.string.join_team_state);
            ruleTitleText.setText(R.string.about_rule);
            actionButton.setText(R.string.browse_team_list);
        } else {
            howJoinText.setText(R.string.how_creat_team);
            joinStateText.setText(R.string.creat_team_condition);
            ruleTitleText.setText(R.string.about_rule);
            actionButton.setText(R.string.creat_new_team);
        }
    }

    private void setupButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 closes the hosting activity; any other page opens CreateCombatActivity to
                // create a team.
                if (page == 0) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getContext(), CreateCombatActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestTeamRule() {
        ApiService.getTeamRule(page, new BaseResponseCallback<DataResponse<TeamCreateBean>>(getContext()) {
            @Override
            protected void onSuccess(DataResponse<TeamCreateBean> result, String resp) {
                TeamCreateBean teamCreateBean = result.getData();
                // The rule is shown only when the status check passes and the nested data is
                // non-null; otherwise ruleText keeps its layout text.
                if (teamCreateBean.getStatus().equals("")) {
                    TeamCreateBean.DataBean data = teamCreateBean.getData();
                    if (data != null) {
                        rule = data.getRule();
                        ruleText.setText(rule);
                    }
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<TeamCreateBean> result) {
                super.onSuccessButNotOk(result);
                ToastHelper.showDefault(result.getResperr());
            }

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // loadingDialog is assigned in onHttpStart, so this relies on that callback having
                // run earlier in the same request.
                loadingDialog.dismiss();
 
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                loadingDialog = DialogUtils.showLoadingWithMessage(getContext(), getString(R.string.loading));

            }
        });
    }

    /**
     * Storing the page in the arguments bundle lets onCreate read it again when the system
     * recreates the fragment.
     */
    public static TeamRuleFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        TeamRuleFragment fragment = new TeamRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
