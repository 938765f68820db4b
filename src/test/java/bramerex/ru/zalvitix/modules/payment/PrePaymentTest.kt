/*
 * Drives the pre-payment screen under Robolectric and checks both the rendered texts and the
 * client JSON in AppRun's backend state after paying from deposits. Each test reaches
 * PrePaymentFragment either through the debts list or through open(), then works through button
 * clicks and the deposit-choice dialog. Outcomes are read from the latest AlertDialog message and
 * from AppRun.backend.state. Tests also edit that state directly to set up their cases.
 * PaymentSettings flags and PaymentAvailableInteractor.available are global and several tests
 * change them, so reset() puts them back after every test.
 */
package bramerex.ru.zalvitix.modules.payment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.modules.payment.payment.view.PaymentFragment
import bramerex.ru.zalvitix.modules.payment.payment_available.model.interactor.PaymentAvailableInteractor
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrePaymentTest {

    /**
     * Set on the first open() call, or directly by the debts test, which launches its own activity
     * before any open().
     */
    private lateinit var activity: BottomNavigationBarActivity
    /**
     * The !! makes every helper below throw as soon as no fragment is shown, rather than return a
     * misleading null.
     */
    private fun shown() = AppRun.shownFragment(activity)!!
    private fun texts() = AppRun.texts(shown().requireView())
    /**
     * Yields null while no AlertDialog is the latest one, so message() can be polled inside settle
     * loops before any dialog exists.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog
    private fun message() = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun me() = AppRun.backend.state.getAsJsonObject("client")
    /**
     * Reads the balance from backend state, not the UI, so it also works when the screen hides
     * balances; index i follows the order of the state's "deposits" array.
     */
    private fun balance(i: Int) = me().getAsJsonArray("deposits")[i].asJsonObject["balance"].asDouble
    private fun button(id: Int) = shown().requireView().findViewById<View>(id)
    /**
     * The 300 settle gives the click's asynchronous work a chance to finish before the next
     * assertion.
     */
    private fun click(id: Int) { button(id).performClick(); AppRun.settle(300) }
    /**
     * Opens the deposit chooser, then clicks row i. The tests rely on row i paying from
     * deposits[i], e.g. row 1 taking 500 from the 750 bonus balance to leave 250.
     */
    private fun payFrom(i: Int) { click(R.id.payDepositButton); dialog()!!.listView.performItemClick(null, i, 0) }

    private fun open(price: Float = 500f, type: OperationType = OperationType.GROUP_LESSON, id: String = "svc-box",
                     membership: Boolean = false, items: List<PrePaymentData.ItemCost> = emptyList()) {
        // Only the first call signs in and launches, so a test can call open() again to swap in a
        // fresh fragment with different data on the same activity.
        if (!::activity.isInitialized) {
            AppRun.signIn()
            activity = AppRun.launch()
        }
        val data = PrePaymentData(type, "Бокс", "", id, price, "", items = items, isMembership = membership)
        val fragment = PrePaymentFragment.newInstance(data)
        activity.navigator.changeFragment(fragment)
        // Waits until the new fragment is the shown one and its deposit row has rendered. The
        // result is not asserted, so a slow load surfaces in the following checks.
        AppRun.settle(800) { shown() === fragment && fragment.view?.let { "✓ Лицевой счёт:" in texts() } == true }
    }

    @After
    fun reset() {
        // Defaults restored after every test, since these global flags would otherwise carry into
        // the next test.
        PaymentSettings.HIDE_DEPOSIT_BALANCE = false
        PaymentSettings.ALLOW_MEMBERSHIP_FROM_DEPOSIT_PAYMENT = true
        PaymentSettings.ALLOW_BUY_FREE_SERVICES = false
        PaymentSettings.IS_PAYMENT_BY_CARD_AVAILABLE = true
        PaymentAvailableInteractor.available = false
    }

    @Test
    fun debtsArePaidFromTheFirstDeposit() {
        AppRun.signIn()
        activity = AppRun.launch()
        activity.navigator.navigate(200)
        assertTrue(AppRun.settle { (shown() as? DebtsFragment)?.list?.isNotEmpty() == true })
        click(R.id.payButton)
        assertTrue(AppRun.settle { shown() is PrePaymentFragment && "✓ Лицевой счёт:" in texts() })
        // The service rows add up as 2500 + 800 = 3300, which appears both as the total and as the
        // amount to pay, ahead of the three deposit rows and the two action buttons.
        assertEquals(listOf("Оплата", "ZalviTix Центр", "Услуги", "Персональная тренировка", "2500.0 ₽",
            "Аренда шкафчика", "800.0 ₽", "Итого", "3300.0 ₽", "К оплате", "3300.0 ₽",
            "✓ Лицевой счёт:", "5000.0 ₽", "Бонусный счёт:", "750.0 ƀ", "Депозит клуба Север:", "0.0 ₽",
            "Оплатить с лицевого счёта", "Пополнить счёт"), texts())
        payFrom(0)
        assertTrue(AppRun.settle { message() == "Оплата прошла успешно" })
        // 5000 - 3300 = 1700 left on the first deposit; paying also clears the debts and returns
        // to the debts list.
        assertEquals(1700.0, balance(0), 0.01)
        assertEquals(0, me().getAsJsonArray("debts").size())
        assertTrue(shown() is DebtsFragment)
    }

    @Test
    fun serviceIsPaidFromTheChosenDepositWithItsCostRowsAndBalancesHidden() {
        // With balances hidden, the ItemCost row and its 500 must appear while the 5000 balance
        // text must not.
        PaymentSettings.HIDE_DEPOSIT_BALANCE = true
        open(items = listOf(PrePaymentData.ItemCost("Бокс, разовое", 500f)))
        assertTrue(texts().containsAll(listOf("Бокс, разовое", "500.0 ₽", "Бонусный счёт:")))
        assertFalse("5000.0 ₽" in texts())
        payFrom(1)
        assertTrue(AppRun.settle { message() == "Оплата прошла успешно" })
        // 750 - 500 = 250 on the second deposit, and the backend credits one unit of the service
        // id passed through PrePaymentData.
        assertEquals(250.0, balance(1), 0.01)
        assertEquals(1, me().getAsJsonObject("credits")["svc-box"].asInt)
    }

    @Test
    fun notEnoughMoneyAndOtherErrorsGiveTheirMessages() {
        // 6000 exceeds the 5000 balance, so the payment is refused and the balance stays
        // unchanged.
        open(price = 6000f)
        payFrom(0)
        assertTrue(AppRun.settle { message() == "Недостаточно средств на счёте" })
        assertEquals(5000.0, balance(0), 0.01)
        // Reopens the screen as a DEBT payment with an id for which the backend answers with the
        // generic error.
        open(type = OperationType.DEBT, id = "doc-999")
        payFrom(0)
        assertTrue(AppRun.settle { message() == "Что-то пошло не так. Попробуйте позже" })
    }

    @Test
    fun refusedWithoutDepositsForMembershipsAndForFreeServicesUnlessAllowed() {
        PaymentSettings.ALLOW_MEMBERSHIP_FROM_DEPOSIT_PAYMENT = false
        // With the flag off, a membership is refused at the button itself, before any chooser, so
        // the message is read without settling.
        open(membership = true)
        click(R.id.payDepositButton)
        assertEquals("Оплата абонемента с лицевого счёта недоступна", message())
        // A zero price is refused as incorrect. After ALLOW_BUY_FREE_SERVICES is set, the same
        // screen accepts it without being reopened.
        open(price = 0f)
        payFrom(0)
        assertEquals("Некорректная цена", message())
        PaymentSettings.ALLOW_BUY_FREE_SERVICES = true
        payFrom(0)
        assertTrue(AppRun.settle { message() == "Оплата прошла успешно" })
        // Removing the deposits array makes the next screen report that the client has no account.
        me().remove("deposits")
        open()
        click(R.id.payDepositButton)
        assertEquals("У вас нет лицевого счёта", message())
    }

    @Test
    fun depositStatusChoosesBetweenMakeDepositAndCardButtons() {
        // Compares card visibility, make-deposit visibility and card enabled state as one triple,
        // so settle waits until all three match together.
        fun shows(card: Int, deposit: Int, cardEnabled: Boolean) = AppRun.settle {
            listOf(card, deposit, cardEnabled) == listOf(button(R.id.cardPayButton).visibility,
                button(R.id.makeDepositButton).visibility, button(R.id.cardPayButton).isEnabled) }
        // deposit_status false shows the enabled card button. With status true, the card button
        // stays visible but disabled while card payment is off, and gives way to the make-deposit
        // button once card payment is on.
        me().addProperty("deposit_status", false)
        open()
        assertTrue(shows(View.VISIBLE, View.GONE, true))
        PaymentSettings.IS_PAYMENT_BY_CARD_AVAILABLE = false
        me().addProperty("deposit_status", true)
        open()
        assertTrue(shows(View.VISIBLE, View.GONE, false))
        PaymentSettings.IS_PAYMENT_BY_CARD_AVAILABLE = true
        open()
        assertTrue(shows(View.GONE, View.VISIBLE, true))
        click(R.id.makeDepositButton)
        assertTrue(AppRun.settle { shown() is DepositFragment2 })
    }

    @Test
    fun cardPaymentOpensOnlyWhenTheStandInIsSetAvailable() {
        me().addProperty("deposit_status", false)
        open()
        // While PaymentAvailableInteractor.available is false the card button only shows a
        // refusal. Once it is true, the same button opens PaymentFragment carrying the default 500
        // price.
        click(R.id.cardPayButton)
        assertEquals("Оплата в приложении недоступна", message())
        PaymentAvailableInteractor.available = true
        click(R.id.cardPayButton)
        assertTrue(AppRun.settle { shown() is PaymentFragment && "500.0 ₽" in texts() })
    }
}
