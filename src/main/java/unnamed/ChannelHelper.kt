/*
 * Reads string meta-data from the manifest's application entry; every getter here is metaData
 * under a fixed name.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

import com.blankj.utilcode.util.Utils

/** The app's distribution channels, set as meta-data in the manifest. */
object ChannelHelper {
    fun getChannel(context: Context) = metaData(context, "CHANNEL")

    fun getSubChannel(context: Context) = metaData(context, "SUB_CHANNEL")

    /**
     * Null when the manifest has no meta-data, or the key is missing or not a string.
     */
    fun metaData(context: Context, name: String): String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString(name)
}

object ActivityChannelHelper {
    fun getActivityChannel() = ChannelHelper.metaData(Utils.getApp(), "ACTIVITY_CHANNEL")
}
