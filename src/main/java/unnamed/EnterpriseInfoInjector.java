package unnamed;

/** The corp facts the shared screens and utilities read (given to each of them at start). */
public class EnterpriseInfoInjector {
}
