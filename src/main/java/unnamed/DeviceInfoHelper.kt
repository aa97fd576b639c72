/*
 * Reads the device's ANDROID_ID from secure settings; the result can be null.
 */
package unnamed

import android.content.Context
import android.provider.Settings

object DeviceInfoHelper {
    /** The device's ANDROID_ID. */
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
