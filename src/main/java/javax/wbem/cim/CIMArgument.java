/*
 * CIMArgument holds a named CIM value together with an optional data type and a set of qualifiers
 * looked up by name. getType reports the explicitly set type when there is one, and otherwise
 * falls back to the current value's type. Qualifiers are replaced as a whole set rather than
 * merged.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CIMArgument extends CIMElement implements Serializable, Cloneable {
    //Key = qualifier name, Value = qualifier
    private Map qualifiers = new HashMap();
    private CIMValue value = null;
    private CIMDataType type = null;

    public CIMArgument() {
    	super();
    }

    public CIMArgument(String name) {
       super(name);
    }
    
    public CIMArgument(String name, CIMValue value){
    	super(name);
        if (value == null) throw new IllegalArgumentException("CIMValue cannot be null");
        this.value = value;
        // The type is captured here, so a later setValue with a value of another type leaves
        // getType reporting this original type.
        this.type = value.getType();
    }

    public CIMQualifier[] getQualifiers(){
    	Collection values = qualifiers.values();
    	return (CIMQualifier[]) values.toArray(new CIMQualifier[0]);
    }
    
    public CIMQualifier getQualifier(String name){
        if(qualifiers.containsKey(name))
        	return (CIMQualifier)qualifiers.get(name);
        else
         return null;
    }
    
    public void setQualifiers(CIMQualifier[] qualifierList){
    	// Clearing first makes this a full replacement; if two qualifiers share a name, the later
    	// one in the array wins.
    	qualifiers.clear();
    	CIMQualifier q = null;
    	for(int i = 0; i < qualifierList.length; i++){
    		q = qualifierList[i];
    		qualifiers.put(q.getName(), q);
    	}
    }
    
    public CIMDataType getType(){
    	// An explicit type takes precedence; null results only when neither a type nor a value is
    	// set.
    	if(this.type != null)return this.type;
        if(this.value != null) return this.value.getType();

        return null;
    }

    public CIMValue getValue(){
       return this.value;
    }

    public void setType(CIMDataType type){
       this.type = type;
    }

    public void setValue(CIMValue value){
       this.value = value;
    }

    public String toString(){
        // With no value this yields an empty string rather than null.
        if(this.value != null) return this.value.toString();
        else return "";
    }
}
