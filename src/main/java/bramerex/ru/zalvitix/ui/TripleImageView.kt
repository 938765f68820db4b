package bramerex.ru.zalvitix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Row of up to three round avatars: an entry that is an image URL is loaded as a picture, any
 * other entry (a client's name) is shown by its first letter.
 */
class TripleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setImages(images: List<String>) {
        // Old avatars are cleared first, so repeated calls replace the row.
        removeAllViews()
        // This converts 32 dp to pixels, e.g. 64 px at density 2.0.
        val size = (32 * resources.displayMetrics.density).toInt()
        images.take(3).forEach { entry ->
            if (entry.startsWith("http")) {
                val image = ImageView(context)
                addView(image, LayoutParams(size, size))
                Glide.with(this).load(entry).circleCrop().into(image)
            } else {
                addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    // An empty entry gives an empty label.
                    text = entry.take(1).uppercase()
                }, LayoutParams(size, size))
            }
        }
    }
}
