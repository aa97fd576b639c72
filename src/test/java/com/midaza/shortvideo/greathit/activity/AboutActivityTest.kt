/*
 * Robolectric tests of AboutActivity. They cover the version label, the two legal links and the
 * back button. They also cover the info panel that repeated taps on the app name reveal after a
 * countdown toast, and copying that panel to the clipboard. The last test checks that the
 * analytics SDK reports a push click when a new intent arrives.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity taken through
     * create, start and resume.
     */
    private val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
    private val about = controller.get()

    private fun tap(id: Int) = about.findViewById<View>(id).performClick()

    // utilcodex shows its own toast view.
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun showsVersionOpensPagesAndCloses() {
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.about_app_version).text)
        tap(R.id.about_proto)
        // nextStartedActivity removes the intent it returns, so each check sees only the intent
        // the preceding tap started.
        assertEquals(about.getString(R.string.user_protocol_url), shadowOf(about).nextStartedActivity.dataString)
        tap(R.id.about_privacy)
        assertEquals(about.getString(R.string.privacy_policy_url), shadowOf(about).nextStartedActivity.dataString)
        tap(R.id.about_back)
        assertTrue(about.isFinishing)
    }

    @Test
    fun ninthTapOnNameShowsInfoThatCopies() {
        // Taps one to four show no toast, taps five to eight count down 3, 2, 1, 0, and the ninth
        // opens the panel.
        repeat(4) { tap(R.id.about_app_name) }
        assertNull(ShadowToast.getLatestToast())
        for (left in 3 downTo 0) {
            tap(R.id.about_app_name)
            assertEquals("还有${left}展示设备信息", toast())
        }
        val info = about.findViewById<TextView>(R.id.app_info)
        assertEquals(View.GONE, info.visibility)

        tap(R.id.about_app_name)
        assertEquals(View.VISIBLE, info.visibility)
        // The test expects official for both channels, none for the activity channel and stub as
        // the SDK version.
        assertTrue(info.text.startsWith("渠道：official===official 活动渠道：none 设备:"))
        assertTrue(info.text.endsWith("sdk版本:stub "))

        info.performClick()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info.text, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", toast())
    }

    @Test
    fun newIntentTracksThePushClick() {
        SensorsDataAPI.startWithConfigOptions(about, SAConfigOptions("").enableTrackPush(true))
        // A blocking queue lets poll wait up to 10 s for an event the SDK may report from another
        // thread.
        val events = LinkedBlockingQueue<String>()
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(event: JSONObject) {
                events.add(event.optString("event"))
            }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
        // The SDK takes a click for a repeat within seconds of the clock's start.
        SystemClock.sleep(5000)
        // The JSON in JMessageExtra carries a title, a content and rom_type.
        controller.newIntent(Intent().putExtra("JMessageExtra", """{"n_title":"t","n_content":"c","rom_type":1}"""))
        assertEquals("\$AppPushClick", events.poll(10, TimeUnit.SECONDS))
    }
}
