package bramerex.ru.zalvitix.file

import android.content.Context

/**
 * Access to the app's files.
 */
class FileManager(val context: Context)
