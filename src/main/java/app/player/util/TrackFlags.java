/*
 * Builds int flag values by ORing their parts and reads back fixed bit ranges by masking. The
 * getters keep the bits in place and do not shift them.
 */
package app.player.util;

import android.annotation.SuppressLint;

public final class TrackFlags {
    public static int combine(int flags) {
        // The second and third parts become 0, so the result is flags | 128; for example
        // combine(5) gives 133.
        return combine(flags, 0, 0);
    }

    // The fourth flag defaults to 0 and the fifth to 128
    public static int combine(int flags, int second, int third) {
        return combine(flags, second, third, 0, 128);
    }

    @SuppressLint("WrongConstant")
    public static int combine(int flags, int second, int third, int fourth, int fifth) {
        // A plain OR, so overlapping or repeated bits merge and never carry; for example 3 | 1
        // stays 3.
        return flags | second | third | fourth | fifth;
    }

    @SuppressLint("WrongConstant")
    public static int getBits3To4(int flags) {
        // The 0x18 mask is 8 + 16; for example 0x1F gives 0x18, not 3, because the bits stay in
        // place.
        return flags & 0x18;
    }

    @SuppressLint("WrongConstant")
    public static int getBits7To8(int flags) {
        return flags & 0x180;
    }

    @SuppressLint("WrongConstant")
    public static int getBits0To2(int flags) {
        // The mask 7 keeps the lowest three bits; for example 0x2D gives 5.
        return flags & 7;
    }

    @SuppressLint("WrongConstant")
    public static int getBit6(int flags) {
        return flags & 0x40;
    }

    @SuppressLint("WrongConstant")
    public static int getBit5(int flags) {
        return flags & 0x20;
    }
}
