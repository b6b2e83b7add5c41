package app.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sobot.chat.utils.SobotOption;
import com.sobot.chat.utils.ChatUtils;

/**
 * 拨打电话
 *
 */
public class PhoneSpan extends ClickableSpan {
    private int color;
    private String phone;
    private Context context;

    public PhoneSpan(Context context, String phone, int color) {
        this.phone = phone;
        this.color = context.getResources().getColor(color);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // The order matches EmailSpan: hyperlinkListener wins outright, then newHyperlinkListener may
        // claim the "tel:" URI. Only if neither handles it does ChatUtils.callUp receive the bare
        // number, without the prefix.
        if (SobotOption.hyperlinkListener != null) {
            SobotOption.hyperlinkListener.onPhoneClick("tel:" + phone);
            return;
        }
        if (SobotOption.newHyperlinkListener != null && SobotOption.newHyperlinkListener.onPhoneClick(context, "tel:" + phone)) {
            return;
        }
        ChatUtils.callUp(phone, context);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
