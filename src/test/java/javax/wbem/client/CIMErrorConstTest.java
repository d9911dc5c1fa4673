/*
 * Checks that the CIM_E_COM_* error codes run consecutively from CIM_COM_ERROR + 1 in the order
 * listed, which also makes them distinct.
 */
package javax.wbem.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CIMErrorConstTest {

    @Test
    public void comCodesAreDistinctAndInOrder() {
        // Order matters: entry i must equal CIM_COM_ERROR + 1 + i, so GENERAL_FAULT is
        // CIM_COM_ERROR + 1 and the 22nd entry, INVALID_OPERATION, is CIM_COM_ERROR + 22.
        int[] com = {CIMErrorConst.CIM_E_COM_GENERAL_FAULT, CIMErrorConst.CIM_E_COM_INVALID_PARAMETER,
            CIMErrorConst.CIM_E_COM_OUT_OF_MEMORY, CIMErrorConst.CIM_E_COM_ENUMERATION_INVALIDATED,
            CIMErrorConst.CIM_E_COM_RPC_TRANSPORT_FAILURE, CIMErrorConst.CIM_E_COM_ACCESS_DENIED,
            CIMErrorConst.CIM_E_COM_INVALID_CLASS, CIMErrorConst.CIM_E_COM_WMI_SHUTDOWN,
            CIMErrorConst.CIM_E_COM_NOT_FOUND, CIMErrorConst.CIM_E_COM_INVALID_OBJECT_PATH,
            CIMErrorConst.CIM_E_COM_TYPE_MISMATCH, CIMErrorConst.CIM_E_COM_INVALID_PROPERTY_TYPE,
            CIMErrorConst.CIM_E_COM_INCOMPLETE_CLASS, CIMErrorConst.CIM_E_COM_METHOD_DISABLED,
            CIMErrorConst.CIM_E_COM_METHOD_NOT_IMPLEMENTED, CIMErrorConst.CIM_E_COM_PROVIDER_NOT_CAPABLE,
            CIMErrorConst.CIM_E_COM_INVALID_METHOD, CIMErrorConst.CIM_E_COM_INVALID_METHOD_PARAMETERS,
            CIMErrorConst.CIM_E_COM_INVALID_OBJECT, CIMErrorConst.CIM_E_COM_ILLEGAL_NULL,
            CIMErrorConst.CIM_E_COM_ALREADY_EXISTS, CIMErrorConst.CIM_E_COM_INVALID_OPERATION};
        for (int i = 0; i < com.length; i++) {
            assertEquals(CIMErrorConst.CIM_COM_ERROR + 1 + i, com[i]);
        }
    }
}
