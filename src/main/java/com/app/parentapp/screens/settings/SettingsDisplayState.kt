package com.app.parentapp.screens.settings

/** The inner page the settings screen shows over its tabs; Disabled shows none. */
enum class SettingsDisplayState {
    Disabled,
    DATAUSAGE,
    EDITIONSSETTING,
    READINGSETTINGS,
    DARKMODESETTINGS,
    PUSHSETTINGS,
    DEVELOPER,
    TOPICSELECTOR,
    TABSELECTION
}
