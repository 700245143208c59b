package com.core.social.clean;

import com.sdk.social.clean.CleanResultState;

/**
 * A clean run's result: its state, the memory freed in bytes and that memory as a percentage of
 * the memory that was in use.
 */
public class CleanResult {

    private final CleanResultState state;
    private final long value;
    private final int speedUpValue;

    public CleanResult(CleanResultState state, long value, int speedUpValue) {
        this.state = state;
        this.value = value;
        this.speedUpValue = speedUpValue;
    }

    public CleanResultState getState() {
        return state;
    }

    public long getValue() {
        return value;
    }

    public int getSpeedUpValue() {
        return speedUpValue;
    }
}
