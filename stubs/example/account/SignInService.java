/*
 * Stand-in for the account server's sign-in service (a sign-in service: not rebuilt). It holds no
 * accounts, so it refuses every sign-in and every password change with the reason a client shows.
 */
package example.account;

public final class SignInService {
    public static final String UNAVAILABLE = "sign-in service unavailable";

    private SignInService() {
    }

    /** The reason the sign-in is refused, or null when it succeeds. */
    public static String signIn(String account, String password) {
        return UNAVAILABLE;
    }

    /** The reason the password change is refused, or null when it succeeds. */
    public static String setPassword(String oldPassword, String newPassword) {
        return UNAVAILABLE;
    }
}
