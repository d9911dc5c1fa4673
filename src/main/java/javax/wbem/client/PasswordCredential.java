package javax.wbem.client;

/**
 * The password that CIMClient hands to the native connection.
 */
public class PasswordCredential {
    /**
     * Kept as given; there is no check, so null is accepted.
     */
    private String userPassword = null;

    public PasswordCredential(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
