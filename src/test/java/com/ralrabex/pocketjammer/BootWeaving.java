/*
 * Boots the weaving as soon as JUnit opens its launcher session, ahead of test class loading, as
 * WeavingService.boot requires.
 */
package com.ralrabex.pocketjammer;

import host.WeavingService;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class BootWeaving implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        WeavingService.boot();
    }
}
