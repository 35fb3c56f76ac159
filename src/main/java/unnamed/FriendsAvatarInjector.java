package unnamed;

/** The app side of FriendsAvatarInfo (given at start). */
public class FriendsAvatarInjector {
}
