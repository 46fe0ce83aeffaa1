/*
 * Sets up an image load with bitmap caching, the same drawable shown while loading and on failure,
 * and corners rounded by radius.
 */
package ru.rustore.sdk.pay.internal.utils

import ru.rustore.sdk.imaging.model.ImageLoadConfig
import ru.rustore.sdk.imaging.model.RoundedCornerTransformation

internal class ImageLoadConfigurer(
    private val drawable: androidx.core.graphics.drawable.b,
    private val radius: Float,
) : (
    ImageLoadConfig
) -> Unit {

    override fun invoke(builder: ImageLoadConfig) {
        builder.apply {
            enableBitmapCaching = true
            placeholderDrawable = drawable
            fallbackDrawable = drawable
            // Appends to any transformations already in the builder rather than replacing them.
            transformations.addAll(arrayOf(RoundedCornerTransformation(radius)))
        }
    }
}
