package javax.wbem.cim;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** A CIM name space object.
 */
//**********************************************************************
//
//							C I M N a m e S p a c e
//
//**********************************************************************

public class CIMNameSpace implements Serializable {
  private static Log log = LogFactory.getLog(CIMNameSpace.class);

  /**
   * Used with host "localhost" by the no-argument constructor.
   */
  private static final String DEFAULT_NAMESPACE = "/root/cimv2";

  private String nameSpace = null;
  private String host = null;
  private URI uri = null;

  // This forces name spaces to the form: "/namespace" in lowercase
  static String fixNameSpaceString(String ns) {
    if (ns == null || ns.length() == 0) {
      return ns;
    }
    // Convert Windows "\" to "/"
    ns = ns.replace('\\', '/');
    ns = ns.toLowerCase();
    // Strip ending '/' if present
    if (ns.charAt(ns.length() - 1) == '/') {
      ns = ns.substring(0, ns.length() - 1);
    }
    // "/" is empty once stripped and becomes "/" again here.
    if (!ns.startsWith("/")) {
      ns = "/" + ns;
    }
    return ns;
  }

	/**
	 * CIMNamespace with no arguments, uses default values of localhost and root/cimv2
	 */
	public CIMNameSpace() {
	  this("localhost", DEFAULT_NAMESPACE);
	}

	/**
	 * CIMNamespace with URI string as argument, host and namespace will
	 * be derived from URI
	 */
	public CIMNameSpace(String uriStr) {
	  try {
	    uri = new URI(uriStr);
	    host = uri.getHost();
	    nameSpace = uri.getPath();
	  }
	  catch (URISyntaxException e) {
	    if (log.isErrorEnabled()) {
	      log.error("Error: " + e.getMessage(), e);
	    }
	    // The checked URISyntaxException is rethrown as an unchecked IllegalArgumentException.
	    throw new IllegalArgumentException("Invalis CIMNameSpace URI: " + uriStr + " message: " + e.getMessage());
	  }
	}

	/**
	 * CIMNamespace with host as first argument and namespace as second.
	 */
	public CIMNameSpace(String host, String ns) {
	  this.host = host;
	  setNameSpace(ns);
	}

	/** Get the namespace String
	 */
	public String getNameSpace() { return nameSpace; }

	/** Get the host name
	 */
	public String getHost() { return host; }

	/** Get the URI
	 */
	public URI getURI() { return uri; }

	/** Get the port or null if none
	 */
	public String getPort() { return (uri != null && uri.getPort() != -1) ? Integer.toString(uri.getPort()) : null; }

	/** Get the connection scheme
	 */
	public String getScheme() { return (uri != null) ? uri.getScheme() : null; }

	/** Set new namespace String
	 */
	public void setNameSpace(String ns) {
	  // Unlike fixNameSpaceString, this only adds a leading '/': case, backslashes and trailing
	  // slashes are kept, and "" becomes "/".
	  if (ns == null) {
	    throw new IllegalArgumentException("Namespace cannot be null");
	  }
	  if (!ns.startsWith("/")) {
	    nameSpace = "/" + ns;
	  }
	  else {
	    nameSpace = ns;
	  }
	}

	/** Get a Java String representation of the namespace.
	 */
	public String toString() {
	  StringBuffer buf = new StringBuffer();
	  // Example: "//localhost/root/cimv2"; a null host prints as "null".
	  buf.append("//").append(host).append(nameSpace);
	  return buf.toString();
	}

}
