package javax.wbem.cim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Encapsulates a CIM Instance. Contains methods to manipulate the properties
 * of the object.
 * 
 */
@SuppressWarnings("serial")
public class CIMInstance extends CIMElement implements Serializable {
	private CIMObjectPath objPath = null;
	private String alias = null;
	private String className = null;
	private Vector qualifiers = null;
	//Key = property name, Value = property
	private Map properties = null;

   /**
    * Creates an empty instance
    *
    */
   public CIMInstance(){
      super();
      this.objPath = new CIMObjectPath();
      this.alias = "";
      this.className = "";
      this.qualifiers = new Vector();
      properties = new HashMap();
   }

   /**
    * Gets the objectPath property for this CIMInstance.
    * @returns the objectPath property for this CIMInstance.
    */
   public CIMObjectPath getObjectPath(){
   	return this.objPath;
   }
   
   /**
    * Returns a list of all the properties of this CIMinstance
    * @returns  a list of all the properties of this CIMinstance
    */
   public Vector getProperties(){
   	return new Vector(this.properties.values());
   }
	
   /**
    * Get a Property from this instance
    * @param name the name of the property or name.originclass
    * @return null if the property was not found
    */
   public CIMProperty getProperty(String name){
   	if(name == null)return null;
   	String propName;
   	String origin;
   	if(name.indexOf('.') != -1){
   		propName = name.substring(0,name.indexOf('.'));
   		// The origin keeps its leading dot, as in the class lookup: "Foo.Bar" gives origin ".Bar".
   		origin = name.substring(name.indexOf('.'),name.length());
   		return this.getProperty(propName,origin);
   	}
   	if(this.properties.containsKey(name))
   		return (CIMProperty)this.properties.get(name);
   	else
   		return null;
   }

    /**
     * Get a Property from this instance
     * @param name - the name of the property
     * @param originclass - for overridden properties
     * @return null if the property was not found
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
    	}
    	else{
    		return this.getProperty(name);
    	}
    }
   
   /**
    * Adds a property with the given name and value. If a property with
    * this name already exists in the instance, it is kept unchanged.
    * @param name the property name
    * @param value the property value
    */
   public void setProperty(String name, CIMValue value){
   	if(name == null)throw new IllegalArgumentException("Null CIMProperty name");
   	if(value == null)throw new IllegalArgumentException("Null CIMProperty value");
   	setProperty(new CIMProperty(name, value));
   }
   
   /**
    * Adds the property to this instance. If a property with
    * this name already exists in the instance, it is kept unchanged.
    * @param prop the property
    */
	@SuppressWarnings("unchecked")
	public void setProperty(CIMProperty prop) {
		if(prop == null)throw new IllegalArgumentException("Null CIMProperty object");
	   	if(prop.getName() == null)throw new IllegalArgumentException("Null CIMProperty name");

		// First property under a name wins; use updatePropertyValue to replace an existing one.
		if(!this.properties.containsKey(prop.getName())){
  			this.properties.put(prop.getName(), prop);		
		}	
	}
   
   /**
    * Returns just the name of the instance as configured in this instance.
    * To get the fully object path, use the getObjectPath method.
    * @returns name the name of the instance.
    */
	@Override
	public String getName() {
		return super.getName();
	}
 
	
	/*
	 * Misc setters and getters
	 */
   public String getAlias() {
		return this.alias;
	}
   
   public String getClassName() {
		return this.className;
	}

	/**
	 * The stored vector itself is returned, so changes by the caller alter this instance.
	 */
	public Vector getQualifiers() {
		return this.qualifiers;
	}
		
   /**
    * Identifies the name other name objects might use to refer to this
    * instance.
    * @param aliasName reference aliasName used to refer to this instance.
    */
   public void setAlias(String aliasName) {
   	this.alias = aliasName;
   }
   
   public void setClassName(String classNameValue) {
   	this.className = classNameValue;
   }

	public void setProperties(Vector props){
		CIMProperty p = null;
		for(Iterator iter=props.iterator(); iter.hasNext(); ){
			p = (CIMProperty)iter.next();
   			this.setProperty(p);
   		}
 	}
   
	/**
	 * Sets the Qualifiers for this instance
	 * @param qualifierList A Vector of CIMQualifiers
	 */
	public void setQualifiers(Vector qualifierList) {
		this.qualifiers = qualifierList;
	}
	
	/**
	 * Returns a new instance including only copies of the properties identified
	 * in the PropertyList, or of all properties when the list is null.
	 * @param propertyList the properties to include in the instance
	 * @param includeQualifier include qualifiers
	 * @param includeClassOrigin include classorigin attributes
	 * @return the filtered instance
	 */
	public CIMInstance filterProperties(
		String[] propertyList,
		boolean includeQualifier,
		boolean includeClassOrigin) {
		CIMInstance retVal = new CIMInstance();
		retVal.setObjectPath(this.objPath);
		retVal.setClassName(this.className);
		retVal.setName(this.getName());
		retVal.setAlias(this.alias);
		if(includeQualifier)
			retVal.setQualifiers(new Vector(this.qualifiers));
		Vector props = new Vector();
		if(propertyList == null)
			props = getProperties();
		else
			for(int i = 0; i < propertyList.length; i++){
				CIMProperty listed = getProperty(propertyList[i]);
				if(listed != null)
					props.add(listed);
			}
		CIMProperty p = null;
		for(Iterator iter=props.iterator(); iter.hasNext(); ){
			p = (CIMProperty)iter.next();
			CIMProperty copy = new CIMProperty(p.getName(), p.getValue());
			copy.setType(p.getType());
			copy.setKey(p.isKey());
			copy.setSize(p.getSize());
			copy.setOverridingProperty(p.getOverridingProperty());
			copy.setReadable(p.isReadable());
			copy.setWriteable(p.isWriteable());
			if(includeQualifier)
				for(Iterator q = p.getQualifiers().iterator(); q.hasNext(); )
					copy.addQualifier(p.getQualifier((String)q.next()));
			if(includeClassOrigin)
				copy.setOriginClass(p.getOriginClass());
			retVal.setProperty(copy);
		}
		return retVal;
	}

	/**
	 * Get copies of the non-overridden key properties of this instance
	 */
	public Vector getKeyValuePairs(){
		Vector retVal = new Vector();
		CIMProperty p = null;
		// Only this loop holds the map lock; other methods read and write the map without it.
		synchronized(properties){
			for(Iterator iter = properties.values().iterator(); iter.hasNext(); ){
				p = (CIMProperty)iter.next();
				if(p.isKey()){
					// A property counts as not overridden when its overriding name is null or
					// empty.
					if(p.getOverridingProperty()==null ||p.getOverridingProperty().equals("")){
						// A fresh property is returned so callers cannot change the instance's own
						// keys.
						CIMProperty key = new CIMProperty(p.getName(),p.getValue());		
						key.setKey(true);
						key.setOriginClass(p.getOriginClass());
						retVal.add(key);
					}
				}
			}		
		}
		return retVal;
	}

	/**
	 * Replace each existing property with the one of the same name in "v"
	 * @param v Vector of the new CIMProperties
	 */
	public void updatePropertyValues(Vector v)
		throws CIMException {
        CIMProperty pe = null;
		for(Iterator iter=v.iterator(); iter.hasNext(); ){
			pe = (CIMProperty)iter.next();
   			this.updatePropertyValue(pe);
   		}
	}
	
	public void updatePropertyValue(CIMProperty pe)
		throws CIMException{
		// Only existing names are replaced; an unknown name throws and properties earlier in the
		// vector stay updated.
		if(this.properties.containsKey(pe.getName())){
			this.properties.put(pe.getName(),pe);
			return;
		}
		throw new CIMException("Property: " + pe.getName() + " does not exist for instance");
	}
	
	   /**
	    * Returns a new, empty instance.
	    */
	   public CIMInstance localElements(){
	    	return new CIMInstance();
	   }

	   /**
	    * Returns a new, empty instance.
	    * @param l propagated elements from the class heirarchy for this instance
	    */
	   public CIMInstance localElements(List l){
	    	return new CIMInstance();
	   }
		
	   public void setObjectPath(CIMObjectPath path){
	   	if(path==null)throw new IllegalArgumentException("ObjectPath cannot be null");
	   	this.objPath = path;
	   	// The class name is taken from the path, overwriting any name set by setClassName.
	   	this.className = path.getObjectName();
	   }
}
