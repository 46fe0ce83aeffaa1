package unnamed

data class FlutterGracePeriod(
        val duration: String
) {
    /**
     * Logs under the name FlutterGracePeriod.
     */
    override fun toString(): String {
        return "FlutterGracePeriod(duration=$duration)"
    }
}
