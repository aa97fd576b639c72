/*
 * Lets the user practise songs from a list passed in the intent. inflateBinding reads the list and
 * the start index. initView shows the current song's title, its songValue text and its learned
 * state, and initData wires the buttons. Tapping the CD image toggles playback through AudioPlayer
 * and swaps between pause and play images, while isPlaying records which state is shown. Next
 * stops the audio, moves to the following song and redraws. Marking a song learned stores a
 * per-song flag, bumps a shared counter in SpUtils and closes the screen. onDestroy stops and
 * releases the player.
 */
package com.midaza.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding

import unnamed.AudioPlayer
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.ToastHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    var songList = ArrayList<VideoBean>()
    var currentIndex: Int = 0
    var isPlaying: Boolean = false

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPractiseBinding {
        if (intent != null) {
            // The "bean" extra must be a serializable ArrayList<VideoBean>, and the unchecked,
            // non-null cast fails if it is missing. The position defaults to 0.
            songList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex = intent.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBinding.tvSongValue.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.tvTitle.text = songList[currentIndex].title
        mBinding.tvSongValue.text = songList[currentIndex].songValue
        // Learned state is kept per song under "key_is_learn_song" plus the song id, so id 7 reads
        // key_is_learn_song7. It is false until set.
        if (SpUtils.getBoolean(
                "key_is_learn_song" + songList[currentIndex].id,
                false
            )
        ) {
            mBinding.btnLearned.text = "已完成"
            mBinding.btnLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            mBinding.btnLearned.text = "已学会"
            mBinding.btnLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
        ImageLoader.with(this)
            .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(mBinding.ivCd)
    }

    override fun initData() {
        setClickListeners()
    }

    fun setClickListeners() {
        mBinding.ivCd.setOnClickListener {
            if (isPlaying) {
                //暂停
                isPlaying = false
                ImageLoader.with(this)
                    .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                    .into(mBinding.ivCd)
                // Releasing after stop means the next play call starts from a fresh player.
                AudioPlayer.stop()
                AudioPlayer.release()
            } else {
                //播放
                isPlaying = true
                ImageLoader.with(this)
                    .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp")
                    .into(mBinding.ivCd)
                // The callback passed here restores the pause image, clears isPlaying and releases
                // the player, so the next CD tap starts playback again.
                AudioPlayer.play(songList[currentIndex].sourceUrl, {
                    ImageLoader.with(this)
                        .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                        .into(mBinding.ivCd)
                    isPlaying = false
                    AudioPlayer.release()
                }, true)

            }
        }
        mBinding.btnNext.setOnClickListener {
            // Advances only while a later song exists. With 5 songs, index 4 is the last, so a tap
            // there shows the toast instead.
            if (currentIndex < songList.size - 1) {
                // Audio is stopped before the index changes, so the old song does not keep playing
                // under the new title.
                AudioPlayer.stop()
                AudioPlayer.release()
                isPlaying = false
                currentIndex++
                ImageLoader.with(this)
                    .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                    .into(mBinding.ivCd)
                // Reuses initView to redraw the title, text and learned button for the new index.
                initView()
            } else {
                ToastHelper.show(this, "当前已是最大练习题数")
            }
        }
        mBinding.btnLearned.setOnClickListener {
            if (SpUtils.getBoolean(
                    "key_is_learn_song" + songList[currentIndex].id,
                    false
                )
            ) {
                ToastHelper.show(this, "您已学会该歌曲")
            } else {
                // The shared counter grows only on the first completion of each song id, because
                // the flag check above sends repeat taps to the toast.
                SpUtils.putInt(
                    "key_greathit_practise_answer_num",
                    SpUtils.getInt("key_greathit_practise_answer_num", 0) + 1
                )
                SpUtils.putBoolean(
                    "key_is_learn_song" + songList[currentIndex].id,
                    true
                )
                finish()
            }
        }
        mBinding.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the player when the screen is destroyed, including mid-song.
        AudioPlayer.stop()
        AudioPlayer.release()
    }
}
