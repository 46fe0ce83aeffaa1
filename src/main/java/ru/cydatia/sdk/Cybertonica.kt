/*
 * Exposes a process-wide entry point that configures the shared SdkCore and Config objects and
 * then drives data collection through them. Setters write into Config or SdkCore fields and return
 * the same instance for chaining. start(team) needs a context from setApplicationContext. It
 * creates a worker HandlerThread, posts InitTask and marks the core started. Force-send calls
 * succeed only once both started and initialized are true, while captcha calls are queued through
 * SdkCore.post. The longer start overloads write the user ID and base URL, then fall through to
 * start(team).
 */
package ru.cydatia.sdk

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Pair

import ru.cydatia.sdk.exc.CybertonicaInitializationException
import ru.cydatia.sdk.exc.InvalidConfigurationException

open class Cybertonica {

    /**
     * Every instance points at the same SdkCore.instance, so state set through INSTANCE is the
     * same state other code sees through SdkCore.
     */
    @JvmField
    val state = SdkCore.instance

    companion object {
        @JvmField
        val INSTANCE: Cybertonica = Cybertonica()

        @JvmStatic
        fun getInstance(): Cybertonica {
            return INSTANCE
        }
    }

    /**
     * Adds the type to Config.ignoredDataTypes and returns this for chaining. INSTALLED_APPS is
     * accepted only when the class InstalledAppsInfo is present in the build; otherwise
     * CybertonicaInitializationException is thrown and nothing is added.
     */
    fun disableDataGathering(type: Type): Cybertonica {
        if (type == Type.INSTALLED_APPS) {
            try {
                Class.forName("ru.cydatia.sdk.InstalledAppsInfo")
            } catch (ex: ClassNotFoundException) {
                throw CybertonicaInitializationException("This version of Cybertonica SDK doesn't support INSTALLED_APPS feature, please use another build.")
            }
        }
        Config.ignoredDataTypes.add(type)
        return this
    }

    /**
     * Asks the core to send with code 2 and returns true, but only when start has run and
     * state.initialized is true; before that it does nothing and returns false.
     */
    fun forceSendFingerprint(): Boolean {
        if (isStarted()) {
            val state = this.state
            if (state.initialized) {
                state.forceSend(2)
                return true
            }
        }
        return false
    }

    /**
     * Same checks as forceSendFingerprint, but passes code 1 to forceSend.
     */
    fun forceSendTracking(): Boolean {
        if (isStarted()) {
            val state = this.state
            if (state.initialized) {
                state.forceSend(1)
                return true
            }
        }
        return false
    }

    /**
     * Throws RuntimeException while Config.appId is still null instead of returning null.
     */
    @Deprecated("")
    fun getApplicationId(): String {
        return Config.appId
            ?: throw RuntimeException("applicationId is not ready yet")
    }

    /**
     * Queues a CaptchaTask with mode 0 through SdkCore.post; the result arrives through the
     * callback, not as a return value.
     */
    fun getCaptcha(callback: CaptchaCallback) {
        state.post(CaptchaTask(this, 0, callback))
    }

    /**
     * Same as getCaptcha, but queues the task with mode 1.
     */
    fun getCaptchaV2(callback: CaptchaCallback) {
        state.post(CaptchaTask(this, 1, callback))
    }

    @Deprecated("")
    fun getDeviceId(): String? {
        return DeviceIdProvider.getDeviceId(SdkCore.instance.context)
    }

    fun getLatestEncryptedAlerts(): String? {
        return state.latestEncryptedAlerts
    }

    fun getProperty(key: ConfigurationKey): String? {
        return Config.getConfigValue(key)
    }

    fun getSessionId(): String? {
        return Config.sessionId
    }

    /**
     * Returns the team stored by start(team); throws RuntimeException when no start has written it
     * yet.
     */
    fun getTeam(): String {
        return Config.fingerprintId
            ?: throw RuntimeException("Cybertonica SDK not started!")
    }

    /**
     * Returns whatever setUserId last stored, including null.
     */
    fun getUserId(): String? {
        return Config.sessionToken
    }

    fun isPaused(): Boolean {
        return state.paused
    }

    fun isStarted(): Boolean {
        return state.started
    }

    /**
     * Only sets the flag that isPaused reports; resume clears it again.
     */
    fun pause() {
        state.paused = true
    }

    fun resume() {
        state.paused = false
    }

    /**
     * Feeds an activity to the lifecycle callbacks by hand, since
     * registerActivityLifecycleCallbacks only reports events that happen after registration.
     */
    fun setActivityContext(activity: Activity) {
        LifecycleTracker.callbacks.onActivityStarted(activity)
    }

    /**
     * Stores the application context once and registers the lifecycle callbacks. If a context is
     * already set it returns early, so the callbacks are not registered twice. This must run
     * before start, which throws without a context.
     */
    fun setApplicationContext(application: Application) {
        val sdkCore = SdkCore.instance
        if (sdkCore.context != null) {
            return
        }
        val applicationContext = application.getApplicationContext()
        if (sdkCore.context == null) {
            sdkCore.context = applicationContext
        }
        application.registerActivityLifecycleCallbacks(LifecycleTracker.callbacks)
    }

    /**
     * Both arguments must be non-null, else InvalidConfigurationException names the missing one;
     * an empty string is accepted. The new EventId replaces any earlier one in Config.
     */
    fun setEventId(channel: String?, extId: String?): Cybertonica {
        if (channel == null) {
            throw InvalidConfigurationException("channel", null)
        }
        if (extId == null) {
            throw InvalidConfigurationException("extid", null)
        }
        val cb = EventId()
        cb.channel = channel
        cb.extId = extId
        Config.eventId = cb
        return this
    }

    /**
     * A null key throws CybertonicaInitializationException; a null value is handed to the shared
     * ExtraFields map as is.
     */
    fun setExtraField(
        key: String?,
        value: String?,
    ) {
        if (key == null) {
            throw CybertonicaInitializationException("key is null!")
        } else {
            ExtraFields.instance.fields.put(key, value)
        }
    }

    /**
     * A null value is rejected with InvalidConfigurationException carrying the key name, so a key
     * cannot be cleared through this method.
     */
    fun setProperty(
        key: ConfigurationKey,
        value: String?,
    ): Cybertonica {
        if (value != null) {
            Config.setConfigValue(key, value)
            return this
        } else {
            throw InvalidConfigurationException(key.toString(), null)
        }
    }

    /**
     * Writes the same SERVER_BASE_URL key that start(team, proxyUrl) sets, so whichever call runs
     * last wins.
     */
    fun setProxyUrl(proxyUrl: String?): Cybertonica {
        if (proxyUrl != null) {
            Config.setConfigValue(ConfigurationKey.SERVER_BASE_URL, proxyUrl)
            return this
        } else {
            throw InvalidConfigurationException("proxyUrl", null)
        }
    }

    /**
     * Unlike the other setters, this accepts null and stores it as the session token.
     */
    fun setUserId(userId: String?): Cybertonica {
        Config.sessionToken = userId
        return this
    }

    /**
     * Checks team before proxyUrl, so with both null the exception names team. The user ID is
     * stored before delegating, even when the SDK is already started and the call only returns the
     * existing session ID.
     */
    fun start(
        team: String?,
        proxyUrl: String?,
        userId: String?,
    ): String? {
        if (team != null) {
            if (proxyUrl != null) {
                setUserId(userId)
                return start(team, proxyUrl)
            } else {
                throw InvalidConfigurationException("proxyUrl", null)
            }
        } else {
            throw InvalidConfigurationException("team", null)
        }
    }

    /**
     * Replaces any earlier listener; start installs a fallback only when none has been set.
     */
    fun subscribe(listener: CybertonicaListener): Cybertonica {
        state.listener = listener
        return this
    }

    fun verifyCaptcha(
        token: String,
        answer: String,
        callback: CaptchaVerificationCallback,
    ) {
        // The answer is checked asynchronously and reported through the callback; verifyCaptchaV2
        // uses code 15 where this uses 14.
        state.post(CaptchaVerificationTask(this, token, answer, 14, callback))
    }

    fun verifyCaptchaV2(
        token: String,
        points: Collection<Pair<Int, Int>>,
        callback: CaptchaVerificationCallback,
    ) {
        state.post(CaptchaVerificationTask(this, token, points, 15, callback))
    }

    /**
     * Converts Kotlin pairs to android.util.Pair and delegates, keeping their order; for example
     * listOf(10 to 20) becomes Pair.create(10, 20).
     */
    fun verifyCaptchaV2(
        token: String,
        list: List<kotlin.Pair<Int, Int>>,
        callback: CaptchaVerificationCallback,
    ) {
        val points: MutableList<Pair<Int, Int>> = ArrayList()
        for (pair in list) {
            points.add(Pair.create(pair.first, pair.second))
        }
        verifyCaptchaV2(token, points, callback)
    }

    /**
     * Matches the version string that LogEventRunnable puts into logged events; change both
     * together.
     */
    fun getSdkVersion(): String {
        return "4.11.5-ts"
    }

    /**
     * Writes the base URL before delegating, so Config changes even when start(team) returns early
     * because the SDK is already running.
     */
    fun start(
        team: String?,
        proxyUrl: String?,
    ): String? {
        if (team != null) {
            if (proxyUrl != null) {
                Config.setConfigValue(ConfigurationKey.SERVER_BASE_URL, proxyUrl)
                return start(team)
            } else {
                throw InvalidConfigurationException("proxyUrl", null)
            }
        } else {
            throw InvalidConfigurationException("team", null)
        }
    }

    fun start(team: String?): String? {
        if (team != null) {
            // Once started, repeated calls only return the current session ID.
            if (isStarted()) {
                return getSessionId()
            }

            val perfTracer = PerfTracer.instance
            perfTracer.begin("start")

            val sdkCore = state
            // Without a context from setApplicationContext, start fails here, before the team,
            // listener or handlers are set.
            val context =
                sdkCore.context ?: throw CybertonicaInitializationException()

            Config.fingerprintId = team
            // Ensures the core has a listener after start when subscribe was never called.
            if (sdkCore.listener == null) {
                sdkCore.listener = com.google.firebase.concurrent.i(26)
            }

            // Dedicated worker thread whose uncaught exceptions go to
            // HandlerThreadExceptionHandler. It must be started before getLooper, which returns
            // null for a thread that is not alive.
            val handlerThread = HandlerThread("CybertonicaHandlerThread")
            handlerThread.setUncaughtExceptionHandler(HandlerThreadExceptionHandler())
            handlerThread.start()
            sdkCore.workerHandler = Handler(handlerThread.getLooper())
            sdkCore.mainHandler = Handler(context.getMainLooper())

            // InitTask runs asynchronously and started is set right after posting it, so started
            // can be true while initialized is still false; the force-send methods check both.
            sdkCore.workerHandler.post(InitTask(sdkCore, 0))
            sdkCore.started = true

            val message = "Cybertonica started with sessionId=" + Config.sessionId
            val debugLog = Config.configs[ConfigurationKey.DEBUG_LOG]
            // The start message is logged only when DEBUG_LOG holds exactly "enabled".
            if (debugLog?.value == "enabled") {
                Log.i("Cybertonica", message)
            }

            val context2 = sdkCore.context
            // The class-level lock plus the submitted flag make sure DeviceIdTask is submitted at
            // most once per process, even from several threads.
            synchronized(BackgroundTasks::class.java) {
                if (!BackgroundTasks.submitted) {
                    BackgroundTasks.submitted = true
                    BackgroundTasks.future =
                        BackgroundTasks.executor.submit(DeviceIdTask(context2, 2))
                }
            }
            // Runs on the shared background executor, off the caller's thread.
            BackgroundExecutor.executor.execute(ResendPendingTask(9))
            perfTracer.end("start")
            return getSessionId()
        } else {
            throw InvalidConfigurationException("team", null)
        }
    }

    /**
     * Kinds of data collection that disableDataGathering can exclude; only INSTALLED_APPS has an
     * extra availability check.
     */
    enum class Type {
        BATTERY,
        OS,
        TOUCH_EVENT,
        NETWORK,
        MOTION,
        CYBERTONICA_INFO,
        DEVICE,
        DISPLAY_INFO,
        BLUETOOTH,
        CYBERTONICA_INNER,
        CPU,
        DEVICE_SETTINGS,
        INSTALLED_APPS,
        SIGNALS,
    }
}
