package com.cynolor.subscriptionkit.user

import java.util.Date

/**
 * A device registered to the user's account, as the account server lists it: its id, the name the
 * user gave it, its model and when it was registered.
 */
data class UserDevice(val id: String, val deviceName: String, val model: String, val registeredDate: Date?)
