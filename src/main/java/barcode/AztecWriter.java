/*
 * Encodes a string as an Aztec symbol and draws it into a BitMatrix of the requested size. encode
 * reads optional hints for charset, error-correction percentage and layer count. encodeAztec
 * checks the format and turns the text into bytes before calling the ZXing encoder. renderScaled
 * then enlarges every module by one whole-number factor and centres the symbol.
 */
package barcode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  /**
   * Rejects any format but AZTEC before encoding; String.getBytes replaces characters the charset
   * cannot map with that charset's default replacement bytes.
   */
  private static BitMatrix encodeAztec(String contents,
                                                 BarcodeFormat format,
                                                 int width,
                                                 int height,
                                                 Charset charset,
                                                 int eccPercent,
                                                 int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderScaled(aztec, width, height);
  }


  private static BitMatrix renderScaled(AztecCode aztec, int width, int height) {
    BitMatrix matrix = aztec.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int originalWidth = matrix.getWidth();
    int originalHeight = matrix.getHeight();
    // The output is never smaller than the symbol, so a requested size below the matrix size
    // yields the matrix size with scale 1.
    int outputWidth = Math.max(width, originalWidth);
    int outputHeight = Math.max(height, originalHeight);

    // One integer scale for both axes keeps modules square: a 15x15 symbol in 100x80 gets scale
    // min(6, 5) = 5, leftPadding (100 - 75) / 2 = 12 and topPadding (80 - 75) / 2 = 2.
    int scale = Math.min(outputWidth / originalWidth, outputHeight / originalHeight);
    int leftPadding = (outputWidth - (originalWidth * scale)) / 2;
    int topPadding = (outputHeight - (originalHeight * scale)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    int outputY = topPadding;
    for (int inputY = 0; inputY < originalHeight; inputY++) {
      int outputX = leftPadding;
      for (int inputX = 0; inputX < originalWidth; inputX++) {
        // Each set module becomes a scale-by-scale block, and unset modules stay clear.
        if (matrix.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, scale, scale);
        }
        outputX += scale;
      }
      outputY += scale;
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                       BarcodeFormat format,
                       int width,
                       int height,
                       Map<EncodeHintType,?> hints) {
    // Defaults apply when hints is null or lacks a key. Values go through toString, so strings or
    // numbers both parse, while an unknown charset name or non-numeric text throws.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

}
