package unnamed

/** The theme of the list data: its text styles. */
object AppTheme {
    val textStyles = WwTypography
}
