package novi.bluebrown.library.signalr

/**
 * Why a hub connection is stopped.
 */
enum class SignalRMachineState {
    background,
    restart,
    logout
}
