package javax.wbem.cim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** A CIM parameter declaration.
 *  @see CIMMethod
 */
//**********************************************************************
//
//                               C I M P a r a m e t e r
//
//**********************************************************************

public class CIMParameter extends CIMElement
    implements Serializable, Cloneable {

  /**
   * Keyed by qualifier name; a later qualifier with the same name replaces the earlier one.
   */
  private Map qualifiers = new HashMap();
  /**
   * Null until setType is called; unlike CIMProperty.getType, there is no fallback to a value's
   * type.
   */
  private CIMDataType type = null;
  private int size = 0;

  public CIMParameter() {
  }

  /**
   * Create new CIMParameter with specified name.
   * @param name: CIM parameter name.
   */
  public CIMParameter(String name) {
    super(name);
  }

  public CIMDataType getType() {
    return type;
  }

  /**
   * Get parameter qualifier names.
   * @return qualifier names.
   */
  public Vector getQualifiers() {
    // Names only, in HashMap order; the Vector is new.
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
    // Replaces every qualifier; a null list empties the map and then throws NullPointerException.
    qualifiers.clear();
    CIMQualifier q = null;
    Iterator iter = qualifierList.iterator();
    while (iter.hasNext()) {
      q = (CIMQualifier) iter.next();
      qualifiers.put(q.getName(), q);
    }
  }

  public int getSize() {
    return size;
  }

  public void setSize(int newSize) {
    size = newSize;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

}
