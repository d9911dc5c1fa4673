package javax.wbem.cim;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
The CIMObjectPath class serves several purposes. It is the fundamental name, or unique identifier
of each CIM object (a class or instance) managed by the CIM Server.
* <p>For a CIM class the CIMObjectPath represents its <b>namespace</b> and <b>class name</b>.
* <p>For a CIM instance the CIMObjectPath represents its <b>namespace</b>, <b>class name</b>, and
a set of key properties.

The general form of the <b>objectname</b> is:
<br>
<b>namespaceVal:classNameVal[.keyPropVal]</b>
* <br>eg: "/root/cimv2:ggInterop_BindUser.user=89"
* <br>eg: "/root/cimv2:ggInterop_BindUser.user=\"admin\""
* <br>eg: "/root/cimv2:ggInterop_BindUser.user=89,group=20"
* <br>eg: "/root/cimv2:ggInterop_BindUser.user=admin,group=25"
* <br>eg: "/root/cimv2:ggInterop_BindUser"
*/
//**********************************************************************
//						C I M O b j e c t P a t h
//**********************************************************************

public class CIMObjectPath implements Serializable {
  //~ Instance fields ----------------------------------------------------------------------------

  // The String form of the namespace.
  private String nameSpace = "";

  // The host name.
  private String hostName = "";

  // The class name.
  private String objectName = "";

  // The key properties
  private Map keys = null;

  //~ Constructors -------------------------------------------------------------------------------

  /**
   * Default CIMObjectPath constructor
   */
  public CIMObjectPath() {
    // TreeMap keeps keys sorted by name, so toString, and therefore equals, does not depend on the
    // order keys were added.
    keys = new TreeMap(); // Maintain key order
  }

  /**
   * CIMObjectPath constructor
   * @param objectPath String  form of objectname
   * @throws IllegalArgumentException
   */
  public CIMObjectPath(String objectPath) throws IllegalArgumentException {
    this();
    parseObjectPath(objectPath);
  }

  /**
   * Create new CIMObjectPath with name and namespace
   * @param elementName: Class name
   * @param nameSpace: Name space
   */
  public CIMObjectPath(String elementName, String nameSpace) {
    this();
    this.objectName = elementName;
    // The namespace is normalized, but the class name is stored exactly as given.
    this.nameSpace = CIMNameSpace.fixNameSpaceString(nameSpace);
  }

  /**
   * Create new CIMObjectPath
   * @param objectPath String object path
   * @param keys vector of CIMProperties
   * @throws IllegalArgumentException
   * @see CIMProperty
   */
  public CIMObjectPath(String objectPath, Vector keys) throws IllegalArgumentException {
    this();
    parseObjectPath(objectPath);
    CIMProperty prop = null;
    Iterator it = keys.iterator();
    while (it.hasNext()) {
      prop = (CIMProperty) it.next();
      // put overwrites a parsed key with the same name, whereas addKey keeps the first value.
      this.keys.put(prop.getName(), prop);
    }
  }

  //~ Methods ------------------------------------------------------------------------------------

  /**
   * Add new key to this object path.
   * @param name: Key name
   * @param value: Key value
   */
  public void addKey(String name, CIMValue value) {
    // Null values are ignored, and an existing name keeps its first value.
    if ( (value != null) && !keys.containsKey(name)) {
      keys.put(name, new CIMProperty(name, value));
    }
  }

  /**
   * Get the named key.
   * @param name: Key name
   * @return: Named property or null if not found
   * @see CIMProperty
   */
  public CIMProperty getKey(String name) {
    if (keys.containsKey(name)) {
      return (CIMProperty) keys.get(name);
    }
    else {
      return null;
    }
  }

  /**
   * Get vector of keys
   * @return Vector of keys
   * @see CIMProperty
   */
  public Vector getKeys() {
    // A new Vector in key-name order; changing it does not change this path.
    return new Vector(keys.values());
  }

  /**
   * Set vector of keys
   */
  public void setKeys(Vector keyList) {
    // Merges into the existing keys rather than replacing them; a null list changes nothing.
    if (keyList == null) {
      return;
    }
    CIMProperty prop = null;
    Iterator iter = keyList.iterator();
    while (iter.hasNext()) {
      prop = (CIMProperty) iter.next();
      addKey(prop.getName(), prop.getValue());
    }
  }

  /**
   * Get object name
   * @return Returns the object name.
   */
  public String getObjectName() {
    return objectName;
  }

  /**
   * Set object name
   * @param objectName The object name to set.
   */
  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  /**
   * Get host name
   * @return Returns the hostName.
   */
  public String getHost() {
    return hostName;
  }

  /**
   * Set host name
   * @param hostName The hostName to set.
   */
  public void setHost(String hostName) {
    this.hostName = hostName;
  }

  /**
   * Get namespace
   * @return Returns the nameSpace.
   */
  public String getNameSpace() {
    return nameSpace;
  }

  /**
   * Set namespace
   * @param ns The nameSpace to set.
   */
  public void setNameSpace(String ns) {
    this.nameSpace = CIMNameSpace.fixNameSpaceString(ns);
  }

  /**
   * Example: "/root/cimv2:ggInterop_BindUser.user=89,group=20" gives namespace "/root/cimv2",
   * class "ggInterop_BindUser" and keys "user=89,group=20".
   */
  private void parseObjectPath(String objPath) throws IllegalArgumentException {
    // The first '.' separates class from keys, and the ':' is looked for only to its left, so key
    // values may contain ':'. A host may hold dots, so after a host prefix the '.' is looked for
    // from the first ':' on.
    boolean hasHost = objPath.startsWith("//") || objPath.startsWith("\\\\");
    int periodPos = objPath.indexOf('.', hasHost ? objPath.indexOf(':') : 0);
    int colonPos = 0;
    if (periodPos == -1) {
      colonPos = objPath.lastIndexOf(':');
    }
    else {
      String sub = objPath.substring(0, periodPos);
      colonPos = sub.lastIndexOf(':');
    }
    // The four cases are: class only; namespace and class; class and keys; and all three.
    if ( (periodPos == -1) && (colonPos == -1)) {
      objectName = objPath;
    }
    else if ( (periodPos == -1) && (colonPos != -1)) {
      objectName = objPath.substring(colonPos + 1, objPath.length());
    }
    else if ( (periodPos != -1) && (colonPos == -1)) {
      objectName = objPath.substring(0, periodPos);
    }
    else {
      objectName = objPath.substring(colonPos + 1, periodPos);
    }
    if (colonPos != -1) {
      nameSpace = objPath.substring(0, colonPos);
      // A "//host/ns" or "\\host\ns" prefix is split off, and the namespace keeps its leading
      // separator, e.g. "//srv/root/cimv2" gives host "srv" and "/root/cimv2".
      // A host with no namespace after it, e.g. "//srv:C", leaves the namespace empty.
      if (nameSpace.startsWith("//")) {
        int endHost = nameSpace.indexOf('/', 2);
        if (endHost == -1) {
          endHost = nameSpace.length();
        }
        hostName = nameSpace.substring(2, endHost);
        nameSpace = nameSpace.substring(endHost, nameSpace.length());
      }
      else if (nameSpace.startsWith("\\\\")) {
        int endHost = nameSpace.indexOf('\\', 2);
        if (endHost == -1) {
          endHost = nameSpace.length();
        }
        hostName = nameSpace.substring(2, endHost);
        nameSpace = nameSpace.substring(endHost, nameSpace.length());
      }
      // Normalizing after the host is removed turns "\root\CIMV2" into "/root/cimv2".
      nameSpace = CIMNameSpace.fixNameSpaceString(nameSpace);

    }
    if (periodPos != -1) {
      String keyString = objPath.substring(periodPos + 1);
      parseKeys(keyString);
    }
  }

  /**
   * Splits on commas outside double quotes. Pieces after the first keep their leading comma for
   * parseKey to drop; e.g. user="a,b",group=20 gives user and group.
   */
  private void parseKeys(String keyString) throws IllegalArgumentException {
    CIMProperty prop = null;
    int commaPos = 0;
    String p = null;
    boolean inQuotes = false;
    char c = '\0';
    for (int i = 0; i < keyString.length(); i++) {
      c = keyString.charAt(i);
      if (c == '"') {
        inQuotes = !inQuotes;
      }
      if ( (inQuotes == false) && (c == ',')) {
        p = keyString.substring(commaPos, i);
        commaPos = i;
        prop = parseKey(p);
        keys.put(prop.getName(), prop);
      }
    }
    // Keys before the last comma outside quotes are already stored when this throws.
    if (inQuotes) {
      throw new IllegalArgumentException("No ending quotes in CIMObjectPath keys");
    }
    // commaPos still 0 means no separating comma was found, so the whole string is one key.
    if (commaPos != 0) {
      p = keyString.substring(commaPos + 1);
      prop = parseKey(p);
    }
    else {
      prop = parseKey(keyString);
    }
    keys.put(prop.getName(), prop);
  }

  /**
   * Splits at the first '=', so values may contain '='; a string with no '=' is rejected.
   */
  private CIMProperty parseKey(String keyValue) {
    int equalPos = keyValue.indexOf('=');
    String key = null;
    String value = null;
    if (equalPos != -1) {
      key = keyValue.substring(0, equalPos);
      // The leading comma comes from how parseKeys cuts the pieces.
      if (keyValue.charAt(0) == ',') {
        key = keyValue.substring(1, equalPos);
      }
      else {
        key = keyValue.substring(0, equalPos);
      }
      value = keyValue.substring(equalPos + 1, keyValue.length());
      // Every quote is removed and the value stays a String, so user=89 prints back as user="89".
      value = value.replaceAll("\"", "");
    }
    else {
      throw new IllegalArgumentException("Illegal key string: "
                                         + keyValue);
    }
    return new CIMProperty(key, new CIMValue(value));
  }

  /**
   * Form: //host/namespace:Class.k1=v1,k2="s"; parts that are empty are left out, and only String
   * values are quoted.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (hostName.length() > 0)
    {
      buf.append("//");
      buf.append(hostName);
    }
    if (nameSpace.length() > 0)
    {
      buf.append(nameSpace);
    }
    if (objectName.length() > 0)
    {
      buf.append(':');
      buf.append(objectName);
    }

    // Now add key values if present
    String keySet[] = (String []) keys.keySet().toArray(new String[0]);
    CIMProperty prop = null;
    for (int i = 0; i < keySet.length; i++) {
      prop = (CIMProperty) keys.get(keySet[i]);
      if (i == 0) {
        buf.append('.');
      }
      else {
        buf.append(',');
      }
      CIMValue cimValue = prop.getValue();
      if (cimValue != null)
      {
        buf.append(keySet[i]);
        buf.append('=');
        Object value = cimValue.getValue();
        if (value instanceof String)
        {
          buf.append('\"');
          buf.append(value.toString());
          buf.append('\"');
        }
        else
        {
          buf.append(prop.getValue().getValue().toString());
        }
      }
    }

    return buf.toString();
  }

  /**
   * Parses a new path; this object is neither used nor changed.
   */
  public CIMObjectPath valueOf(String objectPath) {
    return new CIMObjectPath(objectPath);
  }

  /**
   * Paths are equal exactly when their toString forms match; namespaces are normalized and keys
   * are sorted first.
   */
  public boolean equals(Object o) {
    if (!(o instanceof CIMObjectPath)) {
      return false;
    }
    return toString().equals(o.toString());
  }

  /**
   * Hashes the same toString form that equals compares.
   */
  public int hashCode() {
    return toString().hashCode();
  }

}
