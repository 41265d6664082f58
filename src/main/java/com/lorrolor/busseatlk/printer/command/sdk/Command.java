package com.lorrolor.busseatlk.printer.command.sdk;

/**
 * Fixed ESC/POS commands, sent as they are through BluetoothService.write.
 */
public class Command {

    private static final byte ESC = 0x1B;

    /**
     * ESC a n: justification of the following lines. Index 2 is n, which the caller sets before
     * each send: 0 left, 1 centre, 2 right. The array is shared, so whoever sends it sets it first.
     */
    public static byte[] ESC_Align = new byte[]{ESC, 0x61, 0x00};

    /**
     * LF: prints the buffer and feeds one line.
     */
    public static byte[] LF = new byte[]{0x0A};
}
