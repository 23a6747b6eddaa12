package extensions

import android.view.MenuItem

/**
 * True when a menu lookup found no item.
 */
val MenuItem?.isMissing: Boolean
    get() = this == null
