package unnamed;

/** A customer as the customer-service module hands it to other modules. */
public interface ICustomer {
}
