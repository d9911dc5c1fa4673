package javax.wbem.cim;

import java.io.Serializable;

/**
 * Contains common data elements for Java2B/CIMOM interfaces
 * Wrapper class for interface portions utilizing CIMElements. 
 * Most properties are encapsulated using the CIMProperty class. 
 */
public class CIMElement implements Serializable {
    /**
     * The no-argument constructor sets the name to an empty string; only the other constructors or
     * setName can make it null.
     */
    private String name = null;
    
    /**
     * Creates an empty CIMElement
     */
    public CIMElement() {
    	name = "";
    }
    
    /**
     * Creates a CIMElement with the name of the given element
     * @param element the object to copy
     */
    public CIMElement(CIMElement element) {
    	name = element.getName();
    }
    
    /**
     * Creates a CIMElement with the given name
     * @param elementName the name of the element
     */
    public CIMElement(String elementName) {
    	name = elementName;
    }
    
    /**
     * Returns the name of the CIMElement
     * @return the name of the CIMElement
     */
    public String getName() {
        return name;
    }

    @Override
	public boolean equals(Object o){
		// Equality is by name alone, so elements of different subclasses with the same name
		// compare equal; hashCode is not overridden to match.
		if(o!=null && o instanceof CIMElement){
			CIMElement other = (CIMElement)o;
			return (name!=null)?name.equals(other.getName()):other.getName()==null;
		}
		else
			return false;
    }
    
    /**
     * Sets the name of the CIMElement
     * @param elementName name of CIMElement
     */
    public void setName(String elementName) {
    	name = elementName;
    }
}
