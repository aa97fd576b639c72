/*
 * Pages of a two-choice song quiz: each item splits its options into two answer buttons, shows a
 * CD image that starts or pauses the item's sourceUrl through AudioPlayer, and shows running
 * counts read from SpUtils. Per-item state is kept on each VideoBean: isAnswer (0 unanswered, 1
 * first option chosen, 2 second chosen) and isPlay. Because of this, onBindViewHolder can restore
 * a page's styling when its view is rebound. The answer click handlers set isAnswer and style the
 * tapped option as right or wrong by comparing its text with answer. They report the result
 * through the registered AnswerListener, and lastClickTime, shared by every item, allows at most
 * one accepted answer per second.
 */
package com.midaza.shortvideo.greathit.adapter

import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import unnamed.AudioPlayer
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.ToastHelper

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {

    //视频集合
    var videoList: ArrayList<VideoBean> = ArrayList()
    /**
     * Receives the adapter index of the answered question; it is called only while the stored
     * answer count is below 100.
     */
    interface AnswerListener {
        fun onRightAnswer(position: Int)
        fun onWrongAnswer(position: Int)
    }

    /**
     * Stays null until setAnswerListener is called; calls go through ?., so answers given before
     * registration are not reported.
     */
    private var listener: AnswerListener? = null

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val firstAnswerView: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondAnswerView: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNumView: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNumView: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImageView: ImageView = itemView.findViewById(R.id.iv_cd_img)
    }

    /**
     * Shared by both buttons of every page, so a tap on any question within 1000 ms of the last
     * accepted answer is ignored; it is updated only after both guards pass.
     */
    var lastClickTime: Long = 0 // 记录上一次点击答案的时间

    //返回视频集合长度
    override fun getItemCount(): Int {
        return videoList.size
    }

    //获取视频集合
    fun getList(): List<VideoBean> {
        // Returns the backing list itself, so later additions through addItems are visible to
        // callers holding it.
        return videoList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(itemView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Options are split on both commas and semicolons: "A,B;C" gives [A, B, C], and only the
        // first two parts are used; with fewer than two parts the answer texts are not set here.
        val split = videoList[position].options.split(",", ";")
        if (split.size >= 2) {
            holder.firstAnswerView.text = split[0]
            holder.secondAnswerView.text = split[1]
        }

        // Each bind shows the paused CD picture, whatever isPlay holds.
        ImageLoader.with(holder.itemView.context)
            .load("https://cdn.example/static/img_cd_pause.webp")
            .into(holder.cdImageView)

        // Both counters use fixed keys, so every page shows the same values; the question number
        // is the stored answer count plus one, e.g. 4 answered shows "5".
        holder.rightNumView.text = "猜对数:" + SpUtils.getInt("key_greathit_answer_right_num", 0)
        holder.questionNumView.text = (SpUtils.getInt("key_greathit_answer_num", 0)+1).toString()

        // The chosen option gets white text and a right or wrong background, and the other option
        // is reset to normal with its icon hidden; any value other than 1 or 2 resets both.
        if (videoList[position].isAnswer == 1) {
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            if (holder.firstAnswerView.text == videoList[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }else if (videoList[position].isAnswer == 2) {
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            if (holder.secondAnswerView.text == videoList[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        holder.cdImageView.setOnClickListener {
            // Toggles on isPlay: false starts playback and shows the playing picture, true pauses
            // it and shows the paused picture.
            if (!videoList[position].isPlay) {
                ImageLoader.with(holder.itemView.context)
                    .load("https://cdn.example/static/img_cd_play.webp")
                    .into(holder.cdImageView)
                videoList[position].isPlay = true //点击该项的为播放状态
                AudioPlayer.play(videoList[position].sourceUrl, object :
                    AudioPlayer.OnCompletionListener {
                    // On completion the paused picture is restored, isPlay is cleared so the next
                    // tap plays again, and the player is stopped.
                    override fun onCompletion(mediaPlayer: MediaPlayer?) {
                        //结束后恢复图片
                        ImageLoader.with(holder.itemView.context)
                            .load("https://cdn.example/static/img_cd_pause.webp")
                            .into(holder.cdImageView)

                        videoList[position].isPlay = false
                        AudioPlayer.stop()
                    }
                }, true)
            } else {
                AudioPlayer.pause()
                ImageLoader.with(holder.itemView.context)
                    .load("https://cdn.example/static/img_cd_pause.webp")
                    .into(holder.cdImageView)
                videoList[position].isPlay = false //点击该项的为暂停状态
            }
        }
        holder.firstAnswerView.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                // 如果距离上一次点击不足1秒，则忽略此次点击
                return@setOnClickListener
            }
            // Each question accepts only one answer; once isAnswer is non-zero, later taps on
            // either option do nothing.
            if (videoList[position].isAnswer != 0) {
                // 如果已经回答过了，则不执行任何操作
                return@setOnClickListener
            }

            lastClickTime = System.currentTimeMillis()
            // At 100 or more stored answers a toast is shown, but the choice is still recorded and
            // styled; only the listener calls below are skipped.
            if (SpUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                //回答到100题
                ToastHelper.show(holder.itemView.context, "题目已答完")
            }

            // Recorded before styling so a later rebind shows the same state.
            videoList[position].isAnswer = 1
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.firstAnswerView.text == videoList[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
                if (SpUtils.getInt("key_greathit_answer_num", 0) < 100)   {
                    listener?.onRightAnswer(position)
                }
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    listener?.onWrongAnswer(position)
                }
            }

            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        // Mirrors the first option's handler, recording 2 and styling the second option while
        // resetting the first.
        holder.secondAnswerView.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                // 如果距离上一次点击不足1秒，则忽略此次点击
                return@setOnClickListener
            }
            if (videoList[position].isAnswer != 0) {
                // 如果已经回答过了，则不执行任何操作
                return@setOnClickListener
            }

            lastClickTime = System.currentTimeMillis()
            if (SpUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                //回答到100题
                ToastHelper.show(holder.itemView.context, "题目已答完")
            }

            videoList[position].isAnswer = 2
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == videoList[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
                if (SpUtils.getInt("key_greathit_answer_num", 0) < 100)   {
                    listener?.onRightAnswer(position)
                }
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    listener?.onWrongAnswer(position)
                }
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
    }

    //获取视频一项
    fun getVideo(position: Int): VideoBean {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return videoList[position]
    }

    fun setAnswerListener(listener: AnswerListener) {
        this.listener = listener
    }

    //添加多个
    fun addItems(items: List<VideoBean>) {
        val startPosition = this.videoList.size//原集合大小
        this.videoList.addAll(items)
        // Example: 10 existing pages plus 5 new ones notifies an insert of 5 items starting at
        // position 10.
        notifyItemRangeInserted(startPosition, items.size)
    }
}
