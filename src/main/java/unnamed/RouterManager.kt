/*
 * A single RouterManager, created when its class loads, holds one WebNavigator that opens the user
 * agreement and privacy policy addresses kept as string resources.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.midaza.shortvideo.greathit.R

class RouterManager private constructor() {
    private val webNavigator = WebNavigator()

    fun getWebNavigator() = webNavigator

    /** Opens the web pages whose addresses the resources hold. */
    class WebNavigator {
        fun openUserProtocol(activity: Activity) = open(activity, R.string.user_protocol_url)

        fun openPrivacyPolicy(activity: Activity) = open(activity, R.string.privacy_policy_url)

        /**
         * Throws ActivityNotFoundException when no app on the device handles the VIEW intent.
         */
        private fun open(activity: Activity, url: Int) =
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))))
    }

    companion object {
        private val instance = RouterManager()

        fun getInstance() = instance
    }
}
