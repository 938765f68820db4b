/*
 * Frame inflating a layout and exposing its text field, so callers read and set input directly on
 * editText.
 */
package bramerex.ru.zalvitix.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import bramerex.ru.zalvitix.R

/** Input field in a rounded frame; [editText] is the field itself. */
class RoundedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val editText: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.rounded_text_view, this, true)
        // Found once at construction; a layout without this id throws here.
        editText = findViewById(R.id.roundedEditText)!!
    }
}
