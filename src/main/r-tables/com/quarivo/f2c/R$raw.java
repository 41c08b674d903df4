/*
 * Two named int constants, numbered 0 and 1 under prefix 0x7f05.
 */
package com.quarivo.f2c;

public final class R$raw {
    public static final int beep=0x7f050000;
    public static final int truechannel=0x7f050001;
}
