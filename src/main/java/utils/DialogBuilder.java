/*
 * Builds, without showing it, a progress dialog with a fixed loading message that a touch outside
 * does not close.
 */
package utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogBuilder {
    /**
     * The loading dialog.
     */
    public static Dialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
