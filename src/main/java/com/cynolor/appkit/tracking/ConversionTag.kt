/*
 * Lists the conversion tags the tracking code can report, each wrapping one TrackableScreen built
 * per entry with a fixed trackingId string. Every trackingId here is distinct, so an id maps back
 * to at most one entry.
 */
package com.cynolor.appkit.tracking

import com.cynolor.foundationkit.tracking.TrackableScreen

enum class ConversionTag(val trackable: TrackableScreen) {
    /**
     * Entry names and trackingIds follow no single scheme: this entry reports "iap10016". Code
     * keyed on name() and code keyed on trackable.trackingId therefore see different strings.
     */
    PRO_CONVERSION_CONJUGATION(trackable = TrackableScreen(trackingId = "iap10016")),
    SETTINGS_DIRECT_OPTION(trackable = TrackableScreen(trackingId = "iap10006")),
    DOWNLOAD_LANGUAGE_CONFIRMATION(trackable = TrackableScreen(trackingId = "iap10007")),
    //    ConversionTag: win1000X
    WIN10005(trackable = TrackableScreen(trackingId = "win10005")),
    WIN10006(trackable = TrackableScreen(trackingId = "win10006")),
    //    ConversionTag: 10152
    POP10152(trackable = TrackableScreen(trackingId = "pop10152")),
    RMD10152(trackable = TrackableScreen(trackingId = "rmd10152")),
    IAP10152(trackable = TrackableScreen(trackingId = "iap10152")),
    //    ConversionTag: LTO2023
    LTO2023(trackable = TrackableScreen(trackingId = "lto2023")),
    //    ConversionTag: 10274
    POP10274(trackable = TrackableScreen(trackingId = "pop10274")),
    RMD10274(trackable = TrackableScreen(trackingId = "rmd10274")),
    IAP10274(trackable = TrackableScreen(trackingId = "iap10274")),
    //    ConversionTag: 11000
    POP11000(trackable = TrackableScreen(trackingId = "pop11000")),
    RMD11000(trackable = TrackableScreen(trackingId = "rmd11000")),
    IAP11000(trackable = TrackableScreen(trackingId = "iap11000")),
    // ConversionTag: dummy
    POP_DUMMY(trackable = TrackableScreen(trackingId = "pop_dummy")),
    // ConversionTag: viewAllPlans
    VIEW_ALL_PLANS_ONBOARDING(trackable = TrackableScreen(trackingId = "pop10050")),
    VIEW_ALL_PLANS_REMINDER(trackable = TrackableScreen(trackingId = "rmd10050")),
    VIEW_ALL_PLANS_IAP(trackable = TrackableScreen(trackingId = "iap10050")),
    // ConversionTag: webUI
    WEB_UI(trackable = TrackableScreen(trackingId = "web_ui")),
    /**
     * The semicolon closes the entry list and is required because a member follows it.
     */
    ;

    /**
     * The empty companion object gives extension functions a ConversionTag.Companion receiver.
     */
    companion object {
    }
}
