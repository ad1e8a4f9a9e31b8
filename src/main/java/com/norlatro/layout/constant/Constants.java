package com.norlatro.layout.constant;

import com.norlatro.layout.bean.ScreenType;

public class Constants {
    /** The orientation of the SDK's screens; portrait unless the game sets landscape. */
    public static ScreenType screenType = ScreenType.SCREEN_PORT;
}
