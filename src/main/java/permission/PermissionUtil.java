/*
 * Asks the platform whether this activity's app holds a permission, without requesting it.
 */
package permission;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
