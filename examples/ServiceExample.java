/*
 * Connects to a CIM server, prints the server's identity, its class names and the layout of
 * CIM_Service, then listens for CIM_Service indications while it creates one CIM_Service instance
 * per service name given. It then reads and changes the first instance and invokes two methods on
 * it. Finally it deletes every created instance and deletes the first one again to show the
 * not-found error. The paths array filled during creation is the state that all later steps share.
 * Any CIMException other than the caught not-found case propagates out of main.
 */
import java.util.Enumeration;
import java.util.Iterator;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMMethod;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMEvent;
import javax.wbem.client.CIMInstanceNotFoundException;
import javax.wbem.client.CIMListener;
import javax.wbem.client.CIMMethodCallback;
import javax.wbem.client.CIMMethodReturn;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

/**
 * A user's program: manages CIM_Service instances on a CIM server through CIMClient.
 * Arguments: [name space URI] user password serviceName...
 */
public class ServiceExample {
    /**
     * Indexed by CIMEvent.getEventType() in the listener below, so the order must match the event
     * type numbering; a type outside 0..3 would throw ArrayIndexOutOfBoundsException.
     */
    static final String[] EVENTS = {"created", "removed", "modified", "extrinsic"};

    /** Prints each method completion and keeps it. */
    static class PrintingCallback implements CIMMethodCallback {
        private CIMMethodReturn ret = null;
        private boolean notify = false;

        public void methodCallCompleted(int rc, CIMValue returnValue, CIMArgument[] outArg,
          String errorMsg) {
            // A later completion on the same callback would replace the stored result.
            ret = new CIMMethodReturn(rc, returnValue, outArg, errorMsg);
            // A null outArg is printed as a count of 0 rather than throwing.
            System.out.println("  completed: rc=" + rc + " return=" + returnValue +
                " out-arguments=" + (outArg == null ? 0 : outArg.length) + " error=" + errorMsg);
        }

        public CIMMethodReturn getReturnValue() { return ret; }

        public boolean isCallCompleted() { return ret != null; }

        public void setNotify(boolean arg) { notify = arg; }

        public boolean isNotify() { return notify; }
    }

    public static void main(String[] args) throws Exception {
        int first = (args.length > 0 && args[0].contains("://")) ? 1 : 0;
        // At least user, password and one service name must follow the optional URI, so with first
        // = 0 fewer than 3 arguments exit with status 2.
        if (args.length < first + 3) {
            System.err.println("usage: ServiceExample [uri] user password serviceName...");
            System.exit(2);
        }
        String uri = (first == 1) ? args[0] : "http://localhost:5988/root/cimv2";
        CIMNameSpace ns = new CIMNameSpace(uri);
        // This name space string is reused for every object path built below.
        String nameSpace = ns.getNameSpace();

        CIMClient client = new CIMClient(ns, new UserPrincipal(args[first]),
            new PasswordCredential(args[first + 1]));
        System.out.println("Connected to " + ns);
        System.out.println("  version " + client.getVersion() + ", native library " +
            client.getNativeLibVersion() + ", implementation " + client.getImplementationName());

        System.out.println("Class names:");
        for (Enumeration e = client.enumerateClassNames(new CIMObjectPath("", nameSpace), true);
             e.hasMoreElements(); ) {
            System.out.println("  " + e.nextElement());
        }

        CIMClass service = client.getClass(new CIMObjectPath("CIM_Service", nameSpace), false);
        System.out.println("Class " + service.getName() + " : " + service.getSuperClass() +
            (service.isKeyed() ? " (keyed)" : ""));
        for (Iterator i = service.getProperties().iterator(); i.hasNext(); ) {
            CIMProperty p = (CIMProperty) i.next();
            System.out.println("  property " + p.getName() + " type " + p.getType().getType() +
                (p.isKey() ? " key" : ""));
        }
        for (Iterator i = service.getMethods().iterator(); i.hasNext(); ) {
            System.out.println("  method " + ((CIMMethod) i.next()).getName());
        }

        // The listener and the indication class are registered before any instance is created, so
        // the create, modify and delete steps below come after this setup.
        client.addCIMListener(new CIMListener() {
            public void indicationOccured(CIMEvent e) {
                System.out.println("  indication: " + e.getIndication().getObjectPath() + " " +
                    EVENTS[e.getEventType()]);
            }
        });
        client.addIndicationClass("CIM_Service");

        System.out.println("Creating instances:");
        // One path per service name after user and password: with a URI and 5 arguments, 5 - 1 - 2
        // gives 2 paths.
        CIMObjectPath[] paths = new CIMObjectPath[args.length - first - 2];
        for (int n = 0; n < paths.length; n++) {
            CIMInstance instance = new CIMInstance();
            instance.setClassName("CIM_Service");
            instance.setProperty("SystemName", new CIMValue("localhost"));
            instance.setProperty("Name", new CIMValue(args[first + 2 + n]));
            instance.setProperty("StartMode", new CIMValue("Manual"));
            // The path carries the same SystemName and Name values as the instance's properties;
            // it is the handle every later read, invoke and delete uses.
            paths[n] = new CIMObjectPath("CIM_Service", nameSpace);
            paths[n].addKey("SystemName", new CIMValue("localhost"));
            paths[n].addKey("Name", new CIMValue(args[first + 2 + n]));
            client.createInstance(paths[n], instance);
        }

        System.out.println("Instance names:");
        for (Enumeration e = client.enumerateInstanceNames(
                 new CIMObjectPath("CIM_Service", nameSpace)); e.hasMoreElements(); ) {
            System.out.println("  " + e.nextElement());
        }

        // Only the first service name is read, changed and invoked from here on.
        CIMInstance instance = client.getInstance(paths[0]);
        System.out.println("Instance " + instance.getObjectPath() + ":");
        for (Iterator i = instance.getProperties().iterator(); i.hasNext(); ) {
            CIMProperty p = (CIMProperty) i.next();
            System.out.println("  " + p.getName() + " = " + p.getValue());
        }

        System.out.println("Setting Description:");
        // The change is written on the server and then read back both singly and through a chosen
        // property list.
        client.setProperty(paths[0], "Description", new CIMValue("Managed by ServiceExample"));
        System.out.println("  Description = " + client.getProperty(paths[0], "Description"));
        for (Iterator i = client.getProperties(paths[0],
                 new String[] {"Name", "StartMode", "Description"}).iterator(); i.hasNext(); ) {
            CIMProperty p = (CIMProperty) i.next();
            System.out.println("  " + p.getName() + " = " + p.getValue());
        }

        System.out.println("Invoking StartService:");
        // No input arguments; the callback prints the return code and return value when the call
        // completes, and Started is read afterwards to show the effect.
        client.invokeMethod(paths[0], "StartService", new CIMArgument[0], new PrintingCallback());
        System.out.println("  Started = " + client.getProperty(paths[0], "Started"));
        System.out.println("Invoking RequestStateChange(RequestedState=3):");
        // RequestedState is wrapped in UnsignedInt16 so the CIMValue is typed uint16 (the unsigned
        // tests check that inference) rather than as a signed Java int.
        client.invokeMethod(paths[0], "RequestStateChange", new CIMArgument[] {
            new CIMArgument("RequestedState", new CIMValue(new UnsignedInt16(3)))},
            new PrintingCallback());
        System.out.println("  EnabledState = " + client.getProperty(paths[0], "EnabledState"));

        System.out.println("Deleting instances:");
        for (int n = 0; n < paths.length; n++) {
            client.deleteInstance(paths[n]);
        }
        try {
            // paths[0] was already deleted by the loop above, so this second delete is expected to
            // raise CIMInstanceNotFoundException, which is caught and printed.
            client.deleteInstance(paths[0]);
        } catch (CIMInstanceNotFoundException e) {
            System.out.println("  deleting " + e.getSourceInstance() + " again: " + e.getMessage());
        }

        client.close();
        System.out.println("Closed");
    }
}
