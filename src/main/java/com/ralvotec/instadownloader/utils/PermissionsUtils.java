package com.ralvotec.instadownloader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Runtime permission check: true when the permission is held, otherwise the request is made (after
 * an explanation dialog when Android asks for a rationale) and the answer arrives in the
 * activity's onRequestPermissionsResult.
 */
public class PermissionsUtils {

    public static boolean checkAndRequest(final Activity activity, final String permission, final int requestCode,
                                          String explanation, DialogInterface.OnClickListener onCancel) {
        // Activity.checkSelfPermission and requestPermissions exist only from API 23 on.
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (activity.shouldShowRequestPermissionRationale(permission)) {
            // Nothing is requested until OK; Cancel only runs onCancel, and a null onCancel just
            // dismisses.
            new AlertDialog.Builder(activity)
                    .setMessage(explanation)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, onCancel)
                    .show();
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
        // False also while a request is pending: the answer comes later, or never if the dialog is
        // cancelled.
        return false;
    }
}
