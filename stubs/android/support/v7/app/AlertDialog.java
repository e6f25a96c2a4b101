// Stand-in for the support library's AlertDialog builder. It hands on to the framework's
// android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** The message. */
        public Builder a(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** The positive button. */
        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** The negative button. */
        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** The content view. */
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        /** Creates the dialog. */
        public Dialog b() {
            return builder.create();
        }
    }
}
