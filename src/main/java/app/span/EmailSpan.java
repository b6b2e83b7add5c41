/*
 * Styles a text range as a link in a resource color without an underline. Clicking it hands the
 * address to a configured hyperlink listener, or else opens a chooser for an email to that
 * address.
 */
package app.span;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.app.ShareCompat;

import com.sobot.chat.utils.SobotOption;

/**
 * 跳转邮箱
 *
 */
public class EmailSpan extends ClickableSpan {
    private int color;
    private String address;
    private Context context;

    public EmailSpan(Context context, String address, int color) {
        this.address = address;
        this.context = context;
        // The color argument is a resource id, resolved once here to an ARGB value that
        // updateDrawState applies on each draw.
        this.color = context.getResources().getColor(color);
    }

    @Override
    public void onClick(View widget) {
        // hyperlinkListener, when set, takes the address and ends the click. newHyperlinkListener is
        // asked only when hyperlinkListener is null, and only a true result from it stops the default path.
        if (SobotOption.hyperlinkListener != null) {
            SobotOption.hyperlinkListener.onEmailClick(address);
            return;
        }
        if (SobotOption.newHyperlinkListener != null && SobotOption.newHyperlinkListener.onEmailClick(context, address)) {
            return;
        }

        try {
            ShareCompat.IntentBuilder intent = ShareCompat.IntentBuilder
                    .from((Activity) widget.getContext());
            intent.setType("message/rfc822");
            intent.addEmailTo(address);
            intent.setSubject("");
            intent.setText("");
            intent.startChooser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
