package unnamed

data class FlutterHoldPeriod(
        val duration: String
) {
    /**
     * Logs under the name FlutterHoldPeriod.
     */
    override fun toString(): String {
        return "FlutterHoldPeriod(duration=$duration)"
    }
}
