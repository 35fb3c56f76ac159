package unnamed;

/** A corp as the message texts name it. */
public class Enterprise {
    private final String name;

    public Enterprise(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
