package jonathanfinerty.once;

/**
 * Stand-in for the Once library's CountChecker (not served by any registry): a test on how many
 * times a tag was marked done.
 */
public interface CountChecker {
    boolean check(int count);
}
