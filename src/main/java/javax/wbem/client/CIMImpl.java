package javax.wbem.client;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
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

/**
 * Java side of the native sicim library. Each instance holds one native handle, and every
 * operation passes that handle to the matching native method and returns its code unchanged.
 */
public class CIMImpl {
    private static Log log = LogFactory.getLog(CIMImpl.class);
    
    /**
     * The CIM client version.
     */
    static final String VERSION = "1.0.0585";

    /** Pegasus IRES */
    public static final String IMPL_PEGASUS_IRES = "Pegasus-IRES";

    /** Windows Management Instrumentation */
    public static final String IMPL_WMI = "WMI";

    /**
     * Set only when loadLibrary succeeds. On failure the class still loads, and the first native
     * call then fails with UnsatisfiedLinkError.
     */
    public static boolean lib_loaded = false;

    private CIMNameSpace ns = null;
    private String user = null;
    private String pw = null;
    private List indicationListeners = null;
    private int handle = 0;

    static {
        try {
            if (log.isTraceEnabled()) {
                log.trace("Loading shared library sicim");
            }

            // Throwable is caught so a missing library does not make class loading fail with
            // ExceptionInInitializerError.
            System.loadLibrary("sicim");
            lib_loaded = true;

            if (log.isTraceEnabled()) {
                log.trace("Loaded shared library sicim");
            }
        } catch (Throwable t) {
            if (log.isErrorEnabled()) {
                log.error("Unable to load native CIM library: sicim", t);
            }
        }
    }

    /**
     * Construct the CIMImpl and make a connection to the native CIMOM.
     * 
     * @param ns CIMNameSpace namespace of CIMOM
     * @param user String user name
     * @param pw String password
     * @throws CIMException
     */
    public CIMImpl(CIMNameSpace ns, String user, String pw)
      throws CIMException {
        if (ns == null) {
            this.ns = new CIMNameSpace();
        } else {
            this.ns = ns;
        }

        this.user = user;
        this.pw = pw;
        // The list is synchronized because native indications may arrive on another thread while
        // listeners are added or removed.
        indicationListeners = Collections.synchronizedList(new LinkedList());

        if (log.isTraceEnabled()) {
            log.trace("Calling CIMImpl.setup()");
        }
        handle = setup(this.ns, user, pw);

        if (log.isTraceEnabled()) {
            log.trace("Completed CIMImpl.setup()");
        }
        
        // A zero handle means setup failed, so handle must never be zero on a constructed CIMImpl.
        if (handle == 0) {
            throw new CIMException("Error setting up CIMOM connection, " + 
				"handle==0");
        }
    } //end CIMImpl()
    
    /**
     * Register client CIMListener
     * 
     * @param listener
     * @return boolean value indicating listener added
     */
    public boolean addCIMListener(CIMListener listener) {
        // The list's lock is held over contains and add, as in forwardIndication, so two threads
        // adding the same listener at once add it only once.
        synchronized (indicationListeners) {
            if (!indicationListeners.contains(listener)) {
                indicationListeners.add(listener);

                if (log.isDebugEnabled()) {
                    // A null listener would be stored, then throw NullPointerException here and again
                    // when an indication is dispatched.
                    log.debug("CIMListener added: " + listener.toString());
                }

                return true;
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("CIMListener already in list: " + listener.toString());
                }

                return false;
            }
        }
    } //end CIMImpl.addCIMListener()

    /**
     * Remove a registered CIMListener
     * 
     * @param listener
     * @return boolean value indicating listener removed
     */
    public boolean removeCIMListener(CIMListener listener) {
        if (indicationListeners.contains(listener)) {
            indicationListeners.remove(listener);

            if (log.isDebugEnabled()) {
                log.debug("CIMListener removed: " + listener.toString());
            }

            return true;
        } else {
            if (log.isDebugEnabled()) {
                log.debug("CIMListener not in list: " + listener.toString());
            }

            return false;
        }
    } //end CIMImpl.removeCIMListener()

    /**
     * Forwards a CIM indication to all registered listeners
     * 
     * @param event CIMEvent
     */
    public void forwardIndication(CIMEvent event) {
        if (log.isTraceEnabled()) {
            log.trace("Indication received from native implementation");
        }

        CIMListener listener = null;

        // Iterating a synchronized list requires holding its lock. Without it, a concurrent add or
        // remove could throw ConcurrentModificationException.
        synchronized (indicationListeners) {
            Iterator iter = indicationListeners.iterator();

            while (iter.hasNext()) {
                listener = (CIMListener) iter.next();
                // A listener that throws stops delivery to the listeners after it, and the
                // exception reaches the native caller.
                listener.indicationOccured(event);
            }
        }
    } //end CIMImpl.forwardIndication()

    /**
     * Method called to call the native code to enumerate class names.
     * 
     * @param retVal Vector
     * @param path CIMObjectPath
     * @param deep boolean
     * @return int Return Code
     */
    public int enumerateClassNames(Vector retVal, CIMObjectPath path,
      boolean deep) {
        if (log.isTraceEnabled()) {
            // Unlike enumerateInstanceNames, this does not guard against a null path, so it throws
            // NullPointerException when trace is on.
            log.trace("Enumerating class names in namespace: " +
                path.getNameSpace());
        }

        return enumerateClassNames(handle, retVal, path, deep);
    } //end CIMImpl.enumerateClassNames()

    /**
     * Method called to call the native code to enumerate instance names.
     * 
     * @param retVal Vector
     * @param path CIMObjectPath
     * @return int Return Code
     */
    public int enumerateInstanceNames(Vector retVal, CIMObjectPath path) {
        if (log.isTraceEnabled()) {
            log.trace("Enumerating instance names in namespace: " +
                ((path != null) ? path.getNameSpace() : "null"));
        }

        return enumerateInstanceNames(handle, retVal, path);
    } //end CIMImpl.enumerateInstanceNames()

    /**
     * Method called to call the native code to get an instance.
     * 
     * @param retVal CIMInstance
     * @param path CIMObjectPath
     * @return int Return Code
     */
    public int getInstance(CIMInstance retVal, CIMObjectPath path) {
        if (log.isTraceEnabled()) {
            log.trace("Getting instance: " + path.getObjectName());
        }

        return getInstance(handle, retVal, path);
    } //end CIMImpl.getInstance()

    /**
     * Gets the specified property
     * 
     * @param retVal CIMValue
     * @param name CIMObjectPath
     * @param prop String
     * @return int Return Code
     */
    public int getProperty(CIMValue retVal, CIMObjectPath name, String prop) {
        if (log.isTraceEnabled()) {
            log.trace("Getting property: " + prop + " instance: " +
                name.getObjectName());
        }

        return getProperty(handle, retVal, name, prop);
    } //end CIMImpl.getProperty()

    /**
     * Method called to call the native code to get multiple properties.
     * 
     * @param retVal Vector
     * @param name CIMObjectPath
     * @param props String[]
     * @return int Return Code
     */
    public int getProperties(Vector retVal, CIMObjectPath name, String[] props) {
        if (log.isTraceEnabled()) {
            log.trace("getProperties() called, instance: " + name.getObjectName());

            // A null props array throws NullPointerException here when trace is on. CIMClient
            // screens out null and empty arrays before calling.
            for (int i = 0; i < props.length; i++) {
                log.trace("Property: " + props[i]);
            }
        }

        return getProperties(handle, retVal, name, props);
    } //end CIMImpl.getProperties()

    /**
     * Method called to call the native code to set the value of a property.
     * 
     * @param name CIMObjectPath
     * @param prop String
     * @param value CIMValue
     * @return int Return Code
     */
    public int setProperty(CIMObjectPath name, String prop, CIMValue value) {
        if (log.isTraceEnabled()) {
            log.trace("Setting property: " + prop + " instance: " +
                name.getObjectName());
        }

        return setProperty(handle, name, prop, value);
    } //end CIMImpl.setProperty()

    /**
     * Method called to call the native code to invoke a method on a class or
     * object.
     * 
     * @param name CIMObjectPath
     * @param methodName String
     * @param inArgs CIMArgument[]
     * @param callback CIMMethodCallback
     * @return int Return Code
     */
	public int invokeMethod(CIMObjectPath name, String methodName,
		CIMArgument[] inArgs, CIMMethodCallback callback) {
        if (log.isTraceEnabled()) {
            log.trace("Invoking method: " + methodName + " instance: " +
                name.getObjectName());
        }

        return invokeMethod(handle, name, methodName, inArgs, callback);
    } //end CIMImpl.invokeMethod()

   
	/**
	 * Method called to call the native code to create an instance.
	 * 
	 * @param retVal CIMObjectPath
	 * @param name CIMObjectPath
	 * @param inst CIMInstance
	 * @return int Return Code
	 */
	public int createInstance(CIMObjectPath retVal, CIMObjectPath name,
		CIMInstance inst) {
        if (log.isTraceEnabled()) {
            log.trace("Creating instance, name: " + name.getObjectName() +
                " instance class name: " + inst.getClassName());
        }

        return createInstance(handle, retVal, name, inst);
    } //end CIMImpl.createInstance()

	/**
	 * Method called to call the native code to get a class.
	 * 
	 * @param retVal CIMClass
	 * @param name CIMObjectPath
     * @param localOnly boolean
     * @param incQual boolean
	 * @param incClsOrig boolean
	 * @param props String[]
	 * @return int Return Code
	 */
	public int getClass(CIMClass retVal, CIMObjectPath name, boolean localOnly,
		boolean incQual, boolean incClsOrig, String[] props) {
        if (log.isTraceEnabled()) {
            log.trace("Getting class: " + name.getObjectName());
        }

        return getClass(handle, retVal, name, localOnly, incQual, incClsOrig,
			props);
    } //end CIMImpl.getClass()

	/**
	 * Method called to call the native code to delete an instance.
	 * 
	 * @param path CIMObjectPath
	 * @return int Return Code
	 */
	public int deleteInstance(CIMObjectPath path) {
        if (log.isTraceEnabled()) {
            log.trace("Deleting instance: " + path.getObjectName());
        }

        return deleteInstance(handle, path);
    } //end CIMImpl.deleteInstance()

    /**
     * Method called to call the native code to add indication classes to the
	 * monitor list
     * 
     * @param cimClassName String
     * @return int Return Code
     */
    public int addIndicationClass(String cimClassName) {
        if (log.isTraceEnabled()) {
            log.trace("Adding Indication class: " + cimClassName);
        }

        return addIndicationClass(handle, cimClassName);
    } //end CIMImpl.addIndicationClass()

    /**
     * Method called to call the native code to remove indication classes from
     * the monitor list
     * 
     * @param cimClassName String
     * @return int Return Code
     */
    public int removeIndicationClass(String cimClassName) {
        if (log.isTraceEnabled()) {
            log.trace("Removing Indication class: " + cimClassName);
        }

        return removeIndicationClass(handle, cimClassName);
    } //end CIMImpl.removeIndicationClass()

    /**
     * Get the CIMOM's (Implementation) name.
     * 
     * @return String name of implementation
     */
    public String getImplementationName() {
        return getImplName();
    } //end CIMImpl.getImplementationName()

    /**
     * Get the version number of the native library.
     * 
     * @return String version
     */
    public String getNativeLibVersion() {
        return getVersion();
    } //end CIMImpl.getNativeLibVersion()

    /**
     * Tear down connection and object references to the implementation
     * 
     * @return int Return Code
     */
    public int tearDown() {
        if (log.isTraceEnabled()) {
            log.trace("Tearing down CIMImpl");
        }

        // The handle is not cleared afterwards, so calling this again passes the stale handle back
        // to native code.
        return tearDown(handle);
    } //end CIMImpl.tearDown()

    //
    // native methods
    //

    native String getVersion();

    native String getImplName();

    native String getLastError();

    /**
     * Returns the native handle, or 0 if the connection fails.
     */
    native int setup(CIMNameSpace ns, String user, String pw);

    native int tearDown(int handle);

    native int enumerateClassNames(int handle, Vector retVal, CIMObjectPath path, boolean deep);

    native int enumerateInstanceNames(int handle, Vector retVal, CIMObjectPath path);

    native int getInstance(int handle, CIMInstance retVal, CIMObjectPath path);

    native int getProperty(int handle, CIMValue retVal, CIMObjectPath name, String prop);

    native int getProperties(int handle, Vector retVal, CIMObjectPath name, String[] props);

    native int setProperty(int handle, CIMObjectPath name, String prop, CIMValue value);

	native int invokeMethod(int handle, CIMObjectPath name, String methodName,
		CIMArgument[] inArgs, CIMMethodCallback callback);

    native int createInstance(int handle, CIMObjectPath retVal, CIMObjectPath name, CIMInstance inst);

	native int getClass(int handle, CIMClass retVal, CIMObjectPath name,
		boolean localOnly, boolean incQual, boolean incClsOrig, String[] props);

    native int deleteInstance(int handle, CIMObjectPath path);

    native int addIndicationClass(int handle, String cimClassName);

    native int removeIndicationClass(int handle, String cimClassName);
}
