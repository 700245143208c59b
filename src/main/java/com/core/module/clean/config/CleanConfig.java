package com.core.module.clean.config;

/**
 * The modes a clean task runs in.
 */
public class CleanConfig {

    /** Kills the other apps' background processes and measures the memory freed. */
    public static final int CLEAN_MODE = 1;
}
