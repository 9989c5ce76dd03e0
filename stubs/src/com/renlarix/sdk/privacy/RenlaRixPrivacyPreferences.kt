// Stand-in for the RenlaRix ad SDK's privacy preferences (the SDK itself is not served).
package com.renlarix.sdk.privacy

class RenlaRixPrivacyPreferences private constructor(val isDoNotTrack: Boolean) {

    class Builder {
        private var doNotTrack = false

        fun setDoNotTrack(doNotTrack: Boolean): Builder = apply { this.doNotTrack = doNotTrack }

        fun build(): RenlaRixPrivacyPreferences = RenlaRixPrivacyPreferences(doNotTrack)
    }
}
