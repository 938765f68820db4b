package bramerex.ru.zalvitix.modules.goods.goods;

/**
 * Goods shop flags; static defaults that the app settings may change at start.
 */
public class GoodsSettings {

    /**
     * Static and mutable; it starts as false, so there is no grid unless the app settings turn it
     * on.
     */
    public static Boolean USE_GRID = false;
}
