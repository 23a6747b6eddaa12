package nl.obleria.npo

import dagger.hilt.android.HiltAndroidApp
import di.DiApplication

/**
 * Hilt entry point. It generates the component that injects the application's fields.
 */
@HiltAndroidApp
class NpoApplication : DiApplication()
