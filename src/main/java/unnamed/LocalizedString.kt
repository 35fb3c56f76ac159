package unnamed

/** The string [resId] in the app's language, as StringReplacer gives it. */
fun getLocalizedString(resId: Int): String = StringReplacer.getLocalizedString(resId)
