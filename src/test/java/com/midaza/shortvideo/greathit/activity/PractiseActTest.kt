/*
 * Robolectric tests of PractiseAct, opened from MainActivity's practise rows. They cover the title
 * and lyric text, moving to the next song up to the last one, and closing. They also cover CD
 * playback and what stops it, and storing a learned song only once.
 */
package com.midaza.shortvideo.greathit.activity

import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.midaza.shortvideo.greathit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class PractiseActTest {
    // utilcodex keeps its SharedPreferences in a static across tests.
    private val cleared = SPUtils.getInstance().clear(true)
    /**
     * Built after cleared, so no song starts learned and the practise count starts at 0.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens PractiseAct as the practise list's row [row] does. */
    private fun open(row: Int): ActivityController<PractiseAct> {
        main.findViewById<RecyclerView>(R.id.rv_practise).getChildAt(row)
            .findViewById<View>(R.id.tv_go_next).performClick()
        // Builds PractiseAct from the very intent that the row's click started, with whatever
        // extras the click put there.
        return Robolectric.buildActivity(PractiseAct::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    private fun PractiseAct.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun PractiseAct.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun showsSongsUpToTheLastAndCloses() {
        val practise = open(1).get()
        assertEquals("两只老虎", practise.text(R.id.tv_title))
        // The lyric text starts with its first line, and ScrollingMovementMethod lets long lyrics
        // scroll inside the TextView.
        assertTrue(practise.text(R.id.tv_song_value).startsWith("两只老虎 两只老虎\n"))
        assertTrue(practise.findViewById<TextView>(R.id.tv_song_value).movementMethod is ScrollingMovementMethod)

        practise.tap(R.id.btn_next)
        assertEquals("小星星", practise.text(R.id.tv_title))
        assertNull(ShadowToast.getLatestToast())
        // Row 1's next reached the third song, which is the last, so another tap keeps it and
        // shows a toast.
        practise.tap(R.id.btn_next)
        assertEquals("小星星", practise.text(R.id.tv_title))
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())

        practise.tap(R.id.iv_back)
        assertTrue(practise.isFinishing)
    }

    @Test
    fun cdPlaysAndStopsAndMovingOnOrLeavingStops() {
        for (song in main.songAdapter.videoList) {
            // A 60 s length for every song lets any of them prepare and keeps them from ending
            // during the test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.sourceUrl), ShadowMediaPlayer.MediaInfo(60000, 0))
        }
        val controller = open(0)
        val practise = controller.get()
        practise.tap(R.id.iv_cd)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AudioPlayer.player!!.isPlaying)
        practise.tap(R.id.iv_cd)
        // A second tap releases the player rather than pausing it.
        assertNull(AudioPlayer.player)

        practise.tap(R.id.iv_cd)
        practise.tap(R.id.btn_next)
        // Moving to the next song while one plays also releases the player.
        assertNull(AudioPlayer.player)

        practise.tap(R.id.iv_cd)
        shadowOf(Looper.getMainLooper()).idle()
        // After moving on, the CD plays the second song's source.
        assertEquals(DataSource.toDataSource(main.songAdapter.videoList[1].sourceUrl), shadowOf(AudioPlayer.player).dataSource)
        controller.destroy()
        // Destroying the activity releases the player as well.
        assertNull(AudioPlayer.player)
    }

    @Test
    fun learnedIsStoredCountedOnceAndShown() {
        val practise = open(0).get()
        assertEquals("已学会", practise.text(R.id.btn_learned))
        practise.tap(R.id.btn_learned)
        assertTrue(practise.isFinishing)
        // Row 0's flag is stored under key_is_learn_song1, and the practise count rises to 1.
        assertTrue(SpUtils.getBoolean("key_is_learn_song1", false))
        assertEquals(1, SpUtils.getInt("key_greathit_practise_answer_num", 0))

        val again = open(0).get()
        assertEquals("已完成", again.text(R.id.btn_learned))
        again.tap(R.id.btn_learned)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        // Tapping again shows a toast and leaves the count at 1.
        assertEquals(1, SpUtils.getInt("key_greathit_practise_answer_num", 0))
    }
}
