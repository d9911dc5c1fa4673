package javax.wbem.client;

/**
 * The user name that CIMClient hands to the native connection.
 */
public class UserPrincipal {
    /**
     * Kept as given; there is no check, so null is accepted.
     */
    private String userName = null;

    public UserPrincipal(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
