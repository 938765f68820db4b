// Stand-in for Glide's com.bumptech.glide.request.RequestOptions: only the circle crop option.
package com.bumptech.glide.request

class RequestOptions private constructor(val circleCrop: Boolean) {
    companion object {
        @JvmStatic
        fun circleCropTransform(): RequestOptions = RequestOptions(true)
    }
}
