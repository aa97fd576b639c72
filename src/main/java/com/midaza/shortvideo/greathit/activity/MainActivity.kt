/*
 * Parses the raw songs.json resource into VideoBean objects once and hands that list to two
 * adapters: a horizontal list that snaps to one song page at a time for guessing, and a vertical
 * practise list. The activity is the guessing adapter's answer listener. Each answer raises
 * counters kept in SpUtils and redraws every page. onRestart redraws the practise list so that
 * songs marked learned in PractiseAct show it.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.SpaceItemDecoration
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.adapter.PractiseAdapter
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter

import org.json.JSONArray

import unnamed.SpUtils

/** The launcher: the song-guessing pages above the practise list, both from res/raw/songs.json. */
class MainActivity : Activity(), SongGuessingPageAdapter.AnswerListener {
    /**
     * Public so that tests can read its videoList and lastClickTime.
     */
    val songAdapter = SongGuessingPageAdapter()
    val practiseAdapter = PractiseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val songs = loadSongs()
        findViewById<RecyclerView>(R.id.rv_song).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(it)
            it.adapter = songAdapter
        }
        songAdapter.setAnswerListener(this)
        songAdapter.addItems(songs)

        findViewById<RecyclerView>(R.id.rv_practise).let {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(SpaceItemDecoration())
            it.adapter = practiseAdapter
        }
        practiseAdapter.addItems(songs)

        findViewById<View>(R.id.main_about).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    fun loadSongs(): List<VideoBean> {
        // use closes the reader after readText, even when reading throws; a malformed file or a
        // missing key throws JSONException out of onCreate.
        val json = JSONArray(resources.openRawResource(R.raw.songs).bufferedReader().use { it.readText() })
        // An empty array gives an empty list, and the order follows the file.
        return (0 until json.length()).map { i ->
            val song = json.getJSONObject(i)
            // isAnswer and isPlay keep their defaults, so each song starts unanswered and silent.
            VideoBean(
                song.getInt("id"),
                song.getString("title"),
                song.getString("songValue"),
                song.getString("sourceUrl"),
                song.getString("options"),
                song.getString("answer")
            )
        }
    }

    override fun onRightAnswer(position: Int) = countAnswer(true)

    override fun onWrongAnswer(position: Int) = countAnswer(false)

    private fun countAnswer(right: Boolean) {
        // Example: with 4 answers and 3 right stored, a right answer leaves 5 and 4, and a wrong
        // one leaves 5 and 3.
        SpUtils.putInt("key_greathit_answer_num", SpUtils.getInt("key_greathit_answer_num", 0) + 1)
        if (right) {
            SpUtils.putInt("key_greathit_answer_right_num", SpUtils.getInt("key_greathit_answer_right_num", 0) + 1)
        }
        // Every page shows the counts, so all of them are redrawn.
        songAdapter.notifyDataSetChanged()
    }

    // A song learned in PractiseAct shows 已完成 when the list shows again.
    override fun onRestart() {
        super.onRestart()
        practiseAdapter.notifyDataSetChanged()
    }
}
