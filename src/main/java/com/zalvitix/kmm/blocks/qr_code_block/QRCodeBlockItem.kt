/*
 * Marker item for the QR code block; it carries no data.
 */
package com.zalvitix.kmm.blocks.qr_code_block

import com.zalvitix.kmm.base.BaseItem

class QRCodeBlockItem : BaseItem()
