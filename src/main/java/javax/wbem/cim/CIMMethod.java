package javax.wbem.cim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** A CIM method declaration.
 *  @see CIMParameter
 */
//**********************************************************************
//
//                              C I M M e t h o d
//
//**********************************************************************

public class CIMMethod extends CIMElement
    implements Serializable, Cloneable {

  /**
   * overridingMethod and originClass start as "". An empty overriding name means not overridden,
   * so getOverridingMethod returns null for it.
   */
  private String overridingMethod = "";
  private String originClass = "";
  private int size = 0;
  private CIMDataType type = null;
  /**
   * Null only until a constructor runs; every constructor ends in CIMMethod(String), which assigns
   * an empty Vector.
   */
  private Vector parameters = null;
  private Map qualifiers = new HashMap();

  /**
   * Create new CIMMethod with no name.
   */
  public CIMMethod() {
    this("");
  }

  /**
   * Create new CIMMethod with specified name.
   * @param name: CIM method name.
   */
  public CIMMethod(String name) {
    super(name);
    parameters = new Vector();
  }

  /**
   * Returns the live Vector, so changes the caller makes change this method's parameter list.
   */
  public Vector getParameters() {
    return parameters;
  }

  public String getOriginClass() {
    return originClass;
  }

  public String getOverridingMethod() {
    return "".equals(overridingMethod) ? null : overridingMethod;
  }

  public int getSize() {
    return size;
  }

  public CIMDataType getType() {
    return type;
  }

  public void setOriginClass(String value) {
    originClass = value;
  }

  public void setOverridingMethod(String value) {
    overridingMethod = value;
  }

  public void setSize(int newSize) {
    size = newSize;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

  /**
   * Stores the given Vector itself, and null is accepted, so getParameters can return null
   * afterwards.
   */
  public void setParameters(Vector newParameters) {
    parameters = newParameters;
  }

  /**
   * Get vector of qualifier names.
   * @return qualifier names
   */
  public Vector getQualifiers() {
    // Returns qualifier names, not CIMQualifier objects, in HashMap order; the Vector is new, so
    // editing it leaves the map unchanged.
    return new Vector(qualifiers.keySet());
  }

  /**
   * Get named CIMQualifier.
   * @param name: Name of CIMQualifier.
   * @return CIMQualifier for that name, or null if not found.
   */
  public CIMQualifier getQualifier(String name) {
    if (qualifiers.containsKey(name)) {
      return (CIMQualifier) qualifiers.get(name);
    }
    else {
      return null;
    }
  }

  /**
   * Set vector of CIMQualifiers
   * @param qualifierList
   * @see CIMQualifier
   */
  public void setQualifiers(Vector qualifierList) {
    // Replaces every qualifier, and a later entry with the same name overwrites an earlier one; a
    // null list empties the map and then throws NullPointerException.
    qualifiers.clear();
    CIMQualifier q = null;
    Iterator iter = qualifierList.iterator();
    while (iter.hasNext()) {
      q = (CIMQualifier) iter.next();
      qualifiers.put(q.getName(), q);
    }
  }

  /**
   * Get string representation of this CIMMethod.
   * @return : CIMMethod as String.
   */
  public String toString() {
    // No separators are written between fields, e.g. Name="reset"Type=["null"]Size="0" when no
    // type is set.
    StringBuffer buf = new StringBuffer();
    buf.append("Name=\"").append(getName()).append('"');
    buf.append("Type=[");
    if (type == null) {
      buf.append("\"null\"]");
    }
    else {
      buf.append('"').append(type).append("\"]");
    }
    buf.append("Size=\"").append(size).append('"');
    return buf.toString();
  }

}
