/*
 * Spaces RecyclerView items vertically: each item gets space pixels below it, and only the item at
 * layout position 0 also gets them above.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration: RecyclerView.ItemDecoration() {
    /**
     * Holds 20 dp converted with the system density and rounded half up: at density 1.5 this is 30
     * + 0.5, giving 30 px.
     */
    var space = dpToPx(20f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = space

        val position = parent.getChildLayoutPosition(view)

        if (position == 0) {
            outRect.top = space
        }
    }

    // dp转px
    fun dpToPx(value: Float): Int =
        (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
