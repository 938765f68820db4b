/*
 * Holds app-wide payment symbols and feature switches as public static fields. None of them is
 * final, so any code can reassign them at runtime, and readers get the current value rather than a
 * constant.
 */
package bramerex.ru.zalvitix.modules.payment;

public class PaymentSettings {

    public static String BONUS_SYMBOL = "ƀ";
    public static String CURRENCY_SYMBOL = "₽";

    public static String SECURITY_LINK = "";

    public static Boolean IS_PAYMENT_BY_CARD_AVAILABLE = true;
    public static Boolean IS_PAYMENT_BY_DEPOSIT_AVAILABLE = true;
    public static Boolean ALLOW_MEMBERSHIP_FROM_DEPOSIT_PAYMENT = true;
    public static Boolean IS_GOODS_PAYMENT_AVAILABLE = true;
    public static Boolean HIDE_DEPOSIT_BALANCE = false;
    public static Boolean ALLOW_RECURRENTS = false;
    public static Boolean PRICE_TYPES = false;
    public static Boolean MARKETING_PROMOTIONS = false;
    public static Boolean ALLOW_BUY_FREE_SERVICES = false;
}
