package javax.wbem.cim;

import java.io.Serializable;

//**********************************************************************
//
//                              Q u a l i f i e r
//
//**********************************************************************


public class CIMQualifier extends CIMElement
    implements Serializable, Cloneable {

  /**
   * Carries only a name; qualifier maps elsewhere are keyed by getName().
   */
  public CIMQualifier() {}

  public CIMQualifier(String name) {
    super(name);
  }

}
