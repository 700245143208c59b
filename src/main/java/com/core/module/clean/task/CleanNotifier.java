package com.core.module.clean.task;

import com.core.social.clean.CleanResult;

/**
 * Hears a clean task's result on the main thread.
 */
public interface CleanNotifier {
    void finishClean(CleanResult result);
}
