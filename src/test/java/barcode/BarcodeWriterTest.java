/*
 * Checks the project's barcode writers against zxing's own writers: the same matrix for each
 * listed format, IllegalArgumentException for formats a writer lacks, Aztec sizing and charset
 * hints, and a not-found exception that is new on each call and carries no stack trace.
 */
package barcode;

import static org.junit.Assert.*;

import barcode.writer.MultiFormatWriter;
import barcode.writer.NotFoundException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;

public class BarcodeWriterTest {

    @Test
    public void encodesEachFormatItNames() throws Exception {
        // The format name doubles as the assertion message, so a failure names the format that
        // differed.
        String[][] cases = {{"EAN_8", "1234567"}, {"UPC_E", "0123456"}, {"EAN_13", "123456789012"},
                {"UPC_A", "12345678901"}, {"QR_CODE", "tu vi"}, {"CODE_39", "TUVI"}, {"CODE_93", "TUVI"},
                {"CODE_128", "tuvi"}, {"ITF", "1234"}, {"PDF_417", "tu vi"}, {"CODABAR", "A123B"},
                {"DATA_MATRIX", "tu vi"}, {"AZTEC", "tu vi"}};
        for (String[] c : cases) {
            BarcodeFormat f = BarcodeFormat.valueOf(c[0]);
            assertEquals(c[0], new com.google.zxing.MultiFormatWriter().encode(c[1], f, 60, 60),
                    new MultiFormatWriter().encode(c[1], f, 60, 60));
        }
    }

    @Test
    public void refusesFormatsItLacks() throws Exception {
        // MAXICODE has no encoder in the multi-format writer, and QR_CODE is handed to the Aztec
        // writer.
        assertThrows(IllegalArgumentException.class,
                () -> new MultiFormatWriter().encode("x", BarcodeFormat.MAXICODE, 10, 10));
        assertThrows(IllegalArgumentException.class,
                () -> new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 10, 10));
    }

    @Test
    public void aztecFollowsItsHints() {
        // A negative layer count asks the Aztec encoder for a compact symbol with that many
        // layers.
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.AZTEC_LAYERS, -2);
        assertEquals(new com.google.zxing.aztec.AztecWriter().encode("tu vi", BarcodeFormat.AZTEC, 100, 90, hints),
                new AztecWriter().encode("tu vi", BarcodeFormat.AZTEC, 100, 90, hints));
        // two compact layers: 19 modules
        assertEquals(19, new AztecWriter().encode("tu vi", BarcodeFormat.AZTEC, 0, 0, hints).getWidth());
        String text = "0123456789abcdefghijklmnopqrstuvwxyz0123456789";
        // A compact symbol is 11 + 4 × layers modules wide, so 23 means three layers for this
        // 46-character text at the default error correction.
        assertEquals(23, new AztecWriter().encode(text, BarcodeFormat.AZTEC, 0, 0).getWidth());
        // Raising error correction to 90 percent adds a layer: 11 + 4 × 4 = 27.
        assertEquals(27, new AztecWriter().encode(text, BarcodeFormat.AZTEC, 0, 0,
                Map.of(EncodeHintType.ERROR_CORRECTION, 90)).getWidth());
        String s = "tử vi";
        BitMatrix utf8 = new AztecWriter().encode(s, BarcodeFormat.AZTEC, 0, 0, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The UTF-8 hint must give the same matrix as the UTF-8 bytes read back as Latin-1
        // characters with no hint, so the test checks that the hint changes only the bytes.
        assertEquals(new AztecWriter().encode(new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                BarcodeFormat.AZTEC, 0, 0), utf8);
    }

    @Test
    public void sharedErrorIsFreshUnderSurefire() {
        NotFoundException e = NotFoundException.getNotFoundInstance();
        assertNotSame(e, NotFoundException.getNotFoundInstance());
        assertEquals(0, e.getStackTrace().length);
    }
}
