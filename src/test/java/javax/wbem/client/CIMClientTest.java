/*
 * Drives CIMClient through its native calls as a program would. Each test opens a client to
 * localhost /root/cimv2 in connect and closes it in close, then works through class and instance
 * enumeration, instance creation and deletion, property access, method calls through a
 * CIMMethodCallback, indication delivery, and the error codes and messages of failures.
 * createService and servicePath build the CIM_Service instances and their paths. The server's
 * repository lives for the whole process and is shared by all clients and tests, and close deletes
 * nothing. Each test therefore uses its own service Name, since reusing one fails with
 * CIM_E_PEG_ALREADY_EXISTS.
 */
package javax.wbem.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMMethod;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Runs CIMClient as a user's program does, against the stand-in for sicim and its server. */
public class CIMClientTest {
    /**
     * The only name space the server accepts; paths naming another, such as /root/other, fail with
     * CIM_E_PEG_INVALID_NAMESPACE.
     */
    private static final String NS = "/root/cimv2";
    private CIMClient client;

    @Before
    public void connect() throws CIMException {
        // The host must be localhost for the connection to succeed; another host makes the
        // constructor throw, as failuresCarryTheNativeCodeAndLastError checks.
        client = new CIMClient(new CIMNameSpace("http://localhost:5988/root/cimv2"),
            new UserPrincipal("admin"), new PasswordCredential("secret"));
    }

    @After
    public void close() {
        client.close();
    }

    /**
     * Builds the path the server gives a created service: class CIM_Service in NS with key
     * SystemName=localhost and key Name set to the given name.
     */
    private static CIMObjectPath servicePath(String name) {
        CIMObjectPath path = new CIMObjectPath("CIM_Service", NS);
        path.addKey("SystemName", new CIMValue("localhost"));
        path.addKey("Name", new CIMValue(name));
        return path;
    }

    /**
     * The path has an empty class name, so the server takes the class from the instance. Only the
     * two key properties are set, leaving every other property without a value. The returned path
     * comes from servicePath, not from createInstance's result.
     */
    private CIMObjectPath createService(String name) throws CIMException {
        CIMInstance instance = new CIMInstance();
        instance.setClassName("CIM_Service");
        instance.setProperty("SystemName", new CIMValue("localhost"));
        instance.setProperty("Name", new CIMValue(name));
        client.createInstance(new CIMObjectPath("", NS), instance);
        return servicePath(name);
    }

    /**
     * Collects each element's toString and sorts them, so assertions do not depend on the order
     * the server returns.
     */
    private static List<String> strings(java.util.Enumeration e) {
        List<String> retVal = new ArrayList<String>();
        while (e.hasMoreElements()) {
            retVal.add(e.nextElement().toString());
        }
        Collections.sort(retVal);
        return retVal;
    }

    /**
     * Fails the test unless the call throws CIMException; otherwise returns that exception's error
     * code.
     */
    private static int errorCode(ThrowingRunnable call) {
        return assertThrows(CIMException.class, call).getErrorCode();
    }

    @Test
    public void connects() throws CIMException {
        assertEquals("1.0.0585", client.getVersion());
        assertEquals(CIMImpl.IMPL_PEGASUS_IRES, client.getImplementationName());
        // Only a non-empty native library version is required, since its text is not fixed here.
        assertTrue(client.getNativeLibVersion().length() > 0);
        assertTrue(client.isActive());
        // A null name space falls back to a default that still reaches NS on this host, as the
        // NS-qualified class name returned shows.
        CIMClient byDefault = new CIMClient(null, new UserPrincipal("u"), new PasswordCredential("p"));
        assertEquals(List.of(NS + ":CIM_ManagedElement"),
            strings(byDefault.enumerateClassNames(new CIMObjectPath(), false)));
        byDefault.close();
    }

    @Test
    public void enumeratesClassNames() throws CIMException {
        // An empty class name with deep false lists only classes with no superclass. Under
        // CIM_ManagedElement, deep true lists both descendants, while deep false lists only the
        // direct child.
        assertEquals(List.of(NS + ":CIM_ManagedElement"),
            strings(client.enumerateClassNames(new CIMObjectPath("", NS), false)));
        assertEquals(List.of(NS + ":CIM_EnabledLogicalElement", NS + ":CIM_Service"),
            strings(client.enumerateClassNames(new CIMObjectPath("CIM_ManagedElement", NS), true)));
        assertEquals(List.of(NS + ":CIM_EnabledLogicalElement"),
            strings(client.enumerateClassNames(new CIMObjectPath("CIM_ManagedElement", NS), false)));
        // An unknown class and an unknown name space fail with different codes.
        assertEquals(CIMErrorConst.CIM_E_PEG_INVALID_CLASS, errorCode(() ->
            client.enumerateClassNames(new CIMObjectPath("No_Such", NS), true)));
        assertEquals(CIMErrorConst.CIM_E_PEG_INVALID_NAMESPACE, errorCode(() ->
            client.enumerateClassNames(new CIMObjectPath("", "/root/other"), true)));
    }

    @Test
    public void getsClassDefinitions() throws CIMException {
        CIMObjectPath path = new CIMObjectPath("CIM_Service", NS);
        // The short getClass form is expected to return only locally declared members, include
        // qualifiers and leave origin class empty. That gives the 4 properties and 2 methods
        // CIM_Service declares, the Key qualifier on Name, and no inherited Caption.
        CIMClass local = client.getClass(path);
        assertEquals("CIM_EnabledLogicalElement", local.getSuperClass());
        // isKeyed counts key properties from the whole superclass chain, not just the local ones.
        assertTrue(local.isKeyed());
        assertEquals(4, local.numberProperties());
        assertEquals(2, local.getKeys().size());
        assertEquals("Key", local.getProperty("Name").getQualifier("Key").getName());
        assertEquals("", local.getProperty("Name").getOriginClass());
        assertNull(local.getProperty("Caption"));
        assertEquals(2, local.getMethods().size());

        // With localOnly false, no qualifiers, class origin on and a property list, only Name and
        // Caption remain. Each carries its declaring class as origin and has no qualifiers.
        // Methods are not filtered by the list, so the inherited RequestStateChange is there with
        // its uint32 return type.
        CIMClass all = client.getClass(path, false, false, true, new String[] {"Name", "Caption"});
        assertEquals(2, all.numberProperties());
        assertTrue(all.getProperty("Name").getQualifiers().isEmpty());
        assertEquals("CIM_ManagedElement", all.getProperty("Caption").getOriginClass());
        CIMMethod change = all.getMethod("RequestStateChange");
        assertEquals("CIM_EnabledLogicalElement", change.getOriginClass());
        assertEquals(CIMDataType.UINT32, change.getType().getType());
        // CIM_ManagedElement has no key properties anywhere in its chain.
        assertFalse(client.getClass(new CIMObjectPath("CIM_ManagedElement", NS)).isKeyed());
        // getClass on an unknown class reports NOT_FOUND, whereas enumerateClassNames reports
        // INVALID_CLASS.
        assertEquals(CIMErrorConst.CIM_E_PEG_NOT_FOUND, errorCode(() ->
            client.getClass(new CIMObjectPath("No_Such", NS))));
    }

    @Test
    public void createsAndEnumeratesInstances() throws CIMException {
        CIMObjectPath path = createService("create-a");
        createService("create-b");
        // Enumerating from the base class also returns instances of its subclasses.
        List<String> names = strings(client.enumerateInstanceNames(new CIMObjectPath("CIM_ManagedElement", NS)));
        assertTrue(names.contains(path.toString()));
        assertTrue(names.contains(servicePath("create-b").toString()));
        assertEquals(CIMErrorConst.CIM_E_PEG_ALREADY_EXISTS, errorCode(() -> createService("create-a")));

        // Leaving out the SystemName key makes the create fail with INVALID_PARAMETER.
        CIMInstance noKey = new CIMInstance();
        noKey.setClassName("CIM_Service");
        noKey.setProperty("Name", new CIMValue("create-c"));
        assertEquals(CIMErrorConst.CIM_E_PEG_INVALID_PARAMETER, errorCode(() ->
            client.createInstance(new CIMObjectPath("", NS), noKey)));
        // An undeclared property fails with NO_SUCH_PROPERTY even though the key is still missing,
        // so property names are checked before keys.
        noKey.setProperty("Bogus", new CIMValue("x"));
        assertEquals(CIMErrorConst.CIM_E_PEG_NO_SUCH_PROPERTY, errorCode(() ->
            client.createInstance(new CIMObjectPath("", NS), noKey)));
        // This instance has no class name, so the class comes from the path; an Integer for the
        // string SystemName is a TYPE_MISMATCH.
        CIMInstance badType = new CIMInstance();
        badType.setProperty("SystemName", new CIMValue(Integer.valueOf(1)));
        assertEquals(CIMErrorConst.CIM_E_PEG_TYPE_MISMATCH, errorCode(() ->
            client.createInstance(new CIMObjectPath("CIM_Service", NS), badType)));
        // With an unknown class, the class check fails first with INVALID_CLASS, before the bad
        // value type is examined.
        assertEquals(CIMErrorConst.CIM_E_PEG_INVALID_CLASS, errorCode(() ->
            client.createInstance(new CIMObjectPath("No_Such", NS), badType)));
    }

    @Test
    public void getsAnInstance() throws CIMException {
        CIMObjectPath path = createService("get");
        // A path with a host and keys in string form finds the same instance, and the returned
        // path equals servicePath's path.
        CIMInstance instance = client.getInstance(
            new CIMObjectPath("//localhost/root/cimv2:CIM_Service.SystemName=localhost,Name=get"));
        assertEquals(path, instance.getObjectPath());
        assertEquals("CIM_Service", instance.getClassName());
        // Every property of the class chain is returned: 2 from CIM_ManagedElement, 1 from
        // CIM_EnabledLogicalElement and 4 from CIM_Service make 7.
        assertEquals(7, instance.getProperties().size());
        assertEquals("get", instance.getProperty("Name").getValue().getValue());
        // Started was never given a value by createService, so the property's value is null.
        assertNull(instance.getProperty("Started").getValue());
    }

    @Test
    public void deletesAnInstance() throws CIMException {
        CIMObjectPath path = createService("delete");
        client.deleteInstance(path);
        assertFalse(strings(client.enumerateInstanceNames(new CIMObjectPath("CIM_Service", NS)))
            .contains(path.toString()));
        // A second delete throws the CIMException subclass for a missing instance, carrying the
        // path and NOT_FOUND.
        CIMInstanceNotFoundException e = assertThrows(CIMInstanceNotFoundException.class,
            () -> client.deleteInstance(path));
        assertEquals(path, e.getSourceInstance());
        assertEquals(CIMErrorConst.CIM_E_PEG_NOT_FOUND, e.getErrorCode());
    }

    @Test
    public void getsAndSetsProperties() throws CIMException {
        CIMObjectPath path = createService("props");
        client.setProperty(path, "StartMode", new CIMValue("Auto"));
        assertEquals("Auto", client.getProperty(path, "StartMode").getValue());
        // A property never set still comes back as a CIMValue, empty but typed with the declared
        // uint16.
        CIMValue empty = client.getProperty(path, "EnabledState");
        assertTrue(empty.isEmpty());
        assertEquals(CIMDataType.UINT16, empty.getType().getType());
        // Properties come back in the order requested, not in declaration order.
        Vector props = client.getProperties(path, new String[] {"StartMode", "Name"});
        assertEquals("StartMode", ((CIMProperty) props.get(0)).getName());
        assertEquals("props", ((CIMProperty) props.get(1)).getValue().getValue());
        // Both an empty name list and null give an empty Vector.
        assertTrue(client.getProperties(path, new String[0]).isEmpty());
        assertTrue(client.getProperties(path, null).isEmpty());

        // A string value for the boolean Started is rejected with TYPE_MISMATCH.
        assertEquals(CIMErrorConst.CIM_E_PEG_TYPE_MISMATCH, errorCode(() ->
            client.setProperty(path, "Started", new CIMValue("yes"))));
        // One unknown name fails the whole call rather than being skipped.
        assertEquals(CIMErrorConst.CIM_E_PEG_NO_SUCH_PROPERTY, errorCode(() ->
            client.getProperties(path, new String[] {"Name", "Bogus"})));
        assertEquals(servicePath("none"), assertThrows(CIMInstanceNotFoundException.class,
            () -> client.getProperty(servicePath("none"), "Name")).getSourceInstance());
    }

    /** Keeps what methodCallCompleted reports. */
    private static class Callback implements CIMMethodCallback {
        /**
         * Set by methodCallCompleted; stays null until the server reports completion.
         */
        CIMMethodReturn ret;
        boolean notify;

        /**
         * Keeps all four reported values together in one CIMMethodReturn for the assertions to
         * read.
         */
        public void methodCallCompleted(int rc, CIMValue returnValue, CIMArgument[] outArg,
          String errorMsg) {
            ret = new CIMMethodReturn(rc, returnValue, outArg, errorMsg);
        }

        public CIMMethodReturn getReturnValue() { return ret; }

        /**
         * Becomes true only once methodCallCompleted has run.
         */
        public boolean isCallCompleted() { return ret != null; }

        public void setNotify(boolean arg) { notify = arg; }

        public boolean isNotify() { return notify; }
    }

    @Test
    public void invokesMethodsWithACallback() throws CIMException {
        CIMObjectPath path = createService("method");
        Callback start = new Callback();
        // The result is read straight after invokeMethod returns, so the callback must have been
        // called before the call returns. A null inArgs is accepted for methods without
        // parameters.
        client.invokeMethod(path, "StartService", null, start);
        assertEquals(0, start.getReturnValue().getRc());
        assertEquals(new UnsignedInt32(0), start.getReturnValue().getReturnValue().getValue());
        assertEquals(0, start.getReturnValue().getOutArg().length);
        assertEquals(Boolean.TRUE, client.getProperty(path, "Started").getValue());
        client.invokeMethod(path, "StopService", null, new Callback());
        assertEquals(Boolean.FALSE, client.getProperty(path, "Started").getValue());

        Callback change = new Callback();
        // RequestedState must be a uint16; the value 3 then becomes EnabledState.
        client.invokeMethod(path, "RequestStateChange", new CIMArgument[] {
            new CIMArgument("RequestedState", new CIMValue(new UnsignedInt16(3)))}, change);
        assertEquals(0, change.getReturnValue().getRc());
        assertEquals(new UnsignedInt16(3), client.getProperty(path, "EnabledState").getValue());

        Callback wrong = new Callback();
        // An Integer is a sint32, not a uint16. The failure comes back through the callback with
        // INVALID_PARAMETER, a null return value and a message, without throwing. EnabledState
        // keeps its previous value of 3.
        client.invokeMethod(path, "RequestStateChange", new CIMArgument[] {
            new CIMArgument("RequestedState", new CIMValue(Integer.valueOf(2)))}, wrong);
        assertEquals(CIMErrorConst.CIM_E_PEG_INVALID_PARAMETER, wrong.getReturnValue().getRc());
        assertNull(wrong.getReturnValue().getReturnValue());
        assertTrue(wrong.getReturnValue().getErrorMsg().length() > 0);
        assertEquals(new UnsignedInt16(3), client.getProperty(path, "EnabledState").getValue());

        // An unknown method, unlike a bad argument, throws METHOD_NOT_FOUND instead of calling the
        // callback.
        assertEquals(CIMErrorConst.CIM_E_PEG_METHOD_NOT_FOUND, errorCode(() ->
            client.invokeMethod(path, "Reboot", null, new Callback())));
        assertThrows(CIMInstanceNotFoundException.class,
            () -> client.invokeMethod(servicePath("none"), "StartService", null, new Callback()));
    }

    @Test
    public void deliversIndicationsToListeners() throws CIMException {
        List<String> seen = new ArrayList<String>();
        // Records each event as "type Name Started", so both the event kind and the instance's
        // state at that moment are checked.
        CIMListener listener = e -> seen.add(e.getEventType() + " "
            + e.getIndication().getProperty("Name").getValue() + " "
            + e.getIndication().getProperty("Started").getValue());
        // A second client subscribed to the base class receives events for CIM_Service instances;
        // the first client subscribes to nothing, so it receives none.
        CIMClient other = new CIMClient(new CIMNameSpace(), new UserPrincipal("u"),
            new PasswordCredential("p"));
        other.addCIMListener(listener);
        other.addIndicationClass("CIM_ManagedElement");

        CIMObjectPath path = createService("events");
        client.invokeMethod(path, "StartService", null, new Callback());
        client.setProperty(path, "StartMode", new CIMValue("Auto"));
        client.deleteInstance(path);
        // Create reports Started as null. StartService and the later setProperty each give a
        // modify event with Started true, and the delete reports the last stored state.
        assertEquals(List.of(CIMEvent.EVENT_INST_CREATE + " events null",
            CIMEvent.EVENT_INST_MODIFY + " events true", CIMEvent.EVENT_INST_MODIFY + " events true",
            CIMEvent.EVENT_INST_REMOVE + " events true"), seen);

        // After the base class is removed, the new create is not delivered. CIM_Service is added
        // only after the listener is removed, so the final delete reaches no listener and seen
        // stays at 4.
        other.removeIndicationClass("CIM_ManagedElement");
        createService("events");
        other.addIndicationClass("CIM_Service");
        other.removeCIMListener(listener);
        client.deleteInstance(path);
        assertEquals(4, seen.size());
        other.close();
    }

    @Test
    public void failuresCarryTheNativeCodeAndLastError() throws CIMException {
        // Any host other than localhost fails while connecting, in the constructor.
        assertThrows(CIMException.class, () -> new CIMClient(
            new CIMNameSpace("http://cimserver.example:5988/root/cimv2"), new UserPrincipal("u"),
            new PasswordCredential("p")));
        CIMException e = assertThrows(CIMException.class, () -> client.getInstance(servicePath("none")));
        assertEquals(CIMErrorConst.CIM_E_PEG_NOT_FOUND, e.getErrorCode());
        // The message joins "Native RC= ", the code, " Reason: " and the server's last error,
        // which has the form "operation on path: reason".
        assertEquals("Native RC= " + CIMErrorConst.CIM_E_PEG_NOT_FOUND + " Reason: getInstance on "
            + servicePath("none") + ": no such instance", e.getMessage());
    }
}
