package unnamed

/** A text as built for display, with the mapping between offsets of the input and of the shown text. */
class TextLayoutResult(val text: TextInput, val offsetMapper: OffsetMapper)
