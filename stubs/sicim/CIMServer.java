/*
 * Stand-in for the native library sicim and for the CIM server it talks to (Pegasus-IRES or WMI);
 * neither can be had here. stubs/sicim/sicim.c hands every native call of
 * javax.wbem.client.CIMImpl, with the CIMImpl itself, to the static method of the same name below.
 * One in-memory repository per process serves this machine's /root/cimv2, shared by all
 * connections; it is built on the test classpath only.
 */
package sicim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.wbem.cim.CIMArgument;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMMethod;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMParameter;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifier;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.client.CIMErrorConst;
import javax.wbem.client.CIMEvent;
import javax.wbem.client.CIMImpl;
import javax.wbem.client.CIMMethodCallback;

public class CIMServer implements CIMErrorConst {
    static final String VERSION = "sicim stand-in 1.0";
    static final String NAMESPACE = "/root/cimv2";

    /** A connection made by setup. */
    private static class Connection {
        CIMImpl impl;
        String nameSpace;
        Set<String> indicationClasses = new HashSet<String>();
    }

    /** A failed call: its return code and what went wrong. */
    private static class Fault extends Exception {
        int rc;

        Fault(int rc, String reason) {
            super(reason);
            this.rc = rc;
        }
    }

    private interface Operation {
        void run(Connection c) throws Fault;
    }

    /**
     * This stub knows only the three classes built in the static block, each with just a few
     * properties and methods, and starts with no instances; a real CIM server's repository carries
     * the whole schema it was loaded with.
     */
    private static final Map<String, CIMClass> classes = new LinkedHashMap<String, CIMClass>();
    private static final List<CIMInstance> instances = new ArrayList<CIMInstance>();
    private static final Map<Integer, Connection> connections = new HashMap<Integer, Connection>();
    private static final Map<CIMImpl, String> lastErrors = new WeakHashMap<CIMImpl, String>();
    private static int nextHandle = 1;

    static {
        defineClass("CIM_ManagedElement", "", property("Caption", CIMDataType.STRING, false),
            property("Description", CIMDataType.STRING, false));
        CIMParameter requestedState = new CIMParameter("RequestedState");
        requestedState.setType(CIMDataType.getPredefinedType(CIMDataType.UINT16));
        defineClass("CIM_EnabledLogicalElement", "CIM_ManagedElement",
            property("EnabledState", CIMDataType.UINT16, false),
            method("RequestStateChange", requestedState));
        defineClass("CIM_Service", "CIM_EnabledLogicalElement",
            property("SystemName", CIMDataType.STRING, true),
            property("Name", CIMDataType.STRING, true),
            property("Started", CIMDataType.BOOLEAN, false),
            property("StartMode", CIMDataType.STRING, false),
            method("StartService"), method("StopService"));
    }

    private static void defineClass(String name, String superClass, Object... members) {
        CIMClass c = new CIMClass(name);
        c.setSuperClass(superClass);
        for (Object member : members) {
            if (member instanceof CIMProperty) {
                ((CIMProperty) member).setOriginClass(name);
                c.addProperty((CIMProperty) member);
            } else {
                ((CIMMethod) member).setOriginClass(name);
                c.addMethod((CIMMethod) member);
            }
        }
        classes.put(name, c);
    }

    private static CIMProperty property(String name, int type, boolean key) {
        CIMProperty p = new CIMProperty(name);
        p.setType(CIMDataType.getPredefinedType(type));
        if (key) {
            p.setKey(true);
            p.addQualifier(new CIMQualifier("Key"));
        }
        return p;
    }

    private static CIMMethod method(String name, CIMParameter... parameters) {
        CIMMethod m = new CIMMethod(name);
        m.setType(CIMDataType.getPredefinedType(CIMDataType.UINT32));
        for (CIMParameter p : parameters) {
            m.getParameters().add(p);
        }
        return m;
    }

    /** The properties or methods that a class declares, with those it inherits unless localOnly. */
    private static Vector members(String className, boolean localOnly, boolean methods) {
        Vector retVal = new Vector();
        for (CIMClass c = classes.get(className); c != null;
             c = localOnly ? null : classes.get(c.getSuperClass())) {
            retVal.addAll(methods ? c.getMethods() : c.getProperties());
        }
        return retVal;
    }

    private static boolean isA(String className, String ancestor) {
        for (CIMClass c = classes.get(className); c != null; c = classes.get(c.getSuperClass())) {
            if (c.getName().equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    private static CIMClass cimClass(String name, int rc) throws Fault {
        if (!classes.containsKey(name)) {
            throw new Fault(rc, "no class " + name);
        }
        return classes.get(name);
    }

    /** The path's name space, or the connection's when the path has none. */
    private static String nameSpace(Connection c, CIMObjectPath path) throws Fault {
        String ns = (path == null) ? null : path.getNameSpace();
        if ((ns == null) || (ns.length() == 0)) {
            ns = c.nameSpace;
        }
        if (!NAMESPACE.equalsIgnoreCase(ns)) {
            throw new Fault(CIM_E_PEG_INVALID_NAMESPACE, "no name space " + ns);
        }
        return NAMESPACE;
    }

    private static CIMObjectPath copy(CIMObjectPath path) {
        CIMObjectPath retVal = new CIMObjectPath(path.getObjectName(), path.getNameSpace());
        retVal.setKeys(path.getKeys());
        return retVal;
    }

    /** The stored instance of the path's class and key values. */
    private static CIMInstance find(Connection c, CIMObjectPath path) throws Fault {
        CIMObjectPath wanted = new CIMObjectPath(path.getObjectName(), nameSpace(c, path));
        wanted.setKeys(path.getKeys());
        for (CIMInstance i : instances) {
            if (i.getObjectPath().equals(wanted)) {
                return i;
            }
        }
        throw new Fault(CIM_E_PEG_NOT_FOUND, "no such instance");
    }

    private static CIMProperty property(CIMInstance instance, String name) throws Fault {
        CIMProperty p = instance.getProperty(name);
        if (p == null) {
            throw new Fault(CIM_E_PEG_NO_SUCH_PROPERTY, "no property " + name);
        }
        return p;
    }

    private static void setValue(CIMInstance instance, String name, CIMValue value) throws Fault {
        CIMProperty p = property(instance, name);
        if ((value != null) && !value.isNull() &&
            (value.getType().getType() != p.getType().getType())) {
            throw new Fault(CIM_E_PEG_TYPE_MISMATCH, "wrong type of value for " + name);
        }
        p.setValue(value);
    }

    /** Sends a copy of the instance to every connection subscribed to its class or a superclass. */
    private static void indicate(CIMInstance instance, int eventType) {
        for (Connection c : new ArrayList<Connection>(connections.values())) {
            for (String className : c.indicationClasses) {
                if (isA(instance.getClassName(), className)) {
                    c.impl.forwardIndication(
                        new CIMEvent(instance.filterProperties(null, true, true), eventType));
                    break;
                }
            }
        }
    }

    /** Runs one operation on an open connection; a fault becomes the return code and last error. */
    private static synchronized int call(CIMImpl impl, int handle, String op, Object path,
      Operation operation) {
        try {
            Connection c = connections.get(handle);
            if (c == null) {
                throw new Fault(CIM_ERROR_INVALID_HANDLE, "invalid handle " + handle);
            }
            operation.run(c);
            return CIM_NO_ERROR;
        } catch (Fault f) {
            lastErrors.put(impl, op + " on " + path + ": " + f.getMessage());
            return f.rc;
        }
    }

    public static String getVersion(CIMImpl impl) {
        return VERSION;
    }

    public static String getImplName(CIMImpl impl) {
        return CIMImpl.IMPL_PEGASUS_IRES;
    }

    public static synchronized String getLastError(CIMImpl impl) {
        return lastErrors.get(impl);
    }

    /**
     * This stub connects only for an empty host or localhost and fails at once with handle 0 for
     * any other, where the real library would try to reach that host. user and pw are ignored, so
     * any credentials are accepted.
     */
    public static synchronized int setup(CIMImpl impl, CIMNameSpace ns, String user, String pw) {
        String host = ns.getHost();
        if ((host != null) && (host.length() > 0) && !host.equalsIgnoreCase("localhost")) {
            lastErrors.put(impl, "setup on " + ns + ": host " + host + " can't be reached");
            return 0;
        }
        Connection c = new Connection();
        c.impl = impl;
        c.nameSpace = ns.getNameSpace();
        connections.put(nextHandle, c);
        return nextHandle++;
    }

    public static int tearDown(CIMImpl impl, int handle) {
        return call(impl, handle, "tearDown", null, c -> connections.remove(handle));
    }

    public static int enumerateClassNames(CIMImpl impl, int handle, Vector retVal,
      CIMObjectPath path, boolean deep) {
        return call(impl, handle, "enumerateClassNames", path, c -> {
            String ns = nameSpace(c, path);
            String parent = (path == null) ? "" : path.getObjectName();
            if (parent.length() > 0) {
                cimClass(parent, CIM_E_PEG_INVALID_CLASS);
            }
            for (CIMClass cls : classes.values()) {
                boolean child = cls.getSuperClass().equals(parent);
                boolean descendant = !cls.getName().equals(parent) &&
                    ((parent.length() == 0) || isA(cls.getName(), parent));
                if (deep ? descendant : child) {
                    retVal.add(new CIMObjectPath(cls.getName(), ns));
                }
            }
        });
    }

    public static int getClass(CIMImpl impl, int handle, CIMClass retVal, CIMObjectPath path,
      boolean localOnly, boolean incQual, boolean incClsOrig, String[] props) {
        return call(impl, handle, "getClass", path, c -> {
            nameSpace(c, path);
            CIMClass cls = cimClass(path.getObjectName(), CIM_E_PEG_NOT_FOUND);
            retVal.setName(cls.getName());
            retVal.setSuperClass(cls.getSuperClass());
            for (Object p : members(cls.getName(), false, false)) {
                retVal.setIsKeyed(retVal.isKeyed() || ((CIMProperty) p).isKey());
            }
            CIMInstance declared = new CIMInstance();
            declared.setProperties(members(cls.getName(), localOnly, false));
            for (Object p : declared.filterProperties(props, incQual, incClsOrig).getProperties()) {
                retVal.addProperty((CIMProperty) p);
            }
            for (Object o : members(cls.getName(), localOnly, true)) {
                CIMMethod m = (CIMMethod) o;
                CIMMethod method = new CIMMethod(m.getName());
                method.setType(m.getType());
                method.setParameters(new Vector(m.getParameters()));
                if (incClsOrig) {
                    method.setOriginClass(m.getOriginClass());
                }
                retVal.addMethod(method);
            }
        });
    }

    public static int createInstance(CIMImpl impl, int handle, CIMObjectPath retVal,
      CIMObjectPath path, CIMInstance inst) {
        return call(impl, handle, "createInstance", path, c -> {
            String ns = nameSpace(c, path);
            String className = (path.getObjectName().length() > 0) ? path.getObjectName()
                : inst.getClassName();
            cimClass(className, CIM_E_PEG_INVALID_CLASS);
            CIMInstance declared = new CIMInstance();
            declared.setProperties(members(className, false, false));
            CIMInstance stored = declared.filterProperties(null, true, true);
            for (Object o : inst.getProperties()) {
                CIMProperty given = (CIMProperty) o;
                setValue(stored, given.getName(), given.getValue());
            }
            CIMObjectPath instPath = new CIMObjectPath(className, ns);
            for (Object o : stored.getProperties()) {
                CIMProperty p = (CIMProperty) o;
                if (p.isKey()) {
                    if ((p.getValue() == null) || p.getValue().isNull()) {
                        throw new Fault(CIM_E_PEG_INVALID_PARAMETER, "no value for key " + p.getName());
                    }
                    instPath.addKey(p.getName(), p.getValue());
                }
            }
            for (CIMInstance i : instances) {
                if (i.getObjectPath().equals(instPath)) {
                    throw new Fault(CIM_E_PEG_ALREADY_EXISTS, "instance exists: " + instPath);
                }
            }
            stored.setObjectPath(instPath);
            instances.add(stored);
            retVal.setNameSpace(ns);
            retVal.setObjectName(className);
            retVal.setKeys(instPath.getKeys());
            indicate(stored, CIMEvent.EVENT_INST_CREATE);
        });
    }

    public static int enumerateInstanceNames(CIMImpl impl, int handle, Vector retVal,
      CIMObjectPath path) {
        return call(impl, handle, "enumerateInstanceNames", path, c -> {
            nameSpace(c, path);
            cimClass(path.getObjectName(), CIM_E_PEG_INVALID_CLASS);
            for (CIMInstance i : instances) {
                if (isA(i.getClassName(), path.getObjectName())) {
                    retVal.add(copy(i.getObjectPath()));
                }
            }
        });
    }

    public static int getInstance(CIMImpl impl, int handle, CIMInstance retVal,
      CIMObjectPath path) {
        return call(impl, handle, "getInstance", path, c -> {
            CIMInstance stored = find(c, path);
            retVal.setObjectPath(copy(stored.getObjectPath()));
            retVal.setProperties(stored.filterProperties(null, true, true).getProperties());
        });
    }

    public static int getProperty(CIMImpl impl, int handle, CIMValue retVal, CIMObjectPath name,
      String prop) {
        return call(impl, handle, "getProperty", name, c -> {
            CIMProperty p = property(find(c, name), prop);
            if (p.getValue() != null) {
                retVal.setValue(p.getValue().getValue());
            }
            retVal.setType(p.getType());
        });
    }

    public static int getProperties(CIMImpl impl, int handle, Vector retVal, CIMObjectPath name,
      String[] props) {
        return call(impl, handle, "getProperties", name, c -> {
            CIMInstance found = find(c, name).filterProperties(props, true, true);
            for (String prop : props) {
                retVal.add(property(found, prop));
            }
        });
    }

    public static int setProperty(CIMImpl impl, int handle, CIMObjectPath name, String prop,
      CIMValue value) {
        return call(impl, handle, "setProperty", name, c -> {
            CIMInstance stored = find(c, name);
            setValue(stored, prop, value);
            indicate(stored, CIMEvent.EVENT_INST_MODIFY);
        });
    }

    public static int deleteInstance(CIMImpl impl, int handle, CIMObjectPath path) {
        return call(impl, handle, "deleteInstance", path, c -> {
            CIMInstance stored = find(c, path);
            instances.removeIf(i -> i == stored);
            indicate(stored, CIMEvent.EVENT_INST_REMOVE);
        });
    }

    /**
     * StartService and StopService set Started, RequestStateChange sets EnabledState to its
     * RequestedState; each completes with uint32 0 through the callback.
     */
    public static int invokeMethod(CIMImpl impl, int handle, CIMObjectPath name,
      String methodName, CIMArgument[] inArgs, CIMMethodCallback callback) {
        // These methods only change a stored property and report 0 through the callback; unlike a
        // real server, no provider runs and no service is actually started or stopped.
        return call(impl, handle, "invokeMethod " + methodName, name, c -> {
            CIMInstance stored = find(c, name);
            if (!members(stored.getClassName(), false, true).contains(new CIMMethod(methodName))) {
                throw new Fault(CIM_E_PEG_METHOD_NOT_FOUND, "no method " + methodName);
            }
            if (methodName.equals("RequestStateChange")) {
                CIMValue state = null;
                for (int i = 0; (inArgs != null) && (i < inArgs.length); i++) {
                    CIMValue v = inArgs[i].getValue();
                    if ("RequestedState".equals(inArgs[i].getName()) && (v != null) &&
                        !v.isNull() && (v.getType().getType() == CIMDataType.UINT16)) {
                        state = v;
                    }
                }
                if (state == null) {
                    callback.methodCallCompleted(CIM_E_PEG_INVALID_PARAMETER, null,
                        new CIMArgument[0], "RequestStateChange needs RequestedState of type uint16");
                    return;
                }
                setValue(stored, "EnabledState", state);
            } else {
                setValue(stored, "Started",
                    new CIMValue(Boolean.valueOf(methodName.equals("StartService"))));
            }
            indicate(stored, CIMEvent.EVENT_INST_MODIFY);
            callback.methodCallCompleted(CIM_NO_ERROR, new CIMValue(new UnsignedInt32(0)),
                new CIMArgument[0], null);
        });
    }

    public static int addIndicationClass(CIMImpl impl, int handle, String cimClassName) {
        return call(impl, handle, "addIndicationClass", cimClassName, c -> {
            cimClass(cimClassName, CIM_E_PEG_INVALID_CLASS);
            c.indicationClasses.add(cimClassName);
        });
    }

    public static int removeIndicationClass(CIMImpl impl, int handle, String cimClassName) {
        return call(impl, handle, "removeIndicationClass", cimClassName, c -> {
            cimClass(cimClassName, CIM_E_PEG_INVALID_CLASS);
            c.indicationClasses.remove(cimClassName);
        });
    }
}
