/*
 * Builds a themed dialog from a custom layout, with a title, an optional message and one optional
 * button. The nested Builder collects texts and a click listener through chained setters. build()
 * reads those fields once, inflates the layout, fills in the views and wires the button. Setter
 * calls made after build() therefore do not change a dialog that already exists.
 */
package net.belmelor.kfwknight.ui.home.face.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private String title;
        private String message;
        private Context context;
        private String buttonText;
        /**
         * Used only when buttonText is also set, because build() wires the listener inside the
         * buttonText check.
         */
        private OnClickListener buttonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public MessageDialog build() {
            // The layout inflater comes from the builder's context, so that context must be able
            // to host a dialog window, which in practice means an Activity.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MessageDialog dialog = new MessageDialog(context, R.style.DefaultDialog);
            // instantiate the dialog with the custom Theme
            View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            // The view is attached here, and setContentView at the end installs it again as the
            // dialog's whole content, so it appears only once.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // set the button
            if (buttonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(buttonText);
                // With text but no listener, the button is visible but clicking it does nothing,
                // and it does not close the dialog either.
                if (buttonListener != null) {
                    layout.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener always gets BUTTON_NEGATIVE as the which value,
                            // whatever the button says. Closing the dialog is left to the
                            // listener.
                            buttonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // With no button text, the button is set to GONE, so it takes no space in the
                // layout.
                layout.findViewById(R.id.dialog_button).setVisibility(View.GONE);
            }
            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            // Installs the filled layout as the window content; a null title simply leaves the
            // title view empty.
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence. The cast needs the resource to be plain text,
            // because styled text would not be a String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Stores both the button text and the listener together. The listener has no effect unless
         * the text is non-null when build() runs.
         */
        public Builder setButton(int buttonText, OnClickListener listener) {
            this.buttonText = (String) context.getText(buttonText);
            this.buttonListener = listener;
            return this;
        }

        public Builder setButton(String buttonText, OnClickListener listener) {
            this.buttonText = buttonText;
            this.buttonListener = listener;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
