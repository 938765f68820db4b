/*
 * Horizontal row inflated from a layout. Each setter finds its child by id on every call and fills
 * it, with the photo loaded by Glide and cropped to a circle.
 */
package bramerex.ru.zalvitix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.zalvitix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Trainer row: round photo, name, position and an arrow that leads to the trainer's page. */
class TrainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.trainer_view, this, true)
        orientation = HORIZONTAL
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.trainerTitle)!!.text = title
    }

    /** An empty subtitle hides its line. */
    fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.trainerSubtitle)!!.apply {
            text = subtitle
            // Visibility is recomputed on each call, so a later non-empty subtitle shows the line
            // again.
            visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setAvatar(url: String) {
        // Each call starts a new load into the same image view, replacing any load Glide already
        // had for it.
        Glide.with(context).load(url)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.coreui_avatar)
            .into(findViewById<ImageView>(R.id.trainerAvatar)!!)
    }

    fun showHideArrow(show: Boolean) {
        findViewById<View>(R.id.trainerArrow)!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
