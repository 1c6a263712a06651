package jonathanfinerty.once;

/**
 * Stand-in for the Once library's Amount (not served by any registry): count checkers.
 */
public final class Amount {

    private Amount() {
    }

    public static CountChecker moreThan(final int times) {
        return count -> count > times;
    }
}
