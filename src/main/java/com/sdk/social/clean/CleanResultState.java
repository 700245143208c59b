package com.sdk.social.clean;

/**
 * How a clean run ended.
 */
public enum CleanResultState {
    /** Background processes were stopped and memory was freed. */
    SUCCESS,
    /** Background processes were stopped but no memory came free. */
    ALREADY_BEST,
    /** No other app had a background process. */
    NOTHING_TO_CLEAN,
    /** The system does not list its processes, or the mode is not a clean mode. */
    NOT_SUPPORTED
}
