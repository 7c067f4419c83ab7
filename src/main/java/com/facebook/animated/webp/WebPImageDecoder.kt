/*
 * Decodes encoded WebP data into a closeable image. The buffer reference is held open only while a
 * WebPImage is built, first from the Java byte buffer and then from native memory. The result goes
 * to the base class's getCloseableImage together with the image source and the animated bitmap
 * config from the decode options.
 */
package com.facebook.animated.webp

import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoderBase
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import kotlin.io.use

class WebPImageDecoder(
  platformBitmapFactory: PlatformBitmapFactory,
  isNewRenderImplementation: Boolean,
  downscaleFrameToDrawableDimensions: Boolean,
  treatAnimatedImagesAsStateful: Boolean = true
  ) :
  AnimatedImageDecoderBase(
    platformBitmapFactory,
    downscaleFrameToDrawableDimensions,
    isNewRenderImplementation,
    treatAnimatedImagesAsStateful,
  ),
  ImageDecoder {
  override fun decode(
    encodedImage: EncodedImage,
    length: Int,
    qualityInfo: QualityInfo,
    options: ImageDecodeOptions
  ): CloseableImage =
    encodedImage.byteBufferRef.use { ref ->
      val bytes = ref.get()
      // Prefer the Java byte buffer; fall back to native memory when it is absent or cannot be decoded
      var image: WebPImage? = bytes.byteBuffer?.let { WebPImage.createFromByteBuffer(it, options) }
      // Runs when there is no Java byte buffer, or when parsing it returned null.
      if (image == null) {
          image = WebPImage.createFromNativeMemory(bytes.nativePtr, bytes.size(), options)
      }
      val imageSource = encodedImage.source
      // checkNotNull throws IllegalStateException if neither path produced an image; the reference
      // is still closed by use.
      getCloseableImage(imageSource, options, checkNotNull(image), options.animatedBitmapConfig)
    }
}
