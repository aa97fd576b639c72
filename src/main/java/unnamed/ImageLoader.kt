package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.ImageView
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

/** Loads an image from a URL off the main thread and shows it; the last request for a view wins. */
class ImageLoader private constructor(private val context: Context) {
    private var url: String? = null

    fun load(url: String): ImageLoader = apply { this.url = url }

    fun into(view: ImageView) {
        val url = url
        view.tag = url
        thread(isDaemon = true) {
            val bitmap = try {
                URL(url).openStream().use(BitmapFactory::decodeStream)
            } catch (e: IOException) {
                null
            }
            if (bitmap != null) {
                Handler(context.mainLooper).post { if (view.tag == url) view.setImageBitmap(bitmap) }
            }
        }
    }

    companion object {
        fun with(context: Context) = ImageLoader(context)
    }
}
