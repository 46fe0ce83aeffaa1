package unnamed

data class HoldPeriod2(
        val duration: String
) {
    /**
     * Logs under the name FlutterHoldPeriod, not the class name.
     */
    override fun toString(): String {
        return "FlutterHoldPeriod(duration=$duration)"
    }
}
