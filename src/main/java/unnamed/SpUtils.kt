/*
 * Thin wrapper for boolean and int reads and writes; each call asks utilcodex for its default
 * instance, the same store the tests clear.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's key-value store, kept in utilcodex's default SharedPreferences. */
object SpUtils {
    fun getBoolean(key: String, defValue: Boolean): Boolean = SPUtils.getInstance().getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)

    fun getInt(key: String, defValue: Int): Int = SPUtils.getInstance().getInt(key, defValue)

    fun putInt(key: String, value: Int) = SPUtils.getInstance().put(key, value)
}
