/*
 * Installs a chrome client that adds the page's full-screen video view over the activity's decor
 * view and removes it when the page ends full screen. The client keeps the shown view and its
 * callback between the two calls.
 */
package bramerex.ru.zalvitix.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Lets the page's videos go full screen: the player view covers the activity until the page
 * leaves full screen.
 */
fun WebView.configureFullscreenMode() {
    webChromeClient = object : WebChromeClient() {
        private var fullscreenView: View? = null
        private var callback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            val decor = (context as? Activity)?.window?.decorView as? ViewGroup
            // Refuses a second full-screen view, or any view when the WebView's context is not an
            // activity, by telling the page at once that the view was hidden.
            if (fullscreenView != null || decor == null) {
                callback.onCustomViewHidden()
                return
            }
            fullscreenView = view
            this.callback = callback
            decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        override fun onHideCustomView() {
            val view = fullscreenView ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            fullscreenView = null
            callback?.onCustomViewHidden()
            callback = null
        }
    }
}
