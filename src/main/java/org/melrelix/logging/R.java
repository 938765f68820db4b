package org.melrelix.logging;

public final class R {
    private R() {
    }
}
