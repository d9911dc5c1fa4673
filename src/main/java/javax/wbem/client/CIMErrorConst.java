/*
 * Integer return codes shared with the native CIM library; CIMClient compares each native result
 * against these to choose which exception to throw. Codes fall into three groups, each a base
 * value plus a small offset.
 */
package javax.wbem.client;

/**
 * A set of constants for CIM error messages.
 * 
 */
public interface CIMErrorConst {
    /**
     * Zero is the only success code; every other value makes CIMClient throw.
     */
    public static final int CIM_NO_ERROR                =  0;
    /**
     * Group bases: each specific code below equals one of these plus an offset, for example
     * CIM_ERROR_INVALID_HANDLE 268435457 = CIM_GENERAL_ERROR + 1.
     */
    public static final int CIM_GENERAL_ERROR           =  268435456;
    public static final int CIM_COM_ERROR               =  536870912;
    public static final int CIM_PEGASUS_ERROR           =  805306368;

    /**
     * General group, offsets 1 through 6 from CIM_GENERAL_ERROR.
     */
    public static final int CIM_ERROR_INVALID_HANDLE          = 268435457;
    public static final int CIM_OBJECT_ALLOCATION             = 268435458;
    public static final int CIM_INVALID_CLASS                 = 268435459;
    public static final int CIM_E_INVALID_NAMESPACE           = 268435460;
    public static final int CIM_E_INSUFFICIENT_ARG_SPACE      = 268435461;
    public static final int CIM_E_METHOD_NOT_FOUND            = 268435462;

    /**
     * These three lie in the CIM_PEGASUS_ERROR range (base + 1 to base + 3) even though their
     * names carry no PEG marker, so a check by range groups them with the Pegasus codes.
     */
    public static final int CIM_UNABLE_TO_MAP_CIMOBJECT       = 805306369;
    public static final int CIM_CIMINSTANCE_ERROR             = 805306370;
    public static final int CIM_CIMCLASS_ERROR                = 805306371;

    /**
     * Pegasus codes continue from offset 4 to offset 20; CIM_E_PEG_NOT_FOUND is 805306368 + 9 and
     * is one of the two codes CIMClient maps to CIMInstanceNotFoundException.
     */
    public static final int CIM_E_PEG_FAILED                  = 805306372;
    public static final int CIM_E_PEG_ACCESS_DENIED           = 805306373;
    public static final int CIM_E_PEG_INVALID_NAMESPACE       = 805306374;
    public static final int CIM_E_PEG_INVALID_PARAMETER       = 805306375;
    public static final int CIM_E_PEG_INVALID_CLASS           = 805306376;
    public static final int CIM_E_PEG_NOT_FOUND               = 805306377;
    public static final int CIM_E_PEG_NOT_SUPPORTED           = 805306378;
    public static final int CIM_E_PEG_CLASS_HAS_CHILDREN      = 805306379;
    public static final int CIM_E_PEG_CLASS_HAS_INSTANCES     = 805306380;
    public static final int CIM_E_PEG_INVALID_SUPERCLASS      = 805306381;
    public static final int CIM_E_PEG_ALREADY_EXISTS          = 805306382;
    public static final int CIM_E_PEG_NO_SUCH_PROPERTY        = 805306383;
    public static final int CIM_E_PEG_TYPE_MISMATCH           = 805306384;
    public static final int CIM_E_PEG_QUERY_LANGUAGE_NOT_SUPPORTED = 805306385;
    public static final int CIM_E_PEG_INVALID_QUERY           = 805306386;
    public static final int CIM_E_PEG_METHOD_NOT_AVAILABLE    = 805306387;
    public static final int CIM_E_PEG_METHOD_NOT_FOUND        = 805306388;

    /**
     * COM group, offsets 1 through 22 from CIM_COM_ERROR; CIM_E_COM_NOT_FOUND is 536870912 + 9,
     * the same offset as the Pegasus not-found code, and is the other code CIMClient maps to
     * CIMInstanceNotFoundException.
     */
    public static final int CIM_E_COM_GENERAL_FAULT           = 536870913;
    public static final int CIM_E_COM_INVALID_PARAMETER       = 536870914;
    public static final int CIM_E_COM_OUT_OF_MEMORY           = 536870915;
    public static final int CIM_E_COM_ENUMERATION_INVALIDATED = 536870916;
    public static final int CIM_E_COM_RPC_TRANSPORT_FAILURE   = 536870917;
    public static final int CIM_E_COM_ACCESS_DENIED           = 536870918;
	public static final int CIM_E_COM_INVALID_CLASS		      = 536870919;
    public static final int CIM_E_COM_WMI_SHUTDOWN            = 536870920;
    public static final int CIM_E_COM_NOT_FOUND               = 536870921;
    public static final int CIM_E_COM_INVALID_OBJECT_PATH     = 536870922;
    public static final int CIM_E_COM_TYPE_MISMATCH           = 536870923;
    public static final int CIM_E_COM_INVALID_PROPERTY_TYPE   = 536870924;
    public static final int CIM_E_COM_INCOMPLETE_CLASS        = 536870925;
    public static final int CIM_E_COM_METHOD_DISABLED         = 536870926;
    public static final int CIM_E_COM_METHOD_NOT_IMPLEMENTED  = 536870927;
    public static final int CIM_E_COM_PROVIDER_NOT_CAPABLE    = 536870928;
    public static final int CIM_E_COM_INVALID_METHOD          = 536870929;
    public static final int CIM_E_COM_INVALID_METHOD_PARAMETERS = 536870930;
    public static final int CIM_E_COM_INVALID_OBJECT          = 536870931;
    public static final int CIM_E_COM_ILLEGAL_NULL            = 536870932;
    public static final int CIM_E_COM_ALREADY_EXISTS          = 536870933;
    public static final int CIM_E_COM_INVALID_OPERATION       = 536870934;
}
