package javax.wbem.cim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class encapsulates the class element of the DTD. This class also
 * can calculate the keys for an object. This implementation uses a HashMap
 * to hold property and method definitions
 */
public class CIMClass extends CIMElement implements Serializable {

    //the super class name for this object - empty if none
    private String superClass = "";

    //indicates whether this classDefinition is a keyed class
    private boolean isKeyed = false;

    //indicates whether this classDefinition represents an association
    private boolean isAssociation = false;

    //the methods defined in this class versus those from it's superclasses
    //Key = method name, Value = method 
    private Map methods = new HashMap();
    private Map allMethods = new HashMap();

    //<PROPERTY.ARRAY> | <PROPERTY.REFERENCE> | <PROPERTY> | <PROPERTY.OBJECT>
    //Key = property name, Value = property
    private Map properties = new HashMap();
    private Map allProperties = new HashMap();

	 //The set of qualifiers
	 private Map qualifiers = new HashMap();
 
    /**
     * Empty Constructor for derived objects
     */
    public CIMClass() { 
        super();
    }

    public CIMClass(String className){
       super(className);
    }


    /**
     * Only methods without an overriding method enter the local map, and in both maps the first
     * method added under a name is kept.
     */
    public void addMethod(CIMMethod method){
       if(method.getOverridingMethod() == null)
       		if(!this.methods.containsKey(method.getName()))
       			this.methods.put(method.getName(), method);
       if(!this.allMethods.containsKey(method.getName()))
       		this.allMethods.put(method.getName(), method);
    }

    //Return the methods in this class only
    public Vector getMethods(){
    	return new Vector(this.methods.values());
    }
    
    //Return all methods in this class and parent
    public Vector getAllMethods(){
    	return new Vector(this.allMethods.values());
    }

    public void setMethods(Vector mList){
    	CIMMethod m = null;
    	// Only the local map is cleared, so methods from earlier calls stay in the map returned by
    	// getAllMethods.
    	methods.clear();
    	for(Iterator iter = mList.iterator(); iter.hasNext(); ){
    		m = (CIMMethod)iter.next();
    		this.addMethod(m);
    	}
    }
    /**
     * Get a method from this class
     * @param name The name of the method or name.methodorigin
     * @return The Method or Null if not Found
     */
    public CIMMethod getMethod(String name){
    	if(name == null){
    		return null;
    	}
    	String methodName;
    	String originClass;
    	if(name.indexOf('.') != -1){
    		methodName = name.substring(0,name.indexOf('.'));
    		// The origin part keeps the leading dot, so "Foo.Bar" yields the name "Foo" and the
    		// origin ".Bar".
    		originClass = name.substring(name.indexOf('.'), name.length());
    		return getMethod(methodName, originClass);
    	}
    	else {
    	if(this.methods.containsKey(name)){
    		//take this method
    		return (CIMMethod)this.methods.get(name);
    	}
    	else
         return null;
    	}
    }

    /**
     * Get a method with the given name.lastoriginclass from the class hierarchy
     * @param name the name to search for
     * @param originClass the lowest (highest) subclass
     * @return the method corresponding to these values or null
     */
    public CIMMethod getMethod(String name, String originClass){
    	if(name==null)
    		return null;

    	if(originClass!=null){
    		CIMMethod m = null;
    		// This one-argument lookup only sees the local map, so a method known solely as
    		// overridden is not found.
    		m = this.getMethod(name);
    		if(m == null)
    			return null;
    		if(m.getOverridingMethod()!=null){
    			// Following the overriding name recurses until a method names itself or has no
    			// overriding method; two methods naming each other would recurse without end.
    			if(!m.getOverridingMethod().equalsIgnoreCase(name)){
    				return this.getMethod(m.getOverridingMethod(),originClass);
    			}
    		}
   			return m;
    	} else {
    		return this.getMethod(name);
    	}
    }


    public void addProperty(CIMProperty prop){
       if(prop.getOverridingProperty() == null)
       		if(!this.properties.containsKey(prop.getName()))
       			this.properties.put(prop.getName(), prop);
       if(!this.allProperties.containsKey(prop.getName()))
       		this.allProperties.put(prop.getName(), prop);
    }

    public Vector getProperties(){
    	return new Vector(this.properties.values());
    }

	 public Vector getAllProperties(){
	 	return new Vector(this.allProperties.values());
	 }

    public CIMProperty getProperty(String name){
    	if(name == null)return null;
    	String propName;
    	String origin;
    	if(name.indexOf('.') != -1){
    		propName = name.substring(0,name.indexOf('.'));
    		origin = name.substring(name.indexOf('.'),name.length());
    		return this.getProperty(propName,origin);
    	}
    	if(this.properties.containsKey(name))
    		return (CIMProperty)this.properties.get(name);
    	else
    		return null;
    }

    /**
     * Get a property with the given name.lastoriginclass from this class
     * @param name the name of the property
     * @param originclass the lowest (highest) subclass
     * @return the requested property or null
     */
    public CIMProperty getProperty(String name, String originclass){
    	if(name==null)return null;
    	if(originclass!=null){
    		CIMProperty p = null;
    		p = this.getProperty(name);
    		if(p == null)
    			return null;
    		if(p.getOverridingProperty()!=null){
    			if(!p.getOverridingProperty().equalsIgnoreCase(name)){
    				return this.getProperty(p.getOverridingProperty(),originclass);
    			}
    		}
   			return p;
    	} else {
    		return this.getProperty(name);
    	}
    }

    public void setProperties(Vector props){
    	// As with methods, only the local map is cleared; getAllProperties keeps entries from
    	// earlier calls.
    	properties.clear();
    	CIMProperty prop = null;
    	for(Iterator iter=props.iterator(); iter.hasNext(); ){
    		prop = (CIMProperty)iter.next();
    		this.addProperty(prop);
    	}
    }

    /**
     * Returns the number of properties defined in this class
     * @return the number of properties defined in this class
     */
    public int numberProperties(){
       return this.properties.size();
    }

    /**
     * Gets the keys for this CIMClass
     * @return the keys for this CIMClass
     */
    public Vector getKeys(){
       Vector retVal = new Vector();
       CIMProperty prop = null;
       // Keys are gathered from local properties only, in HashMap order.
       for(Iterator iter=this.properties.values().iterator(); iter.hasNext(); ){
       	prop = (CIMProperty)iter.next();
       	if(prop.isKey())retVal.add(prop);
       }
       return retVal;
    }

    /**
     * Creates a new, empty instance
     */
    public CIMInstance newInstance(){
    	// The new instance is not populated from this class's properties or name.
    	return new CIMInstance();
    }
    
    public boolean isAssociation(){
    	return this.isAssociation;
    }

    public boolean isKeyed(){
    	return this.isKeyed;
    }

    public String getSuperClass(){
    	return this.superClass;
    }

    public void setIsAssociation(boolean association){
    	this.isAssociation = association;
    }

    public void setIsKeyed(boolean keyed){
    	this.isKeyed = keyed;
    }

    public void setSuperClass(String superClassName){
    	this.superClass = superClassName;
    }

    @Override
	public String toString(){
      StringBuffer buf = new StringBuffer();
      buf.append("Name=\"").append(this.getName()).append('\"');
      buf.append("Superclass=\"").append(this.superClass).append("\"");
      buf.append("isAssociation=\"").append(this.isAssociation).append("\"");
      buf.append("isKeyed=\"").append(this.isKeyed).append("\"");
      buf.append("Methods=[");
      for(Iterator iter = this.getAllMethods().iterator(); iter.hasNext(); ){
      	buf.append(iter.next().toString()).append(',');
      }
      buf.append("]");
      return buf.toString();
    }
}
