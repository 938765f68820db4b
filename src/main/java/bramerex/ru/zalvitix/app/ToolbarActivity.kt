package bramerex.ru.zalvitix.app

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import bramerex.ru.zalvitix.R

/**
 * Activity whose layout holds a toolbar (R.id.toolbar) used as its action bar.
 */
open class ToolbarActivity : AppCompatActivity() {

    var toolbar: Toolbar? = null
        private set

    /**
     * Call after setContentView; a layout without R.id.toolbar leaves toolbar null and sets no
     * action bar.
     */
    protected fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
    }

    /** The toolbar's back arrow acts as the back button. */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
