package unnamed;

/** The settings side of the local edition's services (given at start). */
public class SettingInjector {
}
