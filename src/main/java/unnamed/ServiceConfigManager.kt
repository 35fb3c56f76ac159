/*
 * Holds the server choices as one shared object. getInstance returns the single instance, made
 * when the companion loads, and initServiceConfig copies all thirteen flags into it in one call.
 * Every property has a private setter, so outside code can change the flags only through
 * initServiceConfig. Code that reads the flags before that call sees the defaults: true for each
 * useDefault flag and false for apiFileServer, publish, testEnv and debugBuild.
 */
package unnamed

/**
 * Which servers the app talks to: set once at start from the build's choices. Each "useDefault" flag says whether
 * that service keeps its default server (true) or the test one (false).
 */
class ServiceConfigManager private constructor() {
    var apiFileServer = false
        private set
    var publish = false
        private set
    var testEnv = false
        private set
    var useDefaultMmtest = true
        private set
    var useDefaultMmOnline = true
        private set
    var useDefaultDebug = true
        private set
    var useDefaultChatbot = true
        private set
    var useDefaultWeDrive = true
        private set
    var useDefaultWeRead = true
        private set
    var useDefaultApimg = true
        private set
    var useDefaultTxKd = true
        private set
    var useDefaultServer = true
        private set
    var debugBuild = false
        private set

    /**
     * The thirteen Booleans are taken by position, and all have the same type, so the compiler
     * cannot catch two swapped arguments. Named arguments or careful ordering keep each flag in
     * its own place. The log line records only publish, debugBuild, useDefaultServer and
     * apiFileServer.
     */
    fun initServiceConfig(
        apiFileServer: Boolean, publish: Boolean, testEnv: Boolean,
        useDefaultMmtest: Boolean, useDefaultMmOnline: Boolean, useDefaultDebug: Boolean,
        useDefaultChatbot: Boolean, useDefaultWeDrive: Boolean, useDefaultWeRead: Boolean,
        useDefaultApimg: Boolean, useDefaultTxKd: Boolean, useDefaultServer: Boolean,
        debugBuild: Boolean
    ) {
        this.apiFileServer = apiFileServer
        this.publish = publish
        this.testEnv = testEnv
        this.useDefaultMmtest = useDefaultMmtest
        this.useDefaultMmOnline = useDefaultMmOnline
        this.useDefaultDebug = useDefaultDebug
        this.useDefaultChatbot = useDefaultChatbot
        this.useDefaultWeDrive = useDefaultWeDrive
        this.useDefaultWeRead = useDefaultWeRead
        this.useDefaultApimg = useDefaultApimg
        this.useDefaultTxKd = useDefaultTxKd
        this.useDefaultServer = useDefaultServer
        this.debugBuild = debugBuild
        WwLog.logInfo("ServiceConfigManager", "init publish=$publish debug=$debugBuild defaultServer=$useDefaultServer apiFile=$apiFileServer")
    }

    companion object {
        /**
         * The instance is created eagerly when the companion is initialised, so getInstance never
         * returns null and needs no lock.
         */
        private val instance = ServiceConfigManager()

        @JvmStatic
        fun getInstance(): ServiceConfigManager = instance
    }
}
