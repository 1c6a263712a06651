package com.ralbetec.jalnoren.subscribe.base;

public final class R {

    private R() {}
}
