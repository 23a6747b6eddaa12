package nl.obleria.npo.presentation.util

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities; [contentLayoutId] is set as content view in onCreate, none when 0.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId)
