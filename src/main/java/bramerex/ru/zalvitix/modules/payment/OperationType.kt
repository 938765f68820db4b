package bramerex.ru.zalvitix.modules.payment

/**
 * What is being paid for; the name goes into analytics events and to the backend.
 */
enum class OperationType(val operationTypeName: String) {
    /**
     * These names are sent as they are; renaming one changes what the backend and analytics
     * receive.
     */
    GROUP_LESSON("group_lesson"),
    DEBT("debt"),
    DEPOSIT("deposit")
}
