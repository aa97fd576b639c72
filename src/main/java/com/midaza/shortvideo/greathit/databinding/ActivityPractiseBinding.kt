/*
 * Inflates activity_practise.xml once and looks up its six views by id, so PractiseAct reaches
 * them through fields instead of repeated lookups. getRoot hands back the inflated root for
 * setContentView.
 */
package com.midaza.shortvideo.greathit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.midaza.shortvideo.greathit.R

/** The view binding of activity_practise.xml, in the form that the build tools generate. */
class ActivityPractiseBinding private constructor(
    private val rootView: View,
    val ivBack: ImageView,
    val tvTitle: TextView,
    val ivCd: ImageView,
    val tvSongValue: TextView,
    val btnLearned: TextView,
    val btnNext: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPractiseBinding {
            // No parent is passed, so the root's layout_ attributes are not applied here.
            val root = inflater.inflate(R.layout.activity_practise, null, false)
            return ActivityPractiseBinding(
                root,
                root.findViewById(R.id.iv_back),
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.iv_cd),
                root.findViewById(R.id.tv_song_value),
                root.findViewById(R.id.btn_learned),
                root.findViewById(R.id.btn_next)
            )
        }
    }
}
