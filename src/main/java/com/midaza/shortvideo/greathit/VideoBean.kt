package com.midaza.shortvideo.greathit

import java.io.Serializable

/**
 * One song. isAnswer is the chosen option (0 while unanswered, 1 or 2), isPlay whether its song
 * page plays it. Serializable, as the list travels to PractiseAct in an Intent.
 */
data class VideoBean(
    val id: Int,
    val title: String,
    val songValue: String,
    val sourceUrl: String,
    val options: String,
    val answer: String,
    var isAnswer: Int = 0,
    var isPlay: Boolean = false
) : Serializable
