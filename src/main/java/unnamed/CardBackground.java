package unnamed;

/** A template card's background; the card keeps one for each item though no style is read yet. */
public class CardBackground {
}
