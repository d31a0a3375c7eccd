/*
 * Shows a two-button alert and reports the chosen button through one of two callbacks.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * The positive button runs onPositive and the negative one runs onNegative.
     */
    public static void showDialog(Context context, String title, String message, String negativeText,
                                  String positiveText, final Callback onPositive, final Callback onNegative) {
        // Each callback receives null, and the one for the pressed button must not be null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.onResult(null))
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.onResult(null))
                .show();
    }
}
