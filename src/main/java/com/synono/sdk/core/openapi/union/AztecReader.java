package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.libs.google.zxing.BarcodeFormat;
import com.synono.sdk.core.openapi.libs.google.zxing.DecodeHintType;
import com.synono.sdk.core.openapi.libs.google.zxing.FormatException;
import com.synono.sdk.core.openapi.libs.google.zxing.NotFoundException;
import com.synono.sdk.core.openapi.libs.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

/**
 * Aztec reader built on a detector and decoder pair. It has no fields, so it keeps no state
 * between calls and one instance can be reused.
 */
public final class AztecReader implements CodeReader {
    @Override // com.synono.sdk.core.openapi.union.CodeReader
    public ScanResult decode(BitmapSource bitmapSource) throws NotFoundException, FormatException {
        // Passing no hints means no result-point callback is notified.
        return decode(bitmapSource, null);
    }

    @Override // com.synono.sdk.core.openapi.union.CodeReader
    public ScanResult decode(BitmapSource bitmapSource, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        AztecDetector aztecDetector = new AztecDetector(bitmapSource.getBlackMatrix());
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        AztecDecodedData aztecDecodedData = null;
        // points and shift keep the values from the last detect call that returned, so after a
        // retry they describe the second attempt.
        GeometryUtils[] points = null;
        int shift = 0;
        try {
            AztecDetectorResult detectorResult = aztecDetector.detect(false);
            points = detectorResult.getPoints();
            shift = detectorResult.getShift();
            aztecDecodedData = new AztecDecoder().decode(detectorResult);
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
                shift = detectorResult.getShift();
                aztecDecodedData = new AztecDecoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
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
            Listenable listenable = (Listenable) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (listenable != null) {
                // Points come from the attempt that produced the decoded data, and listeners see
                // them before the result is built.
                for (GeometryUtils point : points) {
                    listenable.foundPossibleResultPoint(point);
                }
            }
        }
        ScanResult scanResult = new ScanResult(aztecDecodedData.getText(), aztecDecodedData.getRawBytes(), aztecDecodedData.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        List<byte[]> byteSegments = aztecDecodedData.getByteSegments();
        if (byteSegments != null) {
            scanResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = aztecDecodedData.getErrorCorrectionLevel();
        if (errorCorrectionLevel != null) {
            scanResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        // Errors corrected adds the detector shift to the decoder's count. For example, a shift of
        // 2 and 3 corrections gives 5.
        scanResult.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(shift + aztecDecodedData.getEccCount().intValue()));
        // Symbology identifier is "]z" followed by the layer value. For example, 4 layers gives
        // "]z4".
        scanResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + aztecDecodedData.getLayers());
        return scanResult;
    }

    /**
     * Nothing to clear, since each decode call creates its own detector.
     */
    @Override // com.synono.sdk.core.openapi.union.CodeReader
    public void reset() {
    }
}
