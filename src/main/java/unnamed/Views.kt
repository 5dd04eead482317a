/*
 * View helpers: show makes a view visible, and hide sets GONE so the view also stops taking layout
 * space.
 */
@file:JvmName("Views")

package unnamed

import android.view.View

/** 显示View。 */
fun View.show() {
    visibility = View.VISIBLE
}

/** 隐藏View, 不占位。 */
fun View.hide() {
    visibility = View.GONE
}
