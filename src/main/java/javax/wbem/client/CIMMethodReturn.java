/*
 * Holds the return code, return value, output arguments and error message of one completed method
 * call. The constructor sets these four fields and only getters follow, so an instance keeps what
 * methodCallCompleted reported.
 */
package javax.wbem.client;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMValue;

/**
 * What a completed method call reported to CIMMethodCallback.methodCallCompleted.
 */
public class CIMMethodReturn {
    private int rc = 0;
    private CIMValue returnValue = null;
    private CIMArgument[] outArg = null;
    private String errorMsg = null;

    public CIMMethodReturn(int rc, CIMValue returnValue, CIMArgument[] outArg,
      String errorMsg) {
        this.rc = rc;
        this.returnValue = returnValue;
        this.outArg = outArg;
        this.errorMsg = errorMsg;
    }

    public int getRc() {
        return rc;
    }

    public CIMValue getReturnValue() {
        return returnValue;
    }

    /**
     * Hands out the stored array itself, so changes to its elements by a caller show in this
     * object.
     */
    public CIMArgument[] getOutArg() {
        return outArg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
