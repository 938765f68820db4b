// Stand-in for Glide (com.bumptech.glide): puts an image into an ImageView. A drawable resource is
// set directly; a URL shows the placeholder while OkHttp downloads it off the main thread, then the
// decoded picture (cropped to a circle when asked) replaces it.
package com.bumptech.glide

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.RequestOptions
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)

    internal val client by lazy { OkHttpClient() }
}

class RequestManager internal constructor(private val context: Context) {
    fun load(resourceId: Int): RequestBuilder = RequestBuilder(context, resourceId, null)
    fun load(url: String?): RequestBuilder = RequestBuilder(context, null, url)
}

class RequestBuilder internal constructor(
    private val context: Context,
    private val resourceId: Int?,
    private val url: String?
) {
    private var placeholderId = 0
    private var circle = false

    fun apply(options: RequestOptions): RequestBuilder = apply { if (options.circleCrop) circle = true }
    fun circleCrop(): RequestBuilder = apply { circle = true }
    fun placeholder(resourceId: Int): RequestBuilder = apply { placeholderId = resourceId }
    /** Size hint; the picture is shown at the view's size anyway. */
    fun override(size: Int): RequestBuilder = this
    fun dontAnimate(): RequestBuilder = this

    fun into(view: ImageView) {
        view.setTag(R_TAG, url)
        if (resourceId != null) {
            view.setImageResource(resourceId)
            return
        }
        if (placeholderId != 0) view.setImageResource(placeholderId) else view.setImageDrawable(null)
        // This stub skips anything but http and https. Glide itself also loads file and content
        // URIs.
        if (url.isNullOrBlank() || !(url.startsWith("http://") || url.startsWith("https://"))) return
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            return
        }
        Glide.client.newCall(request).enqueue(object : Callback {
            // A failed download leaves the placeholder in place. This stub has no error drawable
            // or listener, which Glide offers.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use { if (it.isSuccessful) it.body?.bytes() else null }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return
                view.post {
                    // The view may show another item by now (recycled rows).
                    if (view.getTag(R_TAG) != url) return@post
                    if (circle) {
                        view.setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply { isCircular = true })
                    } else {
                        view.setImageBitmap(bitmap)
                    }
                }
            }
        })
    }

    private companion object {
        // A key of the view tags no app code uses (a resource-id-like value, as View.setTag needs).
        const val R_TAG = 0x7f0f_ff01
    }
}
