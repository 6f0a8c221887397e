package org.cyberix.android.app.elph.utils

import org.cyberix.android.app.elph.sip.SipServiceConstantsKt.VIDEO_SIZES
import org.cyberix.android.app.logging.Logger
import org.pjsip.PjCameraInfo2

/**
 * Модель размера видеоизображения.
 *
 * @property height Высота изображения.
 * @property width Ширина изображения.
 */
class VideoSize (
    var height: Int = 0,
    var width: Int = 0,
) {

  companion object {
    private const val HEIGHT_POSITION = 1
    private const val WIDTH_POSITION = 0
    val TAG = "VideoSize"

    /**
     * Возвращает подходящие размеры изображения, исходя из возможностей камеры
     * и заранее установленный размеров.
     * @param cameraId ID активной камеры
     * @return Количество пикселей по ширине и высоте [width, height].
     */
    fun getSupportedSize(cameraId: Int): VideoSize {
      val cameraInfo: PjCameraInfo2? = PjCameraInfo2.GetCameraInfo(cameraId)
      val cameraSupportedSizes =
        if (cameraInfo == null) {
          // With no camera info, this holds only the first preset, so the loop below returns that
          // preset.
          intArrayOf(VIDEO_SIZES[0].width, VIDEO_SIZES[0].height)
        } else {
          cameraInfo.supportedSize
        }
      // The camera reports a flat array of width/height pairs. For example, [1280, 720, 640, 480]
      // becomes [[1280, 720], [640, 480]].
      val bindCameraSupportedSizes = cameraSupportedSizes.asList().chunked(2)
      // Presets are checked in VIDEO_SIZES order, so the first preset the camera supports wins,
      // whatever order the camera lists them in.
      for (videoSize in VIDEO_SIZES) {
        for (cameraSupportedSize in bindCameraSupportedSizes) {
          if ((cameraSupportedSize[WIDTH_POSITION] == videoSize.width) &&
            (cameraSupportedSize[HEIGHT_POSITION] == videoSize.height)
          ) {
            // The constructor takes height first, then width.
            val videoSize =
              VideoSize(cameraSupportedSize[HEIGHT_POSITION], cameraSupportedSize[WIDTH_POSITION])
            Logger.i(
              TAG,
              "Set video size. Width = ${videoSize.width}, Height = ${videoSize.height}",
            )
            return videoSize
          }
        }
      }
      Logger.i(
        TAG,
        "Set default video size. Width = ${VIDEO_SIZES[0].width}, Height = ${VIDEO_SIZES[0].height}",
      )
      // No preset matched, so the first preset is used.
      return VIDEO_SIZES[0]
    }
  }

  /**
   * Устанавливает размеры.
   *
   * @param height Высота изображения.
   * @param width Ширина изображения.
   */
  fun setSize(height: Int, width: Int) {
    this.height = height
    this.width = width
  }
}
