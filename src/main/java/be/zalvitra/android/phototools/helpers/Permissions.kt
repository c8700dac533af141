package be.zalvitra.android.phototools.helpers

import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.template.ToolTemplateActivity

class Permissions {

    companion object {

        /**
         * Checks the permission at runtime and requests it when it isn't granted yet.
         * @return true when the permission is already granted
         */
        fun runtimePermissionCheck(activity: ToolTemplateActivity, permissionToRequest: String,
                                   requestId: Int): Boolean {
            if (ContextCompat.checkSelfPermission(activity,
                            permissionToRequest)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                permissionToRequest)) {
                    activity.showMessage(R.string.err_missing_permission)
                }

                // Request the permission. This will pop a dialog up to let the user grant the permission on the device
                ActivityCompat.requestPermissions(activity,
                        arrayOf(permissionToRequest),
                        requestId)

                // False means the outcome arrives later, through the permission result callback
                // for requestId.
                return false
            }
            return true
        }

        /**
         * Never opens the system dialog. It only reports the current state and, by default, shows
         * the missing permission message.
         */
        fun runtimePermissionCheckSilent(activity: ToolTemplateActivity, permissionToRequest: String,
                                         showRationale: Boolean = true) : Boolean {
            if (ContextCompat.checkSelfPermission(activity,
                            permissionToRequest)
                    != PackageManager.PERMISSION_GRANTED) {

                if (showRationale) activity.showMessage(R.string.err_missing_permission)

                return false
            }
            return true
        }

        /**
         * Only the first grant result is checked, so this fits requests for a single permission.
         * An empty result counts as not granted.
         */
        fun handleRequestPermissionsResult(activity: ToolTemplateActivity, requestCode: Int,
                                           permissions: Array<String>,
                                           grantResults: IntArray) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                activity.showMessage(R.string.permission_granted)

            } else {
                activity.showMessage(R.string.permission_not_granted)
            }
        }
    }
}
