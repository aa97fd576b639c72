/*
 * Copies text to the system clipboard as one plain-text clip.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    /** Puts [text] on the clipboard. */
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries no label, only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
