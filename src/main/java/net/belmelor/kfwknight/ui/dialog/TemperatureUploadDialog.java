/*
 * Asks the knight for a body temperature, checks it against fixed bounds, records today's date in
 * KnightState when it is accepted, and reports the outcome through TemperatureUploadListener.
 * onViewCreated wires the skip and submit buttons and fills the date and name labels.
 * submitTemperature does the validation and decides whether the dialog closes. Rejected input
 * shows a warning and leaves the dialog open for another try.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selveno.storage.user.KnightState;
import com.lrz.multi.MultiData;

import net.belmelor.baselib.dialog.base.BaseDialog;
import net.belmelor.baselib.dialog.base.DialogBuilder;
import net.belmelor.baselib.utils.DensityUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

public class TemperatureUploadDialog extends BaseDialog {

    /**
     * Optional. Both callbacks are guarded by a null check and run only after dismiss.
     */
    private TemperatureUploadListener listener;

    private TextView currentDateText, knightNameText;
    private EditText temperatureInput;

    public TemperatureUploadDialog(@NonNull DialogBuilder builder) {
        super(builder);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_temperature_upload, container, false);
    }

    @Override
    public void onViewCreated(View root) {
        root.findViewById(R.id.text_not_upload).setOnClickListener(this::onNotUploadClicked);
        currentDateText = root.findViewById(R.id.text_cur_date);
        knightNameText = root.findViewById(R.id.text_knight_name);
        temperatureInput = root.findViewById(R.id.et_input);
        root.findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClicked);

        // Runs last so both label fields are already bound.
        showInfo();
    }

    public void setListener(TemperatureUploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Fixes the dialog width at 280dp on every start; the height keeps whatever the window
            // attributes already held.
            params.width = DensityUtils.dp2px(280);
            getWindow().setAttributes(params);
        }
    }

    /**
     * Skipping closes the dialog without writing the temperature date, so onSkipped is the only
     * signal of that choice.
     */
    private void onNotUploadClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onSkipped();
        }
    }

    private void onSubmitClicked(View view) {
        submitTemperature();
    }

    private void submitTemperature() {
        final String input = temperatureInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            DialogUtils.showWarningDialog(getContext(),"配送助手温馨提示","请输入您的体温","我知道了",false);
            return;
        }
        // The value stays -1 if parsing throws, so non-numeric text such as "abc" falls into the
        // below-35.5 branch and gets the invalid-input warning.
        float temperature = -1;
        try {
            temperature = Float.parseFloat(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The float is widened to double for these comparisons. 35.5 is exact and is accepted, but
        // typing 37.3 gives a float just below the double 37.3, so it passes the upper check and
        // then gets the 37.0 to 37.3 warning below.
        if (temperature < 35.5) {
            DialogUtils.showWarningDialog(getContext(),"配送助手温馨提示","您输入的体温有误","我知道了",false);
        } else if (temperature > 37.3) {
            DialogUtils.showWarningDialog(getContext(),"配送助手温馨提示","您的体温过高，暂时不允许开工，请尽快就医","我知道了",false);
        } else {
            KnightState knightState = MultiData.DATA.get(KnightState.class);
            // The date is saved before the elevated-temperature branch, so it is already recorded
            // whether or not that warning is shown.
            knightState.setTemperaturePopDate(DateUtils.today());
            // Strictly between 37.0 and 37.3, the dialog stays open until the warning is
            // acknowledged, and only that button's callback closes it and reports onSubmitted. An
            // input of exactly 37.0 goes straight to the else branch.
            if (temperature > 37.0 && temperature < 37.3) {
                DialogUtils.showWarningDialogWithCallback(
                        getContext(),
                        "配送助手温馨提示",
                        "您的体温偏高，请确认您是否健康，建议您带好口罩，尽快下线休息",
                        "我知道了",
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                if (listener != null) {
                                    listener.onSubmitted();
                                }
                            }
                        }
                );
            } else {
                dismiss();
                if (listener != null) {
                    listener.onSubmitted();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showInfo() {
        currentDateText.setText("当前日期：" + DateUtils.currentDateRaw());
        knightNameText.setText("骑士名称：" + ApiService.getUserName());
    }

    public interface TemperatureUploadListener {
        void onSubmitted();

        void onSkipped();
    }
}
