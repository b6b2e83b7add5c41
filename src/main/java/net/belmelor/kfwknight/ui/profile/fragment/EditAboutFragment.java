/*
 * Edits an about text. It prefills the text from the intent and shows how many of 200 characters
 * are left as the user types. The button sends the trimmed text with updateCourierAbout. After
 * success, the trimmed text goes back to the caller under the same extra key with RESULT_OK, and
 * the activity closes.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;

public class EditAboutFragment extends BaseNetFragment<SimpleResultBean> {
    public static final String EXTRA_ABOUT_TEXT = "key_about_text";
    EditText contentInput;
    Button submitButton;
    TextView noteText;
    /**
     * Holds the trimmed text taken at click time, so onRequestSuccess returns exactly what was
     * sent rather than any later edit.
     */
    private String content;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit_couier_about;
    }

    @Override
    protected void bindViews(View view) {
        contentInput = view.findViewById(R.id.et_about);
        submitButton = view.findViewById(R.id.btn_submit);
        noteText = view.findViewById(R.id.tv_note);
    }

    @Override
    protected Class<SimpleResultBean> getResponseClass() {
        return SimpleResultBean.class;
    }

    /**
     * Needs the views that bindViews looks up, because it writes to all three.
     */
    protected void initView() {
        String aboutString = getActivity().getIntent().getStringExtra(EXTRA_ABOUT_TEXT);
        // One builder is shared with the watcher below, which clears it before each rebuild.
        StringBuilder sb = new StringBuilder();
        // With no initial text the note keeps its layout text until the first change.
        if (!TextUtils.isEmpty(aboutString)) {
            contentInput.setText(aboutString);
            contentInput.setSelection(aboutString.length());
            sb.append("还可以输入");
            // Remaining count is 200 minus the text length; a prefilled text of 150 characters
            // shows 50.
            sb.append(200 - aboutString.length());
            sb.append("字");
            noteText.setText(sb.toString());
        }
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sb.delete(0, sb.length());
                sb.append("还可以输入");
                // Counts the current untrimmed length, spaces included, so the shown count can
                // differ from what trim sends.
                sb.append(200 - charSequence.length());
                sb.append("字");
                noteText.setText(sb.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onRequestSuccess(SimpleResultBean data, String toastMsg) {
        Intent result = new Intent();
        result.putExtra(EXTRA_ABOUT_TEXT, content);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            content = contentInput.getText().toString().trim();
            // The trimmed text is stored first, so the success handler can return it.
            ApiService.updateCourierAbout(content, httpTask);
        }
    }
}
