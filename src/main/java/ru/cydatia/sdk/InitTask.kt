/*
 * Runs one step of SDK startup or sending, chosen by kind. The INIT path builds the owner's data
 * store, opens shared preferences into Config, loads or creates a persistent appId, and reloads
 * unexpired dynamic settings. It then registers one collector per data type except the ignored
 * ones, marks the owner initialized and schedules owner.task on workerHandler. SEND delegates to
 * owner.sendData, and WAIT does nothing. Config.prefs must exist before appId and the stored
 * settings are read, and ignoredDataTypes must be loaded before collectors are filtered.
 */
package ru.cydatia.sdk

import android.content.Context

/**
 * kind should be one of the companion constants; any other value matches no branch, and run does
 * nothing.
 */
internal class InitTask(private val owner: SdkCore, private val kind: Int) : Runnable {
    constructor(owner: SdkCore, tag: String) : this(owner, 2)

    companion object {
        private const val INIT = 0
        private const val SEND = 1
        private const val WAIT = 2
    }

    override fun run() {
        when (kind) {
            INIT -> {
                // Init data store
                PerfTracer.begin("init_spref")
                owner.dataStore = DataStore(owner.context, 2)
                PerfTracer.end("init_spref")

                // Init configuration
                PerfTracer.begin("init_cfg")

                // Each stage is bracketed by PerfTracer begin/end calls with matching names, and
                // init_cfg encloses the nested init_cfg_* stages.
                val context = owner.context

                PerfTracer.begin("init_cfg_spref")
                Config.prefs = context.getSharedPreferences(Config.PERSIST_PREFS, Context.MODE_PRIVATE)
                PerfTracer.end("init_cfg_spref")

                PerfTracer.begin("init_cfg_app_id")
                // The result is null when the key is absent.
                Config.appId =
                        if (Config.prefs.contains("app_id")) Config.prefs.getString("app_id", null) else null
                // On a first run an id is generated and persisted, so later runs reuse it, unlike
                // sessionId.
                if (Config.appId == null) {
                    Config.appId = SdkUtils.generateSessionId()
                    Config.prefs.edit().putString("app_id", Config.appId).apply()
                }
                PerfTracer.end("init_cfg_app_id")

                // Init dynamic configuration from previous sessions
                PerfTracer.begin("init_cfg_dyn_cfg")

                try {
                    // The default 0 means no dynamic config was ever saved, and it always counts
                    // as expired.
                    val expiration = Config.prefs.getLong(Config.DYN_CONFIG_EXPIRATION_T, 0)
                    if (expiration >= System.currentTimeMillis()) {
                        for (key in ConfigurationKey.values().asList()) {
                            if (Config.prefs.contains(key.name)) {
                                // Stored null values are skipped and keep their defaults.
                                val value = Config.prefs.getString(key.name, null) ?: continue
                                // An InvalidConfigurationException here stops the replay, so later
                                // keys keep their defaults and ignored types are not loaded.
                                Config.setConfigValue(key, value)
                            }
                        }

                        val ignoredData = Config.prefs.getStringSet(Config.DYN_CONFIG_IGNORED_DATA, null)
                        // An unknown type name throws; types added before it stay in the set.
                        ignoredData?.map { Cybertonica.Type.valueOf(it) }?.forEach { Config.ignoredDataTypes.add(it) }
                    }
                } catch (exc: Exception) {
                    SdkUtils.logError("cannot read dyn config from storage", exc)
                }

                PerfTracer.end("init_cfg_dyn_cfg")
                PerfTracer.end("init_cfg")

                // Init supplemental stuff
                PerfTracer.begin("init_suppl")
                // A fresh map replaces any earlier collectors.
                owner.collectors = HashMap()
                owner.collectors[Cybertonica.Type.CYBERTONICA_INNER] = InnerCollector(context)
                owner.collectors[Cybertonica.Type.CYBERTONICA_INFO] = InfoCollector(context)
                owner.collectors[Cybertonica.Type.TOUCH_EVENT] = TouchCollector(context)
                owner.collectors[Cybertonica.Type.DEVICE] = DeviceCollector(context)
                owner.collectors[Cybertonica.Type.DISPLAY_INFO] = DisplayCollector(context)
                owner.collectors[Cybertonica.Type.OS] = OsCollector(context)
                owner.collectors[Cybertonica.Type.BATTERY] = BatteryCollector(context)
                owner.collectors[Cybertonica.Type.NETWORK] = NetworkCollector(context)
                owner.collectors[Cybertonica.Type.MOTION] = MotionCollector(context)
                owner.collectors[Cybertonica.Type.DEVICE_SETTINGS] = DeviceSettingsCollector(context)
                owner.collectors[Cybertonica.Type.CPU] = CpuCollector(context)
                owner.collectors[Cybertonica.Type.SIGNALS] = SignalsCollector(context)
                owner.collectors[Cybertonica.Type.BLUETOOTH] = BluetoothCollector(context)

                // Ignored types are removed before the enable loop, so enable runs only on kept
                // collectors; an ignored type with no collector returns null and is skipped.
                for (dataType in Config.ignoredDataTypes) {
                    owner.collectors.remove(dataType)?.disable()
                }
                for (collector in owner.collectors.values) {
                    collector.enable()
                }

                PerfTracer.end("init_suppl")

                // initialized is set only after the collectors are ready.
                owner.initialized = true
                owner.setState(2)

                // The first owner.task run waits for the parsed TRACKING_MAX_INTERVAL, whose
                // default "60" may have been overridden by the stored config above.
                val trackingMaxInterval = Config.getConfigValue(ConfigurationKey.TRACKING_MAX_INTERVAL)
                owner.workerHandler.postDelayed(owner.task, SdkUtils.parseInt(trackingMaxInterval).toLong())
            }

            // SEND delegates to sendData.
            SEND -> owner.sendData()

            WAIT -> {
            }
        }
    }
}
