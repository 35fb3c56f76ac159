package unnamed;

/** The app side of the customer-service views (given to CustomerServiceCreateGroupSendMsgView at start). */
public class CustomerServiceViewInjector {
}
