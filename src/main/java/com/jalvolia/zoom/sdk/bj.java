package com.jalvolia.zoom.sdk;

final class bj {
    private bj() {
    }

    /** Per-device allowance and settings, kept by B. */
    static final class B {
        Integer ˏ = 0;
        boolean ˎ;
        boolean ˊ;
        Boolean ʼ = Boolean.FALSE;
        Double ʽ = 1.0;
        Integer ॱ = 0;
        boolean ॱॱ;
    }
}
