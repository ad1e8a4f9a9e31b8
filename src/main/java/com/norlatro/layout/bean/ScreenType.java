package com.norlatro.layout.bean;

/** The orientation the SDK's screens are laid out for. */
public enum ScreenType {
    SCREEN_PORT,
    SCREEN_LAND
}
