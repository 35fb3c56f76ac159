package unnamed

/** The VoIP injection the app gives the VoIP module at start. */
internal typealias VoipInjector = com.tencent.weworklocal.voip.VoipInjectImpl
