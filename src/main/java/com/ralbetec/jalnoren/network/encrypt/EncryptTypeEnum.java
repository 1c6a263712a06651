/*
 * Pairs each cipher with a fixed integer, so reordering the constants leaves the values BaseHeader
 * sends unchanged.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * Body and header encryption; type() is the value sent in the EncryptType header.
 */
public enum EncryptTypeEnum {
    XXTEA(1),
    AES(2);

    private final int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
