package app.extensions

import android.content.Context
import extensions.isTablet

/**
 * True on tablet-sized screens; the same test as [isTablet].
 */
val Context.isLargeScreen: Boolean
    get() = isTablet()
