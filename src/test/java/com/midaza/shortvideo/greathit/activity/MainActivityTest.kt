/*
 * Robolectric tests of MainActivity against the bundled songs.json. They cover the song pages and
 * their counters, marking right and wrong answers, the one-second gap between answers, one answer
 * per song and the stop at 100 answers. They also cover CD playback, and the practise list opening
 * PractiseAct and showing a learned song once the activity restarts.
 */
package com.midaza.shortvideo.greathit.activity

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // utilcodex keeps its SharedPreferences in a static across tests.
    private val cleared = SPUtils.getInstance().clear(true)
    /**
     * Declared after cleared, so the field initialisers empty the store before the activity is
     * created and reads the counts.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()
    /**
     * The adapter's list of beans, so the isAnswer and isPlay values that clicks set can be read
     * here.
     */
    private val songs = main.songAdapter.videoList

    /**
     * scrollToPosition only requests a layout, and idling the main looper runs it; without that
     * the holder lookup gives null and the cast fails.
     */
    private fun page(position: Int): SongGuessingPageAdapter.viewHolder {
        val pages = main.findViewById<RecyclerView>(R.id.rv_song)
        pages.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return pages.findViewHolderForAdapterPosition(position) as SongGuessingPageAdapter.viewHolder
    }

    /**
     * getDrawable returns a new object on each call, so backgrounds are compared by the constant
     * state that drawables of one resource share.
     */
    private fun assertBackground(drawable: Int, view: View) =
        assertEquals(main.getDrawable(drawable)!!.constantState, view.background.constantState)

    @Test
    fun startShowsSongPagesPractiseListAndAbout() {
        val first = page(0)
        assertEquals("茉莉花", first.firstAnswerView.text)
        assertEquals("康定情歌", first.secondAnswerView.text)
        // Before any answer the number shows 1 and the right count 0; one answer makes the number
        // 2.
        assertEquals("1", first.questionNumView.text)
        assertEquals("猜对数:0", first.rightNumView.text)
        assertEquals(songs, main.practiseAdapter.videoList)

        main.findViewById<View>(R.id.main_about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun rightAnswerIsMarkedAndCounted() {
        // Each answer redraws every page, so the holder is looked up again after the click.
        page(0).firstAnswerView.performClick()
        val first = page(0)
        assertBackground(R.drawable.shape_bg_item_right, first.firstAnswerView)
        assertEquals(View.VISIBLE, first.firstCorrectIcon.visibility)
        assertEquals("2", first.questionNumView.text)
        assertEquals("猜对数:1", first.rightNumView.text)
    }

    @Test
    fun wrongAnswerOneAnswerPerSongAndOneSecondWindow() {
        page(0).secondAnswerView.performClick()
        val first = page(0)
        assertBackground(R.drawable.shape_bg_item_wrong, first.secondAnswerView)
        assertEquals(View.GONE, first.secondCorrectIcon.visibility)
        assertEquals("2", first.questionNumView.text)
        assertEquals("猜对数:0", first.rightNumView.text)

        // Within 1 s of the last accepted answer another song's is ignored.
        page(1).firstAnswerView.performClick()
        assertEquals(0, songs[1].isAnswer)
        // Past the window a second answer to a song is still refused; another song's is taken.
        main.songAdapter.lastClickTime -= 1000
        page(0).firstAnswerView.performClick()
        assertEquals(2, songs[0].isAnswer)
        page(1).firstAnswerView.performClick()
        assertEquals(1, songs[1].isAnswer)
        // A holder that showed the second choice, rebound to a first choice, greys the second.
        val holder = page(0)
        // Position 1 was answered with its first choice, so rebinding paints that state onto a
        // holder that showed the second choice.
        main.songAdapter.onBindViewHolder(holder, 1)
        assertEquals(Color.parseColor("#333333"), holder.secondAnswerView.currentTextColor)
    }

    @Test
    fun countsStopAtHundredAnswers() {
        // With the total preset to 100, the click still records choice 1 on the bean, but it only
        // shows a toast and leaves both counters unchanged.
        SpUtils.putInt("key_greathit_answer_num", 100)
        page(0).firstAnswerView.performClick()
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast())
        assertEquals(1, songs[0].isAnswer)
        assertEquals(100, SpUtils.getInt("key_greathit_answer_num", 0))
        assertEquals(0, SpUtils.getInt("key_greathit_answer_right_num", 0))
    }

    @Test
    fun cdPlaysPausesAndResetsAtTheEnd() {
        val source = DataSource.toDataSource(songs[0].sourceUrl)
        // Gives the shadow player a 2000 ms length for this URL so that it can prepare and reach
        // its end.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(2000, 0))
        val cd = page(0).cdImageView
        cd.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = AudioPlayer.player!!
        assertEquals(source, shadowOf(player).dataSource)
        assertTrue(player.isPlaying)
        // ImageLoader.into sets the tag to the requested URL before loading, so the tag tells
        // which CD image was asked for without any download.
        assertEquals("https://cdn.example/static/img_cd_play.webp", cd.tag)

        cd.performClick()
        assertFalse(player.isPlaying)
        assertEquals("https://cdn.example/static/img_cd_pause.webp", cd.tag)

        cd.performClick()
        // The third click plays again; idling 3 s runs past the 2000 ms length, so completion
        // clears isPlay and shows the paused image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(songs[0].isPlay)
        assertEquals("https://cdn.example/static/img_cd_pause.webp", cd.tag)
    }

    @Test
    fun practiseListOpensTheSongAndShowsItLearned() {
        val list = main.findViewById<RecyclerView>(R.id.rv_practise)
        val row = list.getChildAt(1)
        assertEquals("2", row.findViewById<TextView>(R.id.tv_num).text)
        assertEquals("两只老虎", row.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("去完成", row.findViewById<TextView>(R.id.tv_go_next).text)
        // SpaceItemDecoration: 20dp above the first row and below each.
        assertEquals(20, list.getChildAt(0).top)
        assertEquals(20, row.top - list.getChildAt(0).bottom)

        row.findViewById<View>(R.id.tv_go_next).performClick()
        val practise = Robolectric.buildActivity(PractiseAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("两只老虎", practise.findViewById<TextView>(R.id.tv_title).text)
        practise.findViewById<View>(R.id.btn_learned).performClick()

        // Going through stop and restart calls onRestart, which redraws the list, and idling lets
        // the rows rebind.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已完成", list.getChildAt(1).findViewById<TextView>(R.id.tv_go_next).text)
    }
}
