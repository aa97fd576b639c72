package unnamed

import android.media.MediaPlayer

/** Plays one song at a time with a MediaPlayer. */
object AudioPlayer {
    var player: MediaPlayer? = null
        private set

    fun interface OnCompletionListener {
        fun onCompletion(mediaPlayer: MediaPlayer?)
    }

    /**
     * Plays [url] from its start, in place of whatever played before. With [async] the player
     * prepares in the background, as a stream over the network needs, and starts once ready.
     */
    fun play(url: String, listener: OnCompletionListener, async: Boolean) {
        release()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnCompletionListener(listener::onCompletion)
            if (async) {
                setOnPreparedListener { it.start() }
                prepareAsync()
            } else {
                prepare()
                start()
            }
        }
    }

    fun pause() {
        player?.pause()
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
