package javax.wbem.cim;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
CIMValue defines a value of a CIM entity.  A CIMValue holds a data type for the entity as well as a value matching that type.
* <p>An IllegalArgumentException is thrown if the type of a value is invalid or is not appropriate as a CIM data type.
* <p>Array values are held as a Vector of elements.
*/
//**********************************************************************
//
//                              C I M V a l u e
//
//**********************************************************************

public class CIMValue implements Serializable {

	//~ Instance fields ----------------------------------------------------------------------------

	private CIMDataType type = null;
	/**
	 * Scalars live in value and arrays in arrayValues; the type's array flag decides which one
	 * getValue returns.
	 */
	private Object value = null;
	private Vector arrayValues = null;

	/**
	 * Shared instances, and setValue is public, so changing one changes it for every holder.
	 */
	static CIMValue FALSE = new CIMValue(Boolean.FALSE, CIMDataType.getPredefinedType(CIMDataType.BOOLEAN));
	static CIMValue TRUE = new CIMValue(Boolean.TRUE, CIMDataType.getPredefinedType(CIMDataType.BOOLEAN));

	//~ Constructors -------------------------------------------------------------------------------

	/**
	 * Create new CIMValue object with specified value.
	 * @param object: The value.
	 * @exception IllegalArgumentException if the object is not an instance of an appropriate data type
	 *
	 */
	public CIMValue(Object object) {
		// A Vector takes the array path. Anything else, null included, goes to setValue, and null
		// leaves the type unset so isNull is true.
		if ((object != null) && (object instanceof Vector)) {
			setArrayValues((Vector) object);
		}
		else {
			setValue(object);
		}
	}

	/**
	 * Create new CIMValue object with specified non-array value and data type
	 * @param object: The value.
	 * @param dataType: The explicit data type
	 * @exception IllegalArgumentException if the object is not an instance of an appropriate data type
	 * or is not of the specified data type
	 *
	 */
	public CIMValue(Object object, CIMDataType dataType) {
		// The object's detected type must equal dataType's code and not be an array type. For a
		// CIMObjectPath, the reference type built from its object name must also equal dataType.
		if (dataType.isArrayType()) {
			throw new IllegalArgumentException("Array types illegal for this constructor");
		}
		int oType = CIMDataType.findType(object);
		if ((dataType.getType() == oType) &&
				(oType != -1) &&
				( !(CIMDataType.getPredefinedType(oType).isArrayType()))) {
			value = object;
			if (object instanceof CIMObjectPath)
			{
				type = new CIMDataType(((CIMObjectPath)object).getObjectName());
				if (!type.equals(dataType))
					throw new IllegalArgumentException("Reference types do not match");
			}
			else
				type = CIMDataType.getPredefinedType(oType);
		}
		else {
			throw new IllegalArgumentException("Invalid type for object: " +
					object.getClass().getName());
		}
	}

	/**
	 * Create new CIMValue object with specified array value and data type
	 * @param values: The values vector.
	 * @param dataType: The explicit data type
	 * @exception IllegalArgumentException if the values are not of an appropriate array data type
	 * or are not of the specified data type
	 *
	 */
	public CIMValue(Vector values, CIMDataType dataType) {
		if ( !dataType.isArrayType()) {
			throw new IllegalArgumentException("Non array types are illegal for this constructor");
		}
		int vType = CIMDataType.findType(values);
		// The Vector is kept by reference, not copied.
		arrayValues = values;
		if ((vType == dataType.getType()) &&
				(vType != -1) &&
				((CIMDataType.getPredefinedType(vType).isArrayType()))) {
			// The size is the element count, e.g. 3 elements give size 3.
			type = new CIMDataType(dataType.getType(), arrayValues.size());
		}
		else {
			throw new IllegalArgumentException("Invalid type for Array CIMValue: " + vType);
		}
	}

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Get data type of this object.
	 * @return The data type.
	 *
	 */
	public CIMDataType getType() { return type; }

	/**
	 * Get the underlying Java object wrapped by this CIMValue.
	 * <p>If this CIMValue is an array, then a copy of the values Vector is returned.
	 * @return The wrapped Java object.
	 *
	 */
	public Object getValue() {
		if ( (getType() != null) && (getType().isArrayType())) {
			// The clone is shallow: the elements are shared with this value. An array type set
			// before any elements gives null.
			return (arrayValues == null) ? null : arrayValues.clone(); // Prevent inadvertent corruption
		}
		else {
			return value;
		}
	}

	/**
	 * Return the size of the data type, or of the array values if no type is set, or -1.
	 * @return Size
	 *
	 */
	public int size() {
		// The type's size takes precedence, then the element count; -1 when neither is known.
		if (type != null) {
			return type.getSize();
		}
		else if (arrayValues != null) {
			return arrayValues.size();
		}
		else {
			return -1;
		}
	}

	/**
	 * Is this CIMValue empty, ie has a datatype been assigned but not a value?
	 * @return True if CIMValue type has been declared but no value has been assigned to it
	 *
	 */
	public boolean isEmpty() {
		return (getValue() == null) && (type != null);
	}

	/**
	 * Is this CIMValue null, ie has no data type been set?
	 * @return True if no data type has been set.
	 *
	 */
	public boolean isNull() {
		return type == null;
	}

	/**
	 * This method will declare the type without setting a value.
	 * <p>Once having set the type, one should "fill' the value by calling setValue.
	 * @param newType: The data type of this object.
	 *
	 */
	public void setType(CIMDataType newType) {
		// Sets only the type, with no check against a value already held.
		type = newType;
	}

	/**
	 * Set the array value contents of this object; the data type is derived from the values.
	 * @param values: - The values for the array.
	 * @exception IllegalArgumentException if the values are not of a valid array data type.
	 *
	 */
	public void setArrayValues(Vector values) throws IllegalArgumentException {
		// On failure, arrayValues already holds the rejected Vector and type keeps its previous
		// value.
		arrayValues = values;
		int dt = CIMDataType.findType(arrayValues);
		if ((dt == -1) ||
				( !(CIMDataType.getPredefinedType(dt).isArrayType()))) {
			throw new IllegalArgumentException(
					"Invalid type for value array: " + dt);
		}
		type = new CIMDataType(dt, arrayValues.size());
	}

	/**
	 * Set the contents of this object.
	 * @param object: The value.
	 * @exception IllegalArgumentException if the object is not of a valid data type.
	 * <p>For array types, pass a Vector where the values are the array elements.
	 *
	 */
	public void setValue(Object object) throws IllegalArgumentException {
		// Clears value and type so isNull becomes true; arrayValues is left as it was.
		if (object == null) {
			value = null;
			type = null;
		}
		else if (object instanceof Vector) {
			setArrayValues((Vector) object);
		}
		else {
			int dt = CIMDataType.findType(object);
			if ((dt == -1) ||
					(CIMDataType.getPredefinedType(dt).isArrayType())) {
				throw new IllegalArgumentException("Invalid type for object: " + object.getClass().getName());
			}
			value = object;
			// A path becomes a reference type named after its object name.
			if (object instanceof CIMObjectPath)
				type = new CIMDataType(((CIMObjectPath)object).getObjectName());
			else
				type = CIMDataType.getPredefinedType(dt);
		}
	}

	/**
	 * Get string representation.
	 * @return CIMValue as string.
	 *
	 */
	public String toString() {
		// A scalar prints via its own toString; an array prints each element followed by a
		// newline, e.g. 1 and 2 give "1\n2\n"; otherwise "".
		if (type != null) {
			if ( (type.isArrayType() == false) && (value != null)) {
				return value.toString();
			}
			else if (type.isArrayType() && (arrayValues != null)) {
				StringBuffer buf = new StringBuffer();
				Iterator iter = arrayValues.iterator();
				while (iter.hasNext()) {
					buf.append(iter.next()).append('\n');
				}
				return buf.toString();
			}
		}
		return "";
	}
}
