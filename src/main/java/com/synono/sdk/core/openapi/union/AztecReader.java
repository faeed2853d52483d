/*
 * Decodes one Aztec symbol from a binarized image with ZXing's Aztec detector and decoder, then
 * packages the text, raw bits, corner points and metadata into a Result. Detection runs once with
 * the detector flag false and, if that yields no decoded data, once more with it true, reusing the
 * same Detector. The optional hints map contributes only a callback that is told about each found
 * point.
 */
package com.synono.sdk.core.openapi.union;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap bitmapSource) throws NotFoundException, FormatException {
        // Delegates to the hinted overload with no hints, so no point callback fires.
        return decode(bitmapSource, null);
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap bitmapSource, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        // getBlackMatrix runs before either attempt, so a NotFoundException from binarizing the
        // image escapes directly, with no second try.
        Detector aztecDetector = new Detector(bitmapSource.getBlackMatrix());
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        DecoderResult aztecDecodedData = null;
        ResultPoint[] points = null;
        int shift = 0;
        try {
            AztecDetectorResult detectorResult = aztecDetector.detect(false);
            points = detectorResult.getPoints();
            shift = detectorResult.getErrorsCorrected();
            aztecDecodedData = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // Second attempt with the flag set; if it fails too, the first attempt's error is reported
        if (aztecDecodedData == null) {
            try {
                AztecDetectorResult detectorResult = aztecDetector.detect(true);
                points = detectorResult.getPoints();
                shift = detectorResult.getErrorsCorrected();
                aztecDecodedData = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // The first pass's single try block can have set only one of these; the second
                // pass's own exception surfaces only when the first pass recorded neither.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        if (hints != null) {
            ResultPointCallback listenable = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (listenable != null) {
                // points come from whichever pass succeeded, so the callback receives the corners
                // of the symbol that was actually decoded.
                for (ResultPoint point : points) {
                    listenable.foundPossibleResultPoint(point);
                }
            }
        }
        Result scanResult = new Result(aztecDecodedData.getText(), aztecDecodedData.getRawBytes(), aztecDecodedData.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        List<byte[]> byteSegments = aztecDecodedData.getByteSegments();
        if (byteSegments != null) {
            scanResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = aztecDecodedData.getECLevel();
        if (errorCorrectionLevel != null) {
            scanResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        // Sums corrections from both stages: for example, 2 from the detector plus 3 from the
        // decoder gives 5.
        scanResult.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(shift + aztecDecodedData.getErrorsCorrected().intValue()));
        // Symbology identifier is "]z" followed by the symbology modifier. For example, modifier 4
        // gives "]z4".
        scanResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + aztecDecodedData.getSymbologyModifier());
        return scanResult;
    }

    @Override // com.google.zxing.Reader
    public void reset() {
    }
}
