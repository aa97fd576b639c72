package unnamed

import android.content.Context
import android.widget.Toast

object ToastHelper {
    /** Shows [text] in a short toast. */
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
