/*
 * Decodes a UPC-E row. decodeMiddle reads six digits after the start range and records which ones
 * matched the upper half of the pattern table. determineNumSysAndCheckDigit turns that mask into a
 * leading number-system digit and a trailing check digit. checkChecksum verifies the result on its
 * UPC-A expansion from convertUpcEToUpcA.
 */
package com.synono.sdk.core.openapi.union;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class UpcEReader extends UpcEanReader {

    /**
     * Six single-width elements, the end guard of UPC-E.
     */
    public static final int[] END_PATTERN = {1, 1, 1, 1, 1, 1};

    /**
     * Parity patterns of the six digits, indexed by number system (0 or 1) and check digit.
     */
    public static final int[][] PARITY_PATTERNS = {
        {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25}, // 0
        {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}, // 1
    };


    /**
     * Per-digit element widths, reused by every decodeMiddle call, so one instance should decode
     * only one row at a time.
     */
    public final int[] counters;

    public UpcEReader() {
        counters = new int[4];
    }


    @Override
    public int[] decodeEnd(BitArray row, int endStart) throws NotFoundException {
        return findGuardPattern(row, endStart, true, END_PATTERN);
    }

    @Override
    public boolean checkChecksum(String s) throws FormatException {
        return super.checkChecksum(convertUpcEToUpcA(s));
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder result)
        throws NotFoundException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            // An index of 10 or more sets that digit's bit, first digit at bit 5: if only the
            // second and fourth match this way, the mask is 0x10 | 0x04 = 0x14.
            if (bestMatch >= 10) {
                lgPatternFound |= 1 << (5 - x);
            }
        }

        // Throws when no table entry equals the mask.
        determineNumSysAndCheckDigit(result, lgPatternFound);

        return rowOffset;
    }

    /**
     * Index 0 holds the number-system digit and 1 to 6 the digits, the last of which picks the
     * layout; "01234565" falls to the default branch: 0 + 12345 + 0000 + 6, then check digit 5,
     * giving "012345000065".
     */
    public static String convertUpcEToUpcA(String upce) {
        char[] upceChars = new char[6];
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // The check digit at index 7 is copied only when present, so a seven-character input gives
        // eleven digits.
        if (upce.length() >= 8) {
            result.append(upce.charAt(7));
        }
        return result.toString();
    }

    public static void determineNumSysAndCheckDigit(StringBuilder resultString, int lgPatternFound)
        throws NotFoundException {

        for (int numSys = 0; numSys <= 1; numSys++) {
            for (int d = 0; d < 10; d++) {
                if (lgPatternFound == PARITY_PATTERNS[numSys][d]) {
                    resultString.insert(0, (char) ('0' + numSys));
                    resultString.append((char) ('0' + d));
                    return;
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

}
