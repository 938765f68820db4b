/*
 * Tests club screens reached through menu ids: 4 for contacts, 16 for the shop and 5 for
 * promotions. It also tests the web view screen. Contacts get one pager page per club; each page
 * has a switch that selects its club, plus buttons that dial, open links or share, and flags that
 * hide parts or swap VK for Facebook. Other tests cover shop category and product lists with an
 * optional grid, promotions that replace the stored list and open a chat, and a web screen with a
 * PDF viewer, a load error, external links and PDF sharing after download. The flags are global,
 * so resetFlags turns them all off after each test.
 */
package bramerex.ru.zalvitix.modules.contacts

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.contacts.view.ClubContactsFragment
import bramerex.ru.zalvitix.modules.goods.categories_v2.view.CategoriesFragment
import bramerex.ru.zalvitix.modules.goods.goods.GoodsSettings
import bramerex.ru.zalvitix.modules.news.VKNewsSettings
import bramerex.ru.zalvitix.modules.promotions.model.entity.Promotion
import bramerex.ru.zalvitix.modules.web_view_screen.view.WebViewScreenFragment
import com.google.gson.Gson
import com.zalvitix.kmm.FkKmm
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClubScreensTest {

    private lateinit var act: BottomNavigationBarActivity

    @After
    fun resetFlags() {
        Settings.HIDE_CLUB_WORK_TIME = false; Settings.HIDE_SELECT_CLUB = false; GoodsSettings.USE_GRID = false
        ContactsSettings.SHOULD_HIDE_TEXT_ON_IMAGE = false; VKNewsSettings.USE_FACEBOOK_INSTEAD_OF_VK = false
    }

    private fun open(menuId: Int): Fragment {
        act = AppRun.launch()
        act.navigator.navigate(menuId)
        AppRun.settle(300)
        return screen()
    }

    private fun screen() = AppRun.shownFragment(act)!!
    private fun texts() = AppRun.texts(act.window.decorView)
    /**
     * Waits up to 3000 for the text to appear anywhere in the window and returns whether it did.
     */
    private fun shown(text: String) = AppRun.settle(3000) { text in texts() }
    private fun <V : View> Fragment.v(id: Int): V = requireView().findViewById(id)
    /**
     * Picks the contacts child page whose name field matches; first throws when no page has that
     * name.
     */
    private fun page(contacts: Fragment, name: String) = contacts.childFragmentManager.fragments
        .filterIsInstance<ClubContactsFragment>().first { it.v<android.widget.TextView>(R.id.name).text == name }
    private fun switch(contacts: Fragment, name: String) = page(contacts, name).v<SwitchCompat>(R.id.clubSwitch)
    /**
     * Clicks the view and returns the next intent the activity started; reading it takes that
     * intent off the shadow's queue.
     */
    private fun started(view: View): Intent { view.performClick(); AppRun.settle(100); return shadowOf(act).nextStartedActivity }
    private fun clickItem(position: Int) = screen().v<RecyclerView>(R.id.coachRecyclerView)
        .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    /**
     * Gson parses this lenient form, with unquoted keys and single quotes, into a promotion with
     * id 9.
     */
    private fun storeOldPromotion() = DB.getInstance().persistObjects(listOf(Gson().fromJson("{id:9,title:'Старая акция'}", Promotion::class.java)))
    private fun storedPromotions() = DB.getInstance().allObjects(Promotion::class.java).map { it.title }

    @Test
    fun contactsPagePerClubAndSwitchingSelectsTheClub() {
        val contacts = open(4)
        assertTrue(shown("ул. Ленина, 10") && "Пн-Пт 7:00-23:00, Сб-Вс 9:00-21:00" in texts())
        // The selected club's switch is on and disabled, so it cannot be turned off.
        assertTrue(switch(contacts, "ZalviTix Центр").run { isChecked && !isEnabled })
        contacts.v<ViewPager>(R.id.contactsViewPager).currentItem = 1
        AppRun.settle(300)
        // The click is made with isPressed set, as during a touch.
        switch(contacts, "ZalviTix Север").run { assertFalse(isChecked); isPressed = true; performClick() }
        assertTrue(AppRun.settle { DB.getInstance().selectedClubId == 2 })
        // Selecting the club must update the DB, ClubSettings and FkKmm alike, to id 2.
        assertEquals(2, ClubSettings.selectedClubId); assertEquals(2, FkKmm.selectedClubId)
        assertTrue(AppRun.settle { switch(contacts, "ZalviTix Север").run { isChecked && !isEnabled } })
        // The club that was selected before gets an enabled switch again.
        assertTrue(switch(contacts, "ZalviTix Центр").isEnabled)
    }

    @Test
    fun contactButtonsDialOpenAndShare() {
        val contacts = open(4)
        shown("ул. Ленина, 10")
        val p = page(contacts, "ZalviTix Центр")
        assertEquals(View.GONE, p.v<View>(R.id.telegram).visibility)
        assertEquals("${Intent.ACTION_DIAL} tel:+7 (495) 111-22-33", started(p.v(R.id.clubPhone)).run { "$action $data" })
        assertEquals("https://zalvitix.example/center", started(p.v(R.id.safari)).data.toString())
        // The share button starts a chooser whose inner intent's text is the name, address, phone
        // and site, one per line.
        assertEquals("ZalviTix Центр\nул. Ленина, 10\n+7 (495) 111-22-33\nhttps://zalvitix.example/center",
            started(p.v(R.id.share)).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://instagram.com/zalvitix.center", started(p.v(R.id.instagram)).data.toString())
        assertEquals("https://vk.com/zalvitix_center", started(p.v(R.id.vk)).data.toString())
    }

    @Test
    fun contactFlagsHideTextsAndSwitchAndMakeVkFacebook() {
        Settings.HIDE_CLUB_WORK_TIME = true; Settings.HIDE_SELECT_CLUB = true
        ContactsSettings.SHOULD_HIDE_TEXT_ON_IMAGE = true; VKNewsSettings.USE_FACEBOOK_INSTEAD_OF_VK = true
        val p = page(open(4), "ZalviTix Центр")
        listOf(R.id.name, R.id.address, R.id.workHours, R.id.workHoursDescription, R.id.selectClubLayout)
            .forEach { assertEquals(View.GONE, p.v<View>(it).visibility) }
        // With the Facebook flag set, the VK button opens the club's Facebook page instead.
        assertEquals("https://facebook.com/zalvitix_center", started(p.v(R.id.vk)).data.toString())
    }

    @Test
    fun shopOpensACategoryAndAProduct() {
        open(16)
        assertTrue(shown("Бутылка для воды") && "Одежда" in texts())
        // The first category opens its product list, and the first product opens its page in the
        // web view screen.
        clickItem(0)
        assertTrue(shown("Протеин 1 кг") && "Спортивное питание" in texts())
        clickItem(0)
        assertTrue(AppRun.settle { screen() is WebViewScreenFragment<*> })
        assertEquals("https://zalvitix.example/shop/pr-1", shadowOf(screen().v<WebView>(R.id.singleWebView)).lastLoadedUrl)
        assertTrue("Протеин 1 кг" in texts())
    }

    @Test
    fun shopGridOnlyWithPicturesAndEmptySeller() {
        GoodsSettings.USE_GRID = true
        val shop = open(16)
        shown("Бутылка для воды")
        // The root category list uses a grid when USE_GRID is set, but category c1's list stays
        // linear.
        assertTrue(shop.v<RecyclerView>(R.id.coachRecyclerView).layoutManager is GridLayoutManager)
        act.navigator.changeFragment(CategoriesFragment.newInstance("", "c1"))
        assertTrue(shown("Персональная тренировка"))
        assertFalse(screen().v<RecyclerView>(R.id.coachRecyclerView).layoutManager is GridLayoutManager)
        act.navigator.changeFragment(CategoriesFragment.newInstance("", "c3"))
        // Category c3 has nothing to sell and shows the empty text.
        assertTrue(shown("Нет товаров"))
        act.navigator.navigateToGoodsCategories("cat-wear")
        assertTrue(shown("Футболка ZalviTix") && "Одежда" in texts())
    }

    @Test
    fun promotionsReplaceStoredAndOpenAdminChat() {
        storeOldPromotion()
        AppRun.signIn()
        open(5)
        assertTrue("${texts()}", shown("Приведи друга") && "Скидка 20% на годовую карту" in texts())
        assertFalse("Старая акция" in texts())
        // Promotions loaded from the server replace the stored ones, leaving only the server list
        // in its order.
        assertEquals(listOf("Скидка 20% на годовую карту", "Приведи друга"), storedPromotions())
        screen().v<RecyclerView>(R.id.promotionsRecyclerView).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.promotionChatButton).performClick()
        assertTrue(AppRun.settle { screen() is ChatFragment })
        assertTrue(shown("Здравствуйте! Меня интересует акция «Приведи друга»"))
    }

    @Test
    fun promotionsServerErrorKeepsStoredAndGuestHasNoChat() {
        storeOldPromotion()
        // With the first club removed from the backend, the promotions load fails. The stored
        // promotion stays on screen and in storage, and a guest sees no chat button.
        AppRun.backend.state.getAsJsonArray("clubs").remove(0)
        open(5)
        AppRun.settle(2000)
        assertTrue("Старая акция" in texts() && "Написать администратору" !in texts())
        assertEquals(listOf("Старая акция"), storedPromotions())
    }

    @Test
    fun webPagePdfViewerEmptyPageErrorAndLinks() {
        act = AppRun.launch()
        act.navigator.changeFragment(WebViewScreenFragment.newInstance("Правила", "https://zalvitix.example/rules.pdf"))
        AppRun.settle(300)
        val web = screen()
        val wv = web.v<WebView>(R.id.singleWebView); val sw = shadowOf(wv)
        assertTrue("Правила" in texts())
        // A PDF address is loaded through the Google Docs viewer, with embedded=true and the
        // address appended.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://zalvitix.example/rules.pdf", sw.lastLoadedUrl)
        // Each of the 21 rounds finishes the page and answers the script callback with a JSON
        // empty-string literal; after them the screen must show the load-error text.
        repeat(21) { sw.webViewClient.onPageFinished(wv, sw.lastLoadedUrl); sw.lastEvaluatedJavascriptCallback.onReceiveValue("\"\"") }
        assertTrue(shown("Не удалось загрузить страницу. Попробуйте позже"))
        val link = "https://zalvitix.example/other"
        // A link followed inside the page is taken over, returning true, and opened in another
        // activity.
        assertTrue(sw.webViewClient.shouldOverrideUrlLoading(wv, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link); override fun isForMainFrame() = true; override fun isRedirect() = false
            override fun hasGesture() = true; override fun getMethod() = "GET"; override fun getRequestHeaders() = mapOf<String, String>()
        }))
        assertEquals(link, shadowOf(act).nextStartedActivity.dataString)
        AppRun.signIn()
        val doc = Settings.BACKEND_URL + "docs/contract.pdf"
        act.navigator.changeFragment(WebViewScreenFragment.newInstance("Договор", doc))
        AppRun.settle(300)
        val pdf = screen()
        val viewer = shadowOf(pdf.v<WebView>(R.id.singleWebView))
        assertEquals(WebViewScreenFragment.GoogleDocsExtension.GOOGLE_DOCS_VIEWER_URL + doc, viewer.lastLoadedUrl)
        // The backend document is also loaded through the viewer, and no Cookie header is sent
        // with it.
        assertNull(viewer.lastAdditionalHttpHeaders?.get("Cookie"))
        // The share button is the only toolbar child whose class is exactly ImageView.
        val share = pdf.v<Toolbar>(R.id.baseToolbar).let { t -> (0 until t.childCount).map(t::getChildAt).single { it.javaClass == ImageView::class.java } }
        share.performClick(); share.performClick()
        File(act.getExternalFilesDir("pdfs"), "Договор.pdf").writeText("%PDF")
        val downloads = shadowOf(act.getSystemService(DownloadManager::class.java)).requestCount
        // The broadcast uses requestCount minus one as the download id. Combined with the file
        // written under pdfs, it must start a chooser.
        act.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads - 1L))
        AppRun.settle(300)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).nextStartedActivity.action)
        // Two clicks lead to only one chooser, because no second activity was started.
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
