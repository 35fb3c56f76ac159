package unnamed;

/** The VoIP side the corp screens and the proxy check use (given to EnterpriseInjector and ProxyChecker at start). */
public class VoipInjector {
}
