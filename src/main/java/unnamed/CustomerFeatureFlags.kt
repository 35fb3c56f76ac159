package unnamed

/** Switches of the customer pages that the corp's config sets. */
object CustomerFeatureFlags {
    /** Whether the customer contact pages count their daily visitors. */
    @JvmStatic
    val customerContactUvEnabled: Boolean
        get() = ConfigManager2.get().getConfigOptionBooleanValue("customer_contact_uv_enabled")
}
