package app.speech2

/**
 * Whether the recorder may run (isEnabled) and whether it is running on the system service
 * (isActive).
 */
interface RecorderState {
    var isEnabled: Boolean
    val isActive: Boolean
}
