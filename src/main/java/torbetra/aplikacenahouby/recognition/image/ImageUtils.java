package torbetra.aplikacenahouby.recognition.image;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utility class for manipulating images.
 */
public class ImageUtils {
  @SuppressWarnings("unused")
  private static final TaggedLogger logger = new TaggedLogger();

  /**
   * Create a matrix for transforming a frame from one bitmap to another.
   */
  public static Matrix createTransformMatrix(
    final int srcWidth,
    final int srcHeight,
    final int dstWidth,
    final int dstHeight,
    final int rotationDegrees, // Clockwise rotation, in degrees
    final boolean maintainAspectRatio
  ) {
    final Matrix matrix = new Matrix();

    // Apply rotation around center point.
    if (rotationDegrees != 0) {
      // Move the centre of the source image to the origin
      matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
      // Rotate clockwise
      matrix.postRotate(rotationDegrees);
    }

    // Check if width/height are swapped due to rotation
    final boolean transpose = (Math.abs(rotationDegrees) + 90) % 180 == 0;

    // A 90 or 270 degree turn swaps the sides: (90 + 90) % 180 == 0, while 0 or 180 gives 90 % 180
    // != 0. For example, a 640x480 source rotated 90 degrees is treated as 480 wide and 640 high.
    final int inWidth = transpose ? srcHeight : srcWidth;
    final int inHeight = transpose ? srcWidth : srcHeight;

    // Apply scaling implied by the rotated source image.
    if (inWidth != dstWidth || inHeight != dstHeight) {
      // Each factor maps the rotated size onto the target; for example, 480 wide onto 224 gives
      // about 0.467.
      final float scaleFactorX = dstWidth / (float) inWidth;
      final float scaleFactorY = dstHeight / (float) inHeight;

      // The larger factor makes the image cover the whole destination, so the overflowing side is
      // cropped rather than letterboxed.
      if (maintainAspectRatio) {
        // Scale each side by the same factor, causing some of the source image
        // to be scaled out of the destination
        final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);
        matrix.postScale(scaleFactor, scaleFactor);
      } else { // Scale each side by different factor, causing image to be stretched
        matrix.postScale(scaleFactorX, scaleFactorY);
      }
    }

    // Without rotation the origin was never moved to the centre, so there is nothing to move back.
    if (rotationDegrees != 0) {
      // Here the image is centred. We now need to move its origin to desired
      // point, in this case this is a target centre
      matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
    }

    return matrix;
  }

  /**
   * Converts a YUV_420_888 {@link Image} into a newly allocated {@link ByteBuffer}
   * holding the cropped frame as NV21 (Y plane followed by interleaved V/U).
   */
  public static ByteBuffer convertYuv420ToBuffer(final Image image) {
      final Rect crop = image.getCropRect();
      final int width = crop.width();
      final int height = crop.height();

      final Image.Plane[] planes = image.getPlanes();
      // This scratch row is sized from the luma stride and is reused for every plane's strided
      // reads.
      final byte[] rowData = new byte[planes[0].getRowStride()];
      // YUV_420_888 averages 12 bits per pixel, so 640x480 needs 460800 bytes. The size comes from
      // the full image, not the crop, so it is never smaller than the cropped NV21 data.
      final int bufferSize = image.getWidth() * image.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
      // A heap buffer, since the rows are written through array(), which a direct buffer may lack.
      final ByteBuffer output = ByteBuffer.allocate(bufferSize);

      int channelOffset = 0;
      int outputStride = 0;

      // The U/V planes are guaranteed to have the same row stride and pixel stride.
      for (int planeIndex = 0; planeIndex < 3; planeIndex++) {
        if (planeIndex == 0) {
          channelOffset = 0;
          outputStride = 1;
        } else if (planeIndex == 1) {
          // NV21 stores V before U, so U (plane 1) takes the odd slots after the Y block and V
          // (plane 2) the even ones. For a 4x2 crop, Y fills 0..7, V goes to 8 and 10, and U to 9
          // and 11.
          channelOffset = width * height + 1;
          outputStride = 2;
        } else if (planeIndex == 2) {
          channelOffset = width * height;
          outputStride = 2;
        }

        final ByteBuffer buffer = planes[planeIndex].getBuffer();
        final int rowStride = planes[planeIndex].getRowStride();
        final int pixelStride = planes[planeIndex].getPixelStride();

        // The chroma planes are subsampled by two in both directions, so the crop size and origin
        // are halved for them.
        final int shift = (planeIndex == 0) ? 0 : 1;
        final int widthShifted = width >> shift;
        final int heightShifted = height >> shift;

        ((Buffer) buffer).position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));

        for (int row = 0; row < heightShifted; row++) {
          final int length;

          // Packed luma can be copied a whole row at a time; every other case goes sample by
          // sample.
          if (pixelStride == 1 && outputStride == 1) {
            length = widthShifted;
            buffer.get(output.array(), channelOffset, length);
            channelOffset += length;
          } else {
            // The read stops at the last sample rather than a full pixelStride * width. For
            // example, width 4 with pixelStride 2 reads 7 bytes, because a plane's final row may
            // end right there.
            length = (widthShifted - 1) * pixelStride + 1;
            buffer.get(rowData, 0, length);

            for (int col = 0; col < widthShifted; col++) {
              output.array()[channelOffset] = rowData[col * pixelStride];
              channelOffset += outputStride;
            }
          }

          // The last row may lack stride padding, so skipping ahead after it could run past the
          // buffer's limit.
          if (row < heightShifted - 1) {
            ((Buffer) buffer).position(buffer.position() + rowStride - length);
          }
        }
      }
      return output;
  }
}
