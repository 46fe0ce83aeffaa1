package unnamed

data class GracePeriod2(
        val duration: String
) {
    /**
     * Logs under the name FlutterGracePeriod, not the class name.
     */
    override fun toString(): String {
        return "FlutterGracePeriod(duration=$duration)"
    }
}
