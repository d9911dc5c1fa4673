package javax.wbem.client;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMObjectPath;

/**
 * Exception class to handle CIMException related to instances.
 * 
 */
public class CIMInstanceNotFoundException extends CIMException {
    /**
     * Path of the operation that failed, kept so callers can tell which object was missing.
     */
    protected CIMObjectPath sourceInstance = null;

    /**
     * Creates the CIMInstanceNotFoundException.
     * 
     * @param s Error reason
     * @param errorCode Error code returned from native code
     * @param sourceInstance The source instance of the CIMOperation
     */
    public CIMInstanceNotFoundException(String s, int errorCode,
      CIMObjectPath sourceInstance) {
        // errorCode carries the native code, either the Pegasus or the WMI not-found value, so
        // callers can still tell which backend reported it.
        super(s, errorCode);
        this.sourceInstance = sourceInstance;
    }

    /**
     * This method returns a CIMObjectPath object representing the source
     * instance of this exception.
     *
     * @return  The source instance of this exception.
     */
    public CIMObjectPath getSourceInstance() {
        return sourceInstance;
    }
}
