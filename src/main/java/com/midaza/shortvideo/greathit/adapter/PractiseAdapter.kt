/*
 * Lists practise songs as numbered rows, each with a title and a button whose label and background
 * come from a per-song boolean read through SpUtils. Tapping the button opens PractiseAct with the
 * whole list and the tapped index. Rows are added only by appending through addItems, which also
 * tells RecyclerView which range was inserted.
 */
package com.midaza.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.activity.PractiseAct
import unnamed.SpUtils

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    //视频集合
    var videoList: ArrayList<VideoBean> = ArrayList()

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numView: TextView = itemView.findViewById(R.id.tv_num)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val goNextView: TextView = itemView.findViewById(R.id.tv_go_next)
    }

    //返回视频集合长度
    override fun getItemCount(): Int {
        return videoList.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(itemView)
    }
    override fun onBindViewHolder(holder: viewHolder, position: Int) {

        // The key joins a fixed prefix with the song id, so id 7 reads "key_is_learn_song7"; a
        // missing key defaults to false and shows the unfinished label.
        if (SpUtils.getBoolean("key_is_learn_song" + videoList[position].id, false)) {
            holder.goNextView.text = "已完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNextView.text = "去完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }

        holder.goNextView.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // The full list goes as the "bean" extra and the row index as "position", so
            // PractiseAct gets the tapped song together with its neighbours.
            intent.putExtra("bean", videoList)
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
        }
        holder.titleView.text = videoList[position].title
        // Numbers shown are 1-based: position 0 displays "1".
        holder.numView.text = (position+1).toString()
    }

    //添加多个
    fun addItems(items: List<VideoBean>) {
        val startPosition = this.videoList.size//原集合大小
        this.videoList.addAll(items)
        // Example: a list of 5 plus 3 new items notifies an insert of 3 rows starting at position
        // 5.
        notifyItemRangeInserted(startPosition, items.size)
    }
}
