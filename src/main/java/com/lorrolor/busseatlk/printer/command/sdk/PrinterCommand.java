package com.lorrolor.busseatlk.printer.command.sdk;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Builds ESC/POS byte sequences for a receipt printer. Every method is static and returns the
 * bytes to send; a text that cannot be encoded gives null, which the caller's send skips.
 */
public class PrinterCommand {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * ESC 2: back to the printer's default line spacing.
     */
    public static byte[] POS_Set_DefLineSpace() {
        return new byte[]{ESC, 0x32};
    }

    /**
     * ESC 3 n: line spacing of n motion units (0-255).
     */
    public static byte[] POS_Set_LineSpace(int n) {
        return new byte[]{ESC, 0x33, (byte) n};
    }

    /**
     * Prints a text with its code page, character size and font:
     * ESC t codepage, GS ! size, ESC M fontType, then the text encoded in charset.
     *
     * @param widthTimes  extra width, 0 (normal) to 7 (8 times); the high nibble of GS !
     * @param heightTimes extra height, 0 (normal) to 7 (8 times); the low nibble of GS !
     * @param fontType    ESC M n: 0 font A (12x24), 1 font B (9x17, the small one)
     * @return the bytes, or null when text is null or charset is not supported
     */
    public static byte[] POS_Print_Text(String text, String charset, int codepage,
                                        int widthTimes, int heightTimes, int fontType) {
        if (text == null) {
            return null;
        }
        byte[] textBytes;
        try {
            textBytes = text.getBytes(charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        byte size = (byte) (((widthTimes & 0x07) << 4) | (heightTimes & 0x07));
        byte[] header = new byte[]{
                ESC, 0x74, (byte) codepage,
                GS, 0x21, size,
                ESC, 0x4D, (byte) fontType};
        byte[] result = new byte[header.length + textBytes.length];
        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(textBytes, 0, result, header.length, textBytes.length);
        return result;
    }

    /**
     * A QR code of data, with the ESC/POS two-dimensional code commands (GS ( k, cn = 49):
     * function 165 selects model 2, 167 the module size, 169 the error correction level,
     * 180 stores the data and 181 prints the stored symbol.
     *
     * @param data    the text to encode (its UTF-8 bytes, at most 7089)
     * @param version the QR version asked for (1-40). GS ( k has no version setting: the printer
     *                takes the smallest version that holds the data, so this value is not sent.
     * @param ecc     error correction level 0 L (7%), 1 M (15%), 2 Q (25%), 3 H (30%)
     * @param size    module size in dots, 1-16
     * @return the bytes, or null when data is null or too long for a QR code
     */
    public static byte[] getBarCommand(String data, int version, int ecc, int size) {
        if (data == null) {
            return null;
        }
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
        if (dataBytes.length > 7089) {
            return null;
        }
        // pL pH count the bytes after them: cn, fn, m and the data.
        int storeLength = dataBytes.length + 3;

        byte[] model = {GS, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00};
        byte[] moduleSize = {GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) size};
        byte[] errorCorrection = {GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (0x30 + ecc)};
        byte[] storeHeader = {GS, 0x28, 0x6B, (byte) (storeLength & 0xFF),
                (byte) ((storeLength >> 8) & 0xFF), 0x31, 0x50, 0x30};
        byte[] print = {GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};

        return concat(model, moduleSize, errorCorrection, storeHeader, dataBytes, print);
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }
}
