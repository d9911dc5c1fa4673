package javax.wbem.cim;

/**
 * Checked exception for failed CIM operations. The error code, when given, is the native return
 * code (see javax.wbem.client.CIMErrorConst), so callers can tell the backend that reported it.
 */
public class CIMException extends Exception {
    /**
     * 0 means no native code was given, so a native code of 0 cannot be told apart from none.
     */
    private int errorCode = 0;

    public CIMException(String s) {
        super(s);
    }

    public CIMException(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    /**
     * Returns the native return code, or 0 when none was given.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
