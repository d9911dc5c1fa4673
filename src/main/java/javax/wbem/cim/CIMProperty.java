package javax.wbem.cim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** A CIM property object.
 */
//**********************************************************************
//
//                              P r o p e r t y
//
//**********************************************************************

public class CIMProperty extends CIMElement
    implements Serializable, Cloneable {

  private CIMValue value = null;
  private CIMDataType type = null;
  private String originClass = "";
  private String overridingProperty = "";
  private boolean key = false;
  private int size = 0;
  private Map qualifiers = new HashMap();
  /**
   * Properties start out readable and not writeable.
   */
  private boolean readable = true;
  private boolean writeable = false;

  public CIMProperty() {
    this("");
  }

  public CIMProperty(String name) {
    super(name);
    value = null;
  }

  public CIMProperty(String name, CIMValue value) {
    super(name);
    this.value = value;
  }

  /**
   * Add a CIMQualifier object to this CIMProperty
   * @param qualifier CIMQualifier to add
   * @see CIMQualifier
   */
  public void addQualifier(CIMQualifier qualifier) {
    // An existing name keeps its first qualifier; setQualifier is the way to replace one.
    if (!qualifiers.containsKey(qualifier.getName())) {
      qualifiers.put(qualifier.getName(), qualifier);
    }
  }

  /**
   * Get vector of qualifier names.
   * @return qualifier names
   */
  public Vector getQualifiers() {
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
    // Replaces every qualifier, and a later duplicate name wins; a null list empties the map and
    // then throws.
    qualifiers.clear();
    CIMQualifier q = null;
    Iterator iter = qualifierList.iterator();
    while (iter.hasNext()) {
      q = (CIMQualifier) iter.next();
      qualifiers.put(q.getName(), q);
    }
  }

  /**
   * An explicit type takes precedence over the value's own type; null when neither is set.
   */
  public CIMDataType getType() {
    if (type != null) {
      return type;
    }
    else if (value != null) {
      return value.getType();
    }
    else {
      return null;
    }
  }

  public CIMValue getValue() {
    return value;
  }

  public boolean isKey() {
    return key;
  }

  /**
   * Uses the same precedence as getType, and is false when there is neither a type nor a typed
   * value.
   */
  public boolean isReference() {
    if (type != null) {
      return type.isReferenceType();
    }
    else if ((value != null) && (value.getType() != null)) {
      return value.getType().isReferenceType();
    }
    else {
      return false;
    }
  }

  /**
   * An unknown name is ignored.
   */
  public void removeQualifier(String name) {
    if (qualifiers.containsKey(name)) {
      qualifiers.remove(name);
    }
  }

  /**
   * Only replaces a qualifier that is already present; unknown names are ignored, so use
   * addQualifier to add one.
   */
  public void setQualifier(CIMQualifier qualifier) {
    if (qualifiers.containsKey(qualifier.getName())) {
      qualifiers.put(qualifier.getName(), qualifier);
    }
  }

  public String getOriginClass() {
    return originClass;
  }

  public int getSize() {
    return size;
  }

  /**
   * Independent of membership in a CIMObjectPath key list, which never sets this flag.
   */
  public void setKey(boolean isKey) {
    key = isKey;
  }

  public void setOriginClass(String value) {
    originClass = value;
  }

  public void setSize(int newSize) {
    size = newSize;
  }

  public void setType(CIMDataType type) {
    this.type = type;
  }

  /**
   * Leaves an explicit type in place, and that type still wins in getType.
   */
  public void setValue(CIMValue value) {
    this.value = value;
  }

  /**
   * An empty overriding name means not overridden, the same as null.
   */
  public String getOverridingProperty() {
    return "".equals(overridingProperty) ? null : overridingProperty;
  }

  public void setOverridingProperty(String value) {
    overridingProperty = value;
  }

  public boolean isReadable() {
    return readable;
  }

  public boolean isWriteable() {
    return writeable;
  }

  public void setReadable(boolean isReadable) {
    readable = isReadable;
  }

  public void setWriteable(boolean isWriteable) {
    writeable = isWriteable;
  }

}
