/*
 * Lets the user edit a courier's about text and send it to the server. The field is prefilled from
 * an extra in the hosting activity's intent. initView runs once the activity exists: it fills the
 * field, keeps a remaining-character note updated against a 200 limit, and wires the submit
 * button. onClick stores the trimmed text and sends it through NetApi with the inherited JSON
 * listener. onSuccess returns that stored text to the caller as a RESULT_OK extra and finishes the
 * activity.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;

public class CourierAboutFragment
        extends BaseWithJsonListenerFragment<SimpleResultBean> {

    /**
     * Extra key used both to read the starting text from the launching intent and to return the
     * saved text in the result intent.
     */
    public static final String INTENT_KEY_ABOUT_TEXT = "key_about_text";
    
    EditText etAbout;
    Button btnSubmit;
    TextView tvNote;
    
    /**
     * Set on submit and read in onSuccess, so the result carries the text that was sent rather
     * than whatever the field holds later.
     */
    private String newAboutText;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_edit_couier_about;
    }

    @Override
    protected void onInitView(View rootView) {
        etAbout = (EditText) rootView.findViewById(R.id.et_about);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        tvNote = (TextView) rootView.findViewById(R.id.tv_note);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onInitView because it reads getActivity().getIntent().
        initView();
    }

    protected void initView() {
        String oldAboutText = getActivity().getIntent().getStringExtra(INTENT_KEY_ABOUT_TEXT);
        final StringBuilder sb = new StringBuilder();
        // With no old text, the note keeps its layout value until the first edit; 150 old
        // characters would show 50 remaining.
        if (!TextUtils.isEmpty(oldAboutText)) {
            etAbout.setText(oldAboutText);
            etAbout.setSelection(oldAboutText.length());

            sb.append("还可以输入" + (200 - oldAboutText.length()) + "字");
            tvNote.setText(sb.toString());
        }

        etAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The shared builder is cleared before each rebuild, so the note shows only the
                // current count; 180 characters gives 20 remaining.
                sb.delete(0, sb.length());
                sb.append("还可以输入" + (200 - s.length()) + "字");
                tvNote.setText(sb.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                newAboutText = etAbout.getText().toString().trim();
                // The reply arrives through mJsonListener, parsed as the class from
                // setResponseClass, and on success reaches onSuccess.
                NetApi.setCourierAboutText(newAboutText, mJsonListener);
                break;
        }
    }

    @Override
    protected Class<SimpleResultBean> setResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CourierAboutFragment.INTENT_KEY_ABOUT_TEXT, newAboutText);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

}
