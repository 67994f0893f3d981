/*
 * Turns text into a barcode bit matrix by handing the request to a writer chosen by format. The
 * four-argument encode calls the five-argument one with null hints. The five-argument encode
 * builds a new ZXing writer, or the local AztecWriter, on each call and returns that writer's
 * matrix unchanged. No state is kept between calls. A format with no case here causes an
 * IllegalArgumentException.
 */
package barcode.writer;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import barcode.AztecWriter;

public final class MultiFormatWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    // Null hints leave every option to the chosen writer's defaults.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                       Map<EncodeHintType,?> hints)
      throws WriterException {

    //instantiate the correct writer based on the format
    Writer writer;
    // Each case only picks the writer. Validating the contents for the format and sizing the
    // matrix happen inside that writer's encode.
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case QR_CODE:
        writer = new QRCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
        case CODABAR:
            writer = new CodaBarWriter();
            break;
        case DATA_MATRIX:
            writer = new DataMatrixWriter();
            break;
        case AZTEC:
            writer = new AztecWriter();
            break;

      default:
        // Any format without a case, including any added to BarcodeFormat later, ends up here.
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // Whatever WriterException the chosen writer throws reaches the caller as it is.
    return writer.encode(contents, format, width, height, hints);
  }

}
