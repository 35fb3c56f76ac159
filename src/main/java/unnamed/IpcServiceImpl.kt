package unnamed

/** The cross-process call module of this process, given to [GlobalInjector] at start. */
class IpcServiceImpl
