/*
 * Shows a link passed in the fragment arguments inside a WebView and lets the user share it when
 * it is a PDF. The title and link are read back from the arguments by the title and url
 * properties, so they outlive recreation. On first creation the WebView's cookies are primed with
 * the session token, the link is loaded, wrapped in the Google Docs viewer for PDF, DOC and DOCX,
 * and short pages are reloaded a limited number of times. Taps on links inside the page are handed
 * to openUrlInternal instead of navigating. Sharing a PDF reuses a file downloaded earlier or
 * fetches it with DownloadManager, then sends it through a FileProvider URI.
 */
package bramerex.ru.zalvitix.modules.web_view_screen.view

import android.annotation.TargetApi
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.content.FileProvider

import java.io.File

import kotlinx.android.synthetic.main.web_view_screen_fragment.*

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.ui.configureFullscreenMode

open class WebViewScreenFragment<T> : BaseFragment<T>(),
    WebViewScreenView {

    protected fun loadUrl(url: String){
        // The session cookie goes to the backend only, not to a viewer that is handed its link.
        if(getTokenCookie().isNotBlank() && url.startsWith(Settings.BACKEND_URL))singleWebView?.loadUrl(url, mapOf(Pair("Cookie", getTokenCookie())) )
        else singleWebView?.loadUrl(url)
    }

    /**
     * Runs before any page load in initViewsKotlin, so the backend cookie is already in the
     * WebView cookie store; flush writes it to persistent storage.
     */
    private fun initCookies() {
        android.webkit.CookieManager.getInstance()
                .setAcceptCookie(true)
        android.webkit.CookieManager.getInstance()
                .setAcceptThirdPartyCookies(singleWebView, true)
        android.webkit.CookieManager.getInstance()
                .setCookie(Settings.BACKEND_URL, getTokenCookie())
        android.webkit.CookieManager.getInstance()
                .flush()
    }

    /**
     * Checks the fragment's own argument link, not a URL parameter, and gives an empty string when
     * that link isn't on the backend or the fragment has no context.
     */
    private fun getTokenCookie(): String{
        val token = if (url.contains(Settings.BACKEND_URL)) context?.let {
            CookieManager(it).loadToken()
        } ?: "" else ""
        return token
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        initCookies()
        // A title containing "report" in any letter case gets a fixed toolbar title, and any other
        // title is shown as passed.
        val title = arguments?.getString(SCREEN_TITLE) ?: ""
        if (title.contains("report", true)) {
            setToolbarTitle("Отчет о реализации")
        } else {
            setToolbarTitle(title)
        }

        singleWebView.configureFullscreenMode()
        singleWebView.settings.javaScriptEnabled = true
        singleWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        singleWebView.settings.loadWithOverviewMode = true
        singleWebView.settings.useWideViewPort = true
        singleWebView.settings.builtInZoomControls = true

        // A null bundle means first creation: the cache and history are wiped before loading;
        // otherwise the page state saved in onSaveInstanceState is restored instead of reloading.
        if (savedInstanceState == null) {
            singleWebView.clearCache(true)
            singleWebView.clearHistory()
            val contentLink = arguments?.getString(WEB_VIEW_LINK) ?: ""
            loadFile(contentLink)
        } else {
            singleWebView?.restoreState(savedInstanceState)
        }

        // pdf sharing
        if (GoogleDocsExtension.isPdfFile(url)) {
            val shareIcon = ImageView(context).apply {
                setImageResource(R.drawable.ic_share)
                setOnClickListener {
                    sharePdf()
                }
            }
            addViewToToolbar(shareIcon)
        }
    }

    /**
     * The file extensions that loadFile routes through the Google Docs viewer.
     */
    enum class GoogleDocsExtension(val value: String) {
        PDF(".pdf"),
        DOC(".doc"),
        DOCX(".docx");

        companion object {
            const val GOOGLE_DOCS_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url="

            /**
             * Reports whether any of the three extensions matches; find returns the first match or
             * null, and run maps a match to true.
             */
            fun isGoogleDocsSupportedFile(url: String) = GoogleDocsExtension.values().find {
                url.checkExtension(it.value)
            }?.run { true } ?: false

            fun isPdfFile(url: String) = url.checkExtension(GoogleDocsExtension.PDF.value)

            /**
             * Matches the extension at the end, before a trailing slash, or before a query string;
             * for example "a/f.pdf?x=1" matches ".pdf" through "$extension?", while "a/f.pdfx"
             * matches nothing.
             */
            private fun String.checkExtension(extension: String): Boolean {
                return !(!this.endsWith(extension) && !this.endsWith("$extension/")
                        && !this.contains("$extension/?") && !this.contains("$extension?"))
            }
        }
    }

    /**
     * Stores the WebView's history and page in the same bundle that initViewsKotlin later hands to
     * restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        singleWebView?.saveState(outState)
    }

    /**
     * The file is looked up under the app's external files directory "pdfs" named after the screen
     * title, the same place downloadPdf saves it, so a second share skips the download.
     */
    private fun sharePdf() {
        val fileName = "$title.pdf"
        val pdf = File(context?.getExternalFilesDir("pdfs"), fileName)
        pdf.setReadable(true)
        if (pdf.exists()) {
            openShareIntent(pdf)
        } else {
            downloadPdf()
        }
    }

    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * Enqueues a download of the argument link with the session cookie and registers a receiver
     * that shares the file once the matching download completes.
     */
    private fun downloadPdf() {
        val fileName = "$title.pdf"
        var downloadId = -1L
        if (GoogleDocsExtension.isPdfFile(url)) {
            try {
                val request = DownloadManager.Request(Uri.parse(url))
                request.setDestinationInExternalFilesDir(context, "pdfs", fileName)
                request.addRequestHeader("cookie", getTokenCookie())
                request.setMimeType("application/pdf")
                val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadId = manager.enqueue(request)
                showProgressBar()
            } catch (e: Exception) {
                e.printStackTrace()
                showDefaultErrorDialog()
            }
        }

        // One receiver at a time, for the latest download only; it is released once it has run.
        unregisterDownloadReceiver()
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The broadcast fires for every finished download; only the id returned by enqueue
                // is handled here.
                if (intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                unregisterDownloadReceiver()
                val pdf = File(context?.getExternalFilesDir("pdfs"), fileName)
                pdf.setReadable(true)
                openShareIntent(pdf)
            }
        }
        activity?.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Clearing the field makes repeated calls harmless, for example from the receiver and later
     * from onDestroyView.
     */
    private fun unregisterDownloadReceiver() {
        downloadReceiver?.let { activity?.unregisterReceiver(it) }
        downloadReceiver = null
    }

    /**
     * Releases a receiver still waiting for a download when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterDownloadReceiver()
    }

    /**
     * Hides the progress bar first in either branch, so a missing file ends with the error dialog
     * instead of a spinner.
     */
    private fun openShareIntent(pdf: File) {
        hideProgressBar()
        if (pdf.exists()) {
            // The authority is the package name plus ".fileprovider", which has to match the
            // provider the app declares for this path.
            val uri = FileProvider.getUriForFile(ZalviTixApp.appContext,
                    ZalviTixApp.appContext.packageName + ".fileprovider", pdf)
            ZalviTixApp.appContext.grantUriPermission(ZalviTixApp.appContext.packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser is started from the app's current activity rather than from this
            // fragment.
            ZalviTixApp.currentActivity?.startActivity(Intent.createChooser(shareIntent, ""))
        } else {
            showDefaultErrorDialog()
        }
    }

    private val title: String
        get() = arguments?.getString(SCREEN_TITLE) ?: ""

    private val url: String
        get() = arguments?.getString(WEB_VIEW_LINK) ?: ""

    /**
     * An empty or null path loads nothing and leaves the progress bar and error label unchanged.
     */
    private fun loadFile(path: String?) {

        if (path.isNullOrEmpty()) {
            return
        }

        removeErrorLabel()
        val supportedGoogleDocsUrl = if (GoogleDocsExtension.isGoogleDocsSupportedFile(path)) {
            // The outside viewer gets the plain link: the session token stays with the app.
            GoogleDocsExtension.GOOGLE_DOCS_VIEWER_URL + path.replace("&", "%26")
        } else {
            path
        }

        // Allows up to 20 reloads when the rendered page comes back too short.
        var retry = 20
        showProgressBar()

        singleWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {

                // force a white background for html pages
                if (!GoogleDocsExtension.isPdfFile(path)) {
                    view?.loadUrl("javascript:(function(){" +
                            "document.body.style.background = '#FFFFFF';" +
                            "})()")
                }

                super.onPageFinished(view, url)
                hideProgressBar()
                // The callback gets the page's outer HTML as a JSON-encoded string; under 100
                // characters counts as an empty page and reloads the same URL, spending one retry,
                // and once retry has reached 0 the error label is added.
                singleWebView?.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", { html ->
                    Log.d("HTML", html)
                    when {
                        html.length < 100 && retry > 0 -> {
                            showProgressBar()
                            retry--
                            singleWebView?.loadUrl(url ?: "")
                            Log.e("HTML", "Less than 100 symbols. Retry...")
                        }
                        retry == 0 -> addErrorLabel(getString(R.string.web_view_error_try_later))
                        else -> hideProgressBar()
                    }

                })
            }

            // Failures are only logged; the error description is read only on API 23 and later.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("WebViewScreenFragment", error?.description.toString())
                } else {
                    Log.e("WebViewScreenFragment", "Received error during loading info")
                }
            }

            // Returning true keeps the WebView from navigating by itself, and every link is passed
            // to openUrlInternal with an empty second argument.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.let {
                    openUrlInternal(it.toString(), "")
                }
                return true
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Acts only below API 24, where the request-based overload above is not called, so
                // a link is not handled twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && url != null) {
                    openUrlInternal(url, "")
                }
                return true
            }
        }

        loadUrl(supportedGoogleDocsUrl)
    }

    override fun requestData() {}

    override fun getLayoutResource(): Int = R.layout.web_view_screen_fragment

    companion object {

        const val SCREEN_TITLE = "SCREEN_TITLE"
        const val WEB_VIEW_LINK = "WEB_VIEW_LINK"

        /**
         * Packs the title and link into the arguments bundle, where the title and url properties
         * read them back.
         */
        fun newInstance(title: String, webViewLink: String): WebViewScreenFragment<Unit> {
            val webViewScreenFragment = WebViewScreenFragment<Unit>()
            val bundle = Bundle()
            bundle.putString(SCREEN_TITLE, title)
            bundle.putString(WEB_VIEW_LINK, webViewLink)
            webViewScreenFragment.arguments = bundle
            return webViewScreenFragment
        }
    }

}
