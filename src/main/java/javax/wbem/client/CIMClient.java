/*
 * Wraps one native-backed CIMImpl connection and turns its integer return codes into exceptions.
 * The constructor opens the connection and caches the native library version and implementation
 * name. Each operation allocates an empty result object (a Vector, CIMInstance, CIMClass or
 * CIMValue), passes it to the impl to be filled, and checks the returned code against
 * CIMErrorConst.CIM_NO_ERROR. A non-zero code becomes a CIMException whose text comes from
 * getErrorText. For deleteInstance, getProperty, getProperties, setProperty and invokeMethod, the
 * two not-found codes become CIMInstanceNotFoundException instead. close or finalization ends the
 * connection through CIMImpl.tearDown.
 */
package javax.wbem.client;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CIMClient {
    /**
     * Shared by all clients; used only for debug output of return codes and property values.
     */
    private static Log log = LogFactory.getLog(CIMClient.class);
    /**
     * Set once by the constructor; close sets it to null so that finalize does not tear down the
     * same connection again.
     */
    private CIMImpl impl = null;
    /**
     * This value and implName are fetched once at construction, so their getters make no further
     * native calls.
     */
    private String nativeLibVersion = null;
    private String implName = null;
    
    /**
     * Create a CIMClient.
     * 
     * @param ns CIMNameSpace
     * @param user UserPrincipal
     * @param pw PasswordCredential
     * @throws CIMException
     */
    public CIMClient(CIMNameSpace ns, UserPrincipal user, PasswordCredential pw)
      throws CIMException {
        // CIMImpl throws CIMException when native setup returns handle 0, so a constructed client
        // always holds a connection; user and pw must be non-null because their getters are called
        // here.
        impl = new CIMImpl(ns, user.getUserName(), pw.getUserPassword());        
        nativeLibVersion = impl.getNativeLibVersion();
        implName = impl.getImplementationName();
    } // end CIMClient()   

    /**
     * Runs teardown only while impl is still set; the native return code is only logged, and
     * failures are never thrown.
     */
    protected void finalize() {
        int rc = 0;

        if (impl != null) {
            rc = impl.tearDown();
        }

        if (log.isDebugEnabled()) {
            log.debug("CIMImpl.tearDown() RC: " + rc);
        }
    } //end CIMClient.finalize()
    
    public void close() {
    	impl.tearDown();
    	// Clearing the reference keeps finalize from calling tearDown a second time on a
    	// connection that is already closed.
    	impl = null;
    }
    
    /**
     * Reads a static flag set when the native library loaded at class initialisation; it is shared
     * by all clients and says nothing about whether this connection was closed.
     */
    public boolean isActive() {
    	return CIMImpl.lib_loaded;
    }

    public String getNativeLibVersion() {
        return nativeLibVersion;
    } // end getNativeLibVersion()
    
    /**
     * Returns the Java-side version constant, which is separate from the version the native
     * library reports in getNativeLibVersion.
     */
    public String getVersion() {
        return CIMImpl.VERSION;
    } //end CIMClient.getVersion()

    public String getImplementationName() {
        return implName;
    } //end CIMClient.getImplementationName()

    /**
     * The impl returns false when the listener is already registered; that result is only logged,
     * so adding a duplicate is silently ignored.
     */
    public void addCIMListener(CIMListener listener)
      throws CIMException {
        boolean retVal;
        retVal = impl.addCIMListener(listener);

        if (log.isDebugEnabled()) {
            log.debug("CIMImpl.addCIMListener() RC: " + retVal);
        }
    } //end CIMClient.addCIMListener()

    /**
     * Removing a listener that is not registered returns false from the impl, which is logged but
     * raises no exception.
     */
    public void removeCIMListener(CIMListener listener)
      throws CIMException {
        boolean retVal;
        retVal = impl.removeCIMListener(listener);

        if (log.isDebugEnabled()) {
            log.debug("CIMImpl.removeCIMListener() RC: " + retVal);
        }
    } //end CIMClient.removeCIMListener()
  
    /**
     * Any non-zero code raises a plain CIMException; this method has no not-found mapping.
     */
    public void createInstance(CIMObjectPath path, CIMInstance instance)
      throws CIMException {
        int rc;
        CIMObjectPath retVal = new CIMObjectPath();
        rc = impl.createInstance(retVal, path, instance);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }
    } //end CIMClient.createInstance()

    public void deleteInstance(CIMObjectPath objPath)
      throws CIMException, CIMInstanceNotFoundException {
        int rc = impl.deleteInstance(objPath);
        String errTxt;

        // Mapping for the following constants, found in CIMErrorConst:
        // CIM_E_PEG_NOT_FOUND and CIM_E_COM_NOT_FOUND
        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            errTxt = getErrorText(rc);
            	
            // Example: rc 805306377 (CIM_E_PEG_NOT_FOUND) or 536870921 (CIM_E_COM_NOT_FOUND)
            // yields CIMInstanceNotFoundException carrying objPath; rc 805306374 yields a plain
            // CIMException.
            if ((rc == CIMErrorConst.CIM_E_PEG_NOT_FOUND) ||
                (rc == CIMErrorConst.CIM_E_COM_NOT_FOUND)) {
                throw new CIMInstanceNotFoundException(errTxt, rc, objPath);
            } else {
                throw new CIMException(errTxt, rc);
            }
        }
    } //end CIMClient.deleteInstance()


    /**
     * The native call appends names into retVal; when nothing matches, the caller gets an empty
     * Enumeration rather than null.
     */
    public Enumeration enumerateClassNames(CIMObjectPath objPath,
      boolean deep)
      throws CIMException {
        int rc;
        Vector retVal = new Vector();
        rc = impl.enumerateClassNames(retVal, objPath, deep);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal.elements();
    } //end CIMClient.enumerateClassNames()


    public Enumeration enumerateInstanceNames(CIMObjectPath objPath)
      throws CIMException {
        int rc;
        Vector retVal = new Vector();
        rc = impl.enumerateInstanceNames(retVal, objPath);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal.elements();
    } //end CIMClient.enumerateInstanceNames()


    public CIMInstance getInstance(CIMObjectPath objPath)
      throws CIMException {
        int rc;
        CIMInstance retVal = new CIMInstance();
        rc = impl.getInstance(retVal, objPath);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getInstance()

    
    /**
     * Uses localOnly true, includeQualifiers true, includeClassOrigin false and no property list;
     * the overloads below each take one more of these from the caller in that order.
     */
    public CIMClass getClass(CIMObjectPath objPath)
      throws CIMException {
        int rc;
        CIMClass retVal = new CIMClass();
		
        rc = impl.getClass(retVal, objPath, true, true, false, null);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getClass()

    /**
     * Keeps includeQualifiers true, includeClassOrigin false and a null property list.
     */
    public CIMClass getClass(CIMObjectPath objPath, boolean localOnly)
    throws CIMException{
        int rc;
        CIMClass retVal = new CIMClass();
		
        rc = impl.getClass(retVal, objPath, localOnly, true, false, null);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getClass()    
    

    /**
     * Keeps includeClassOrigin false and a null property list.
     */
    public CIMClass getClass(CIMObjectPath objPath, boolean localOnly,
		boolean includeQualifiers)
      throws CIMException {
        int rc;
        CIMClass retVal = new CIMClass();
		
        rc = impl.getClass(retVal, objPath, localOnly, includeQualifiers, false, null);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getClass()

    /**
     * Passes a null property list to the impl.
     */
    public CIMClass getClass(CIMObjectPath objPath, boolean localOnly,
		boolean includeQualifiers, boolean includeClassOrigin)
      throws CIMException {
        int rc;
        CIMClass retVal = new CIMClass();
		
        rc = impl.getClass(retVal, objPath, localOnly, includeQualifiers, 
			includeClassOrigin, null);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getClass()    


    /**
     * Passes every option through unchanged.
     */
    public CIMClass getClass(CIMObjectPath objPath, boolean localOnly,
	  boolean includeQualifiers, boolean includeClassOrigin,
      String[] propertyList)
      throws CIMException {
        int rc;
        CIMClass retVal = new CIMClass();

        rc = impl.getClass(retVal, objPath, localOnly, includeQualifiers, 
			includeClassOrigin, propertyList);

        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            throw new CIMException(getErrorText(rc), rc);
        }

        return retVal;
    } //end CIMClient.getClass()    

    /*
     * NOTE: if property value is not found in the Object Path, then an
     * exception is thrown.
     */
    public CIMValue getProperty(CIMObjectPath path, String name)
      throws CIMException, CIMInstanceNotFoundException {
        int rc;
        // The holder starts wrapping null and is filled by native code; the debug branch below
        // allows for the value still being null after a successful call.
        CIMValue retVal = new CIMValue(null);
        rc = impl.getProperty(retVal, path, name);
        String errTxt;

        // Mapping for the following constants, found in CIMErrorConst:
        // CIM_E_PEG_NOT_FOUND and CIM_E_COM_NOT_FOUND
        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            errTxt = getErrorText(rc);

            if ((rc == CIMErrorConst.CIM_E_PEG_NOT_FOUND) ||
                (rc == CIMErrorConst.CIM_E_COM_NOT_FOUND)) {
                throw new CIMInstanceNotFoundException(errTxt, rc, path);
            } else {
                throw new CIMException(errTxt, rc);
            }
        }

        if (log.isDebugEnabled()) {
            if ((retVal != null) && (retVal.getValue() != null)) {
                log.debug("Returning value: " + retVal.getValue().toString() +
                    " for property: " + name);
            } else {
                log.debug("Returning null for property: " + name);
            }
        }

        return retVal;
    } //end CIMClient.getProperty()


    public Vector getProperties(CIMObjectPath path,
                                   String[] names)
      throws CIMException, CIMInstanceNotFoundException {
        int rc;
        Vector retVal = new Vector();

        // Return an empty vector if null or zero length properties list passed
        if ((names == null) || (names.length == 0)) {
            return retVal;
        }

        rc = impl.getProperties(retVal, path, names);
        String errTxt;

        // Mapping for the following constants, found in CIMErrorConst:
        // CIM_E_PEG_NOT_FOUND and CIM_E_COM_NOT_FOUND
        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            errTxt = getErrorText(rc);

            if ((rc == CIMErrorConst.CIM_E_PEG_NOT_FOUND) ||
                (rc == CIMErrorConst.CIM_E_COM_NOT_FOUND)) {
                throw new CIMInstanceNotFoundException(errTxt, rc, path);
            } else {
                throw new CIMException(errTxt, rc);
            }
        }

        return retVal;
    } //end CIMClient.getProperties()

    public void setProperty(CIMObjectPath path, String name,
      CIMValue value)
      throws CIMException, CIMInstanceNotFoundException {
        int rc;
        rc = impl.setProperty(path, name, value);
        String errTxt;

        // Mapping for the following constants, found in CIMErrorConst:
        // CIM_E_PEG_NOT_FOUND and CIM_E_COM_NOT_FOUND
        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            errTxt = getErrorText(rc);

            if ((rc == CIMErrorConst.CIM_E_PEG_NOT_FOUND) ||
                (rc == CIMErrorConst.CIM_E_COM_NOT_FOUND)) {
                throw new CIMInstanceNotFoundException(errTxt, rc, path);
            } else {
                throw new CIMException(errTxt, rc);
            }
        }
    } //end CIMClient.setProperty()


    /**
     * The call's outcome is not returned here; the callback object goes to the native side
     * together with the arguments, and only the invocation's return code is checked.
     */
    public void invokeMethod(CIMObjectPath path, String name,
      CIMArgument[] inArgs, CIMMethodCallback callback)
      throws CIMException, CIMInstanceNotFoundException {
        int rc;
        rc = impl.invokeMethod(path, name, inArgs, callback);
        String errTxt;

        // Mapping for the following constants, found in CIMErrorConst:
        // CIM_E_PEG_NOT_FOUND and CIM_E_COM_NOT_FOUND
        if (rc != CIMErrorConst.CIM_NO_ERROR) {
            errTxt = getErrorText(rc);

            if ((rc == CIMErrorConst.CIM_E_PEG_NOT_FOUND) ||
                (rc == CIMErrorConst.CIM_E_COM_NOT_FOUND)) {
                throw new CIMInstanceNotFoundException(errTxt, rc, path);
            } else {
                throw new CIMException(errTxt, rc);
            }
        }
    } //end CIMClient.invokeMethod()
  
  public void addIndicationClass(String cimClassName)
  {
    impl.addIndicationClass(cimClassName);
  } //end CIMClient.addIndicationClass()

  public void removeIndicationClass(String cimClassName)
  {
    impl.removeIndicationClass(cimClassName);
  } // CIMClient.removeIndicationClass()
  
  /*
   * Builds the exception text from the return code and the last error
   * reported by the native implementation.
   */
  private String getErrorText(int rc) {
        // Example: rc 805306377 with no native last error gives "Native RC= 805306377 Reason:
        // null"; the last error is read from the native side, so this runs right after the failing
        // call.
        StringBuffer buf = new StringBuffer("Native RC= ");
        buf.append(rc);
        buf.append(" Reason: ");
        
        String lastError = impl.getLastError();        
        if (lastError != null) {
            buf.append(lastError);
        } else {
            buf.append("null");
        }
        
        return buf.toString();
    }

    /**
     * The impl calls every registered listener in turn while holding the listener list's lock.
     */
    public void forwardIndication(CIMEvent e) {
        impl.forwardIndication(e);
    } //end CIMClient.forwardIndication()
}
