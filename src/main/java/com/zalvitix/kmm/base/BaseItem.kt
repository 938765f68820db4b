package com.zalvitix.kmm.base

/**
 * One entry of a block-built screen. hideBlockIfNextIsEmpty asks the screen to hide this block when
 * the block after it ends up hidden.
 */
open class BaseItem(var hideBlockIfNextIsEmpty: Boolean = false)
