/*
 * Hilt's application entry point, built on BaseApplication through a generated parent.
 */
package nl.obleria.npo

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(BaseApplication::class)
class NpoApplication : Hilt_NpoApplication()
