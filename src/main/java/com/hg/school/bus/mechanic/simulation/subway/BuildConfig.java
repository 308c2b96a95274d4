package com.hg.school.bus.mechanic.simulation.subway;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
