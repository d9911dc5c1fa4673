package javax.wbem.cim;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CIMDataType implements Serializable {
	/**
	 * Constants for type size
	 */
	public static final int SIZE_SINGLE = -1;
	/**
	 * Size sentinels are negative so they cannot be confused with a real array length.
	 */
	public static final int SIZE_UNLIMITED = -2;
	 
	/**
	 * Constants for numeric representations of data type
	 */
	 public static final int INVALID = -1;
	 public static final int UINT8 = 0;
	 public static final int SINT8 = 1;
	 public static final int UINT16 = 2;
	 public static final int SINT16 = 3;
	 public static final int UINT32 = 4;
	 public static final int SINT32 = 5;
	 public static final int UINT64 = 6;
	 public static final int SINT64 = 7;
	 public static final int STRING = 8;
	 public static final int BOOLEAN = 9;
	 public static final int REAL32 = 10;
	 public static final int REAL64 = 11;
	 public static final int DATETIME = 12;
	 public static final int CHAR16 = 13;
	 public static final int UINT8_ARRAY = 14;
	 public static final int SINT8_ARRAY = 15;
	 public static final int UINT16_ARRAY = 16;
	 public static final int SINT16_ARRAY = 17;
	 public static final int UINT32_ARRAY = 18;
	 public static final int SINT32_ARRAY = 19;
	 public static final int UINT64_ARRAY = 20;
	 public static final int SINT64_ARRAY = 21;
	 public static final int STRING_ARRAY = 22;
	 public static final int BOOLEAN_ARRAY = 23;
	 public static final int REAL32_ARRAY = 24;
	 public static final int REAL64_ARRAY = 25;
	 public static final int DATETIME_ARRAY = 26;
	 public static final int CHAR16_ARRAY = 27;
	 public static final int REFERENCE = 28;
	 public static final int OBJECT = 29;
	 /**
	  * The array types occupy the contiguous range 14 to 27, which isArrayType relies on;
	  * inserting a constant inside that range changes its result.
	  */
	 public static final int NULL= 30;	 //Place holder for Null value
	 
	/**
	 * Data members for the internal representation of the data type
	 */
	private int type = NULL;
	private int size = SIZE_SINGLE;
    private String refClassName = null;
    
    /**
 	* Returns the CIMDataType instance related to  the numeric value
	* passed in. Validates the parameter and throws an unchecked 
	* exception if an invalid argument is supplied. Unknown types
	* and REFERENCE yield a STRING data type.
	* @return the data type instance for a CIMValue
	* @param type the predefined data type identifier
	*/
    public static CIMDataType getPredefinedType(int type){
		switch(type){
    		case UINT8:
        		return new CIMDataType(UINT8);
    		case SINT8:
        		return new CIMDataType(SINT8);
    		case UINT16:
        		return new CIMDataType(UINT16);
    		case SINT16:
        		return new CIMDataType(SINT16);
    		case UINT32:
        		return new CIMDataType(UINT32);
    		case SINT32:
        		return new CIMDataType(SINT32);
    		case UINT64:
        		return new CIMDataType(UINT64);
    		case SINT64:
        		return new CIMDataType(SINT64);
    		case BOOLEAN:
        		return new CIMDataType(BOOLEAN);
    		case REAL32:
        		return new CIMDataType(REAL32);
    		case REAL64:
        		return new CIMDataType(REAL64);
    		case CHAR16:
        		return new CIMDataType(CHAR16);
    		case DATETIME:
        		return new CIMDataType(DATETIME);
    		case UINT8_ARRAY:
        		return new CIMDataType(UINT8_ARRAY);
    		case SINT8_ARRAY:
        		return new CIMDataType(SINT8_ARRAY);
    		case UINT16_ARRAY:
        		return new CIMDataType(UINT16_ARRAY);
    		case SINT16_ARRAY:
        		return new CIMDataType(SINT16_ARRAY);
    		case UINT32_ARRAY:
        		return new CIMDataType(UINT32_ARRAY);
    		case SINT32_ARRAY:
        		return new CIMDataType(SINT32_ARRAY);
    		case UINT64_ARRAY:
        		return new CIMDataType(UINT64_ARRAY);
    		case SINT64_ARRAY:
        		return new CIMDataType(SINT64_ARRAY);
    		case STRING_ARRAY:
        		return new CIMDataType(STRING_ARRAY);
    		case BOOLEAN_ARRAY:
        		return new CIMDataType(BOOLEAN_ARRAY);
    		case REAL32_ARRAY:
        		return new CIMDataType(REAL32_ARRAY);
    		case REAL64_ARRAY:
        		return new CIMDataType(REAL64_ARRAY);
    		case CHAR16_ARRAY:
        		return new CIMDataType(CHAR16_ARRAY);
    		case DATETIME_ARRAY:
        		return new CIMDataType(DATETIME_ARRAY);
		    case OBJECT:
			    return new CIMDataType(OBJECT);
			// NULL and INVALID are rejected, while REFERENCE and any unknown number fall back to
			// STRING because a reference type needs a class name this method does not have.
			case NULL:
			case INVALID:
		    	throw new IllegalArgumentException("Type: " + type + " invalid for this method");
    		case REFERENCE:
    		default:
				return new CIMDataType(STRING);
    	}
    }

	/**
 	* Returns the data type identifier associated with this <code>Object</code>.
	* @param o the value of the scalar property.
	* @return the data type identifier for a Scalar Object, NULL for null
	*         and INVALID for an unknown class.
	*/
	public static int findType(Object o){
		if(o==null)
			return NULL;
		// The unsigned wrapper checks come before the signed boxed types they pair with; each
		// check stands alone, so the order only matters if one class extends another.
		if(o instanceof UnsignedInt8)
			return UINT8;
		if(o instanceof Byte)
			return SINT8;
		if(o instanceof UnsignedInt16)
			return UINT16;
		if(o instanceof Short)
			return SINT16;
		if(o instanceof UnsignedInt32)
			return UINT32;
		if(o instanceof Integer)
			return SINT32;
		if(o instanceof UnsignedInt64)
			return UINT64;
		if(o instanceof Long)
			return SINT64;
		if(o instanceof String)
			return STRING;
		if(o instanceof Boolean)
			return BOOLEAN;
		if(o instanceof Float)
			return REAL32;
		if(o instanceof Double)
			return REAL64;
		if(o instanceof CIMDateTime)
			return DATETIME;
		if(o instanceof Character)
			return CHAR16;
		if (o instanceof CIMObjectPath)
            return REFERENCE;
		return INVALID;
	}

	/**
 	* Returns the array data type identifier associated with this <code>Vector</code>.
	* @param v the value of the Array Property.
	* @return the data type identifier for an Array Object.
	*/
	public static int findType(Vector v){
		if(v==null)return NULL;
		// An empty vector has no element to infer a type from, so it is INVALID rather than NULL.
		if(v.size()==0) return INVALID;
//		Determine the type of this vector and return from there
//		Vectors must all be of the same type or it cannot be used
		Object typeTest = null;
		//While it could only iterate once it seems to be good form
		//to iterate the collection in order to find out what it
		//has in it...
		for(Iterator iter = v.iterator(); iter.hasNext(); ){
			typeTest = iter.next();
			//if we have a null value bail out 
			if(typeTest==null){
				return NULL;
			}
		}
			// Only the last element decides the type; elements of mixed types are not detected.
			int primType = findType(typeTest);
			return findArrayType(primType);
	}

	/**
	 * Returns the array type identifier for the specified simple type.
	 * @param primType primitive type to return an array type for
	 * @return corresponding array value or INVALID indicating that no corresponding value exists
	 */
	public static int findArrayType(int primType){
		switch(primType){
			case UINT8:
				return UINT8_ARRAY;
			case SINT8:
				return SINT8_ARRAY;
			case UINT16: 
				return UINT16_ARRAY;
			case SINT16: 
				return SINT16_ARRAY;
			case UINT32: 
				return UINT32_ARRAY;
			case SINT32: 
				return SINT32_ARRAY;
			case UINT64: 
				return UINT64_ARRAY;
			case SINT64: 
				return SINT64_ARRAY;
			case BOOLEAN: 
				return BOOLEAN_ARRAY;
			case REAL32: 
				return REAL32_ARRAY;
			case REAL64: 
				return REAL64_ARRAY;
			case CHAR16: 
				return CHAR16_ARRAY;
			case DATETIME: 
				return DATETIME_ARRAY;
			case STRING: 
				return STRING_ARRAY;
			// REFERENCE and OBJECT have no array form and fall through to INVALID.
			case REFERENCE:
			case OBJECT:
			default:
				break;		
		}
		return INVALID;
	}

	/**
 	* Constructs a data type instance that can be used as the type for
	* properties, methods, and/or parameters (i.e., CIMElements).
	* @exception IllegalArgumentException if the type is NULL or INVALID
	* @param type the data type identifier
 	*/
	public CIMDataType(int type){
	  if(type==NULL || type == INVALID)
	  	throw new IllegalArgumentException("Type: " + type + " invalid for this constructor");
	  this.type = type;
	  //DataType can use the same constants as CIMDataType except size which must begin with
	  //-1. for size_single
	  if(isArrayType())
	  	this.size = SIZE_UNLIMITED;
		else 
			this.size = SIZE_SINGLE;	  
	}

	/**
	 * Construct a CIMDataType; array types get SIZE_UNLIMITED, others SIZE_SINGLE
	 * @param type of array
	 * @param size of array (not stored)
	 */
	public CIMDataType(int type, int size){
	  // Unlike the one-argument constructor, NULL is accepted here, and REFERENCE is rejected
	  // because it needs the String constructor.
	  if(type == INVALID || type == REFERENCE)
	  	throw new IllegalArgumentException("Type: " + type + " invalid for this constructor");
	  this.type = type;
	  // The size argument is ignored; array types always get SIZE_UNLIMITED.
	  if(isArrayType())
	  	this.size = SIZE_UNLIMITED;
		else 
			this.size = SIZE_SINGLE;	 
	}
	
    /**
	 * The constructor for Reference types
	 * @param refClassName the name of the class this property references
	 */
	public CIMDataType(String refClassName){
       type = REFERENCE;      
       size = SIZE_SINGLE;
       this.refClassName = refClassName;
    }
    
	/**
	 * Returns the size of the CIMDataType: SIZE_SINGLE for singular datatypes,
	 * SIZE_UNLIMITED for array types
	 */
    public int getSize(){return size;}
    
	/**
	 * Returns the type id of this CIMDataType. This int can be compared to the built-in
	 * types in this class 
	 */
    public int getType(){return type;}
    
	/**
	 * Returns whether or not this CIMDataType is an array type 
	 */
    public boolean isArrayType(){
    	// Relies on the array constants being contiguous from UINT8_ARRAY to CHAR16_ARRAY.
    	if(type>=UINT8_ARRAY&&type<=CHAR16_ARRAY) return true;
        return false;
    }

	/**
	 * Returns whether or not this CIMDataType is a reference type 
	 */
    public boolean isReferenceType(){
       if(type==REFERENCE) return true;
       return false;
    }
    
	/**
	 * If this CIMDataType is a reference type, returns the name of the referenced CIMClass
	 * or null otherwise
	 */
    public String getRefClassName(){
        return this.refClassName;
    }
    
    /**
	 * Determines whether the given object is "equal" to this object, i.e. the value
	 * of all contained fields is the same
	 */
    @Override
	public boolean equals(Object o){
    	// Two references to different classes differ even with the same type and size; both null
    	// refClassNames compare equal.
    	if((o != null)&&(o instanceof CIMDataType)){
			CIMDataType other = (CIMDataType)o;
        	return  ((this.type == other.getType())&&
			    (this.size == other.getSize())&&
				((this.refClassName != null)?this.refClassName.equals(other.getRefClassName()):other.getRefClassName() == null));
		}
		return false;
	}
	
    /**
	 * Returns <code> CIMDataType</code> as a String of the form
	 * [RefClassName="name"]Type="type"Size="size".
	 * @return the String representation of the data type.
	 */
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		if(this.refClassName != null)
			buf.append("RefClassName=\"").append(this.refClassName).append("\"");
		buf.append("Type=\"").append(type).append("\"");
		buf.append("Size=\"").append(size).append("\"");		
		return buf.toString();      
	}
}
