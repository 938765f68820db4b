package bramerex.ru.zalvitix.modules.payment.payment_available.model.interactor

/**
 * Stand-in for the card-payment service (billing is not rebuilt): answers "not available" unless
 * a test sets [available] itself; nothing in the app sets it.
 */
class PaymentAvailableInteractor {

    /**
     * Must be set before isPaymentAvailable, or the lateinit property throws.
     */
    lateinit var interactorOutput: PaymentAvailableInteractorOutput

    fun isPaymentAvailable() {
        // Answers at once, on the calling thread.
        interactorOutput.paymentAvailableReceived(available)
    }

    companion object {
        @JvmField
        var available = false
    }
}
