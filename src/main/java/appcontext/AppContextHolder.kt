package appcontext

import android.content.Context

/**
 * The application context, kept by NPOPlayerLibrary.initialize for classes created without one.
 */
internal object AppContextHolder {
    lateinit var applicationContext: Context
}
