/*
 * Shows the about screen. onCreate sets the layout, and showAppVersion fills the version label
 * before wiring every click listener. Back closes the screen, and the two rows open the user
 * protocol and privacy pages through the web navigator. Tapping the app name counts clickCountdown
 * down. Once it is zero, the next tap reveals a hidden text with channel, sub channel, activity
 * channel, device id and SDK version. Tapping that text copies it to the clipboard.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiang.yun.common.base.services.IModuleSceneAdService

import unnamed.ActivityChannelHelper
import unnamed.ChannelHelper
import unnamed.ClipboardHelper
import unnamed.DeviceInfoHelper
import unnamed.RouterManager
import unnamed.ServiceManager

class AboutActivity : Activity() {

    /**
     * Counts the app-name taps left before the info shows. It stays at 0 afterwards, so every
     * later tap rebuilds and reshows the info text.
     */
    var clickCountdown = 8

    fun setClickListeners() {
        findViewById<ImageView>(R.id.about_back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener {
            RouterManager.getInstance().getWebNavigator().openUserProtocol(this)
        }

        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener {
            RouterManager.getInstance().getWebNavigator().openPrivacyPolicy(this)
        }

        findViewById<TextView>(R.id.about_app_name).setOnClickListener {
            // Starting from 8, eight taps bring it to 0, with toasts at 3, 2, 1 and 0. The ninth
            // tap takes this branch.
            if (clickCountdown == 0) {
                findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                val service = ServiceManager.getService(IModuleSceneAdService::class.java)
                findViewById<TextView>(R.id.app_info).text = String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    ChannelHelper.getChannel(this),
                    ChannelHelper.getSubChannel(this),
                    ActivityChannelHelper.getActivityChannel(),
                    DeviceInfoHelper.getDeviceId(this),
                    service.sdkVersionName
                )
            } else {
                clickCountdown--
                if (clickCountdown <= 3) {
                    ToastUtils.showShort(String.format("还有%s展示设备信息", clickCountdown))
                }
            }
        }
        findViewById<TextView>(R.id.app_info).setOnClickListener {
            //拷贝信息
            copyText(it as TextView?)
        }
    }

    /** * 复制内容  */
    fun copyText(textView: TextView?) {
        if (textView == null) {
            return
        }
        // Empty text copies nothing and shows no toast.
        if (!TextUtils.isEmpty(textView.text)) {
            ClipboardHelper.copyText(this, textView.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }


    fun showAppVersion() {
        findViewById<TextView>(R.id.about_app_version).text =
            String.format("Version %s", AppUtils.getAppVersionName())

        // Listeners are wired only after the version text is set. Both steps run after
        // setContentView, because findViewById needs the inflated layout.
        setClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        showAppVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes the new intent to the analytics SDK's push tracking as well as the default
        // handling.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

}
