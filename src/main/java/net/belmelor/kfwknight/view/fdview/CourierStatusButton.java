/*
 * A status button that holds two text views with the same text and shows one depending on whether
 * it is chosen: the chosen look uses tvButton on a white container background with an optional
 * progress spinner, the unchosen look uses btnCenter on a gray oval with no container background.
 * The constructor starts it unchosen without progress, and setTextColor can dim the unchosen look
 * further.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

public class CourierStatusButton extends FrameLayout {
    private TextView tvButton;
    private TextView btnCenter;
    private ProgressBar progressBar;

    public CourierStatusButton(Context context) {
        this(context, null);
    }

    public CourierStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourierStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_courier_status_button, this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvButton = (TextView) findViewById(R.id.tv_button);
        btnCenter = (TextView) findViewById(R.id.btn_center);

        // Applies a defined initial state, overriding whatever visibilities the inflated layout
        // declares.
        setChosenStatus(false, false);
    }

    public void setChosenStatus(boolean chosen, boolean showProgress) {
        if (chosen) {
            tvButton.setVisibility(VISIBLE);
            btnCenter.setVisibility(View.GONE);
            // A resource id of 0 removes the label's own background, so only the container's white
            // drawable shows.
            tvButton.setBackgroundResource(0);
            if (showProgress) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            tvButton.setTextColor(getResources().getColor(R.color.qf_green));
            setBackgroundResource(R.drawable.home_button_white);
        } else {
            progressBar.setVisibility(View.GONE);
            tvButton.setVisibility(View.GONE);
            btnCenter.setVisibility(View.VISIBLE);
            btnCenter.setTextColor(getResources().getColor(R.color.qf_8a));
            btnCenter.setBackgroundResource(R.drawable.oval_gray);
            setBackgroundResource(0);
        }
    }

    /**
     * Only false has an effect: both labels turn light gray and the oval gets the lighter
     * drawable; true changes nothing, so setChosenStatus is what restores the normal colours.
     */
    public void setTextColor(boolean chosen) {

        if (!chosen) {
            btnCenter.setTextColor(Color.parseColor("#DFDFDF"));
            tvButton.setTextColor(Color.parseColor("#DFDFDF"));
            btnCenter.setBackgroundResource(R.drawable.oval_light_gray);
        }

    }


    /**
     * Both views get the text so a later state switch shows the same label.
     */
    public void setText(CharSequence text) {
        tvButton.setText(text);
        btnCenter.setText(text);
    }

}
