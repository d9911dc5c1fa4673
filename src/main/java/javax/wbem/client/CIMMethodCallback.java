package javax.wbem.client;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMValue;

/**
 * Represents unit of work and return context and value.
 * 
 */
public interface CIMMethodCallback {
    /**
     * This method is called to indicate that an invoke method call has
     * completed.
     * @param rc int method return status/error code. 
     * @param returnValue CIMValue method return value.  
     * @param outArg CIMArgument[].
     * @param errorMsg String.
     */
    public void methodCallCompleted(int rc, CIMValue returnValue,
                                    CIMArgument[] outArg, 
                                    String errorMsg);

    /**
     * This method is used to read the return from a method call.
     * 
      * @return CIMMethodReturn 
     */
    public CIMMethodReturn getReturnValue();
    
    /**
    * Method used to determine whether the method call has completed.
    * @return boolean
    */
    public boolean isCallCompleted();

    /**
    * Method to set whether an object is listening for the return value.
     * @param arg boolean .  
     */    
    public void setNotify(boolean arg);
    
    /**
    * Method used to determine whether or not the call back should be
    * notified.
    */
    public boolean isNotify();
}  //end CIMMethodCallback
