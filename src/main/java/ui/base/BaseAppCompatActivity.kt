package ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the app's screens; BaseActivity adds the transitions and start helpers on top of it.
 */
abstract class BaseAppCompatActivity : AppCompatActivity()
