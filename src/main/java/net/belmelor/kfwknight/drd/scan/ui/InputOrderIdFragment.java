/*
 * Manual-entry page opened through the route path that CameraBarcodeScanner uses. Submit returns
 * the trimmed text under KEY_RESULT with RESULT_OK and closes the host activity. Empty input only
 * shows a short tip.
 */
package net.belmelor.kfwknight.drd.scan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;

@Route(path = "/samedaydone/inputIdByHand")
public class InputOrderIdFragment extends BaseFragment {
    public static final String KEY_RESULT = "result";
    public static final String TITLE = "手工录入";
    private EditText editText;

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_input_by_hand;
    }

    @Override
    protected void onInitView(View rootView) {
        editText = rootView.findViewById(R.id.edit_text);
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard on every resume, including a return from the background.
        InputTools.showKeyBoard(editText);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_submit){
            // Trimming makes whitespace-only input empty: for example, "  " becomes "", the tip is
            // shown, and the page stays open.
            String input = editText.getText().toString().trim();
            if(Strings.isEmpty(input)){
                Tips.tipShort("请输入运单号");
            }else{
                InputTools.hideKeyboard(v);

                Intent result = new Intent();
                result.putExtra(KEY_RESULT, input);
                // The result is set before finish so the caller's onActivityResult receives it.
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        }
    }
}
