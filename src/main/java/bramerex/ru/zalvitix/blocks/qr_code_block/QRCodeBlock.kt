/*
 * Shows a tappable QR code card. initialize paints a gradient background from
 * UIUtils.GRADIENT_COLORS and makes a tap open QRCodeFragment. It also hides the shimmer skeleton
 * that was shown at construction.
 */
package bramerex.ru.zalvitix.blocks.qr_code_block

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.databinding.QrCodeBlockBinding
import bramerex.ru.zalvitix.modules.qr_code.view.QRCodeFragment
import bramerex.ru.zalvitix.util.UIUtils
import bramerex.ru.zalvitix.util.hideWithDelay

class QRCodeBlock(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBlock(context, attrs) {

    private val binding = QrCodeBlockBinding.inflate(LayoutInflater.from(context), this, true)
    private val blockSkeleton: SkeletonScreen = Skeleton.bind(binding.root)
        .load(R.layout.qr_code_block_skeleton)
        .angle(0)
        .color(R.color.shimmer)
        .show()

    override fun initialize(item: BaseItem) {
        super.initialize(item)


        binding.imageView2.background = UIUtils.createGradientBackground(UIUtils.GRADIENT_COLORS)

        binding.qrCodeBlock.setOnClickListener {
            openQrCode()
        }

        // This block loads no data, so the skeleton is hidden on a fixed delay rather than from a
        // presenter callback.
        blockSkeleton.hideWithDelay(2000)
    }

    private fun openQrCode() {
        showScreen(QRCodeFragment())
    }
}
