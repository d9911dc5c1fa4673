package javax.wbem.cim;

/**
Wrapper item to handle ranges for UnsignedInt16 data type
* <p>UnsignedInt16 extends the java.lang.Number class.
* <p>The UnsignedInt16 data type has values between 0 and 65535
* If the input String or int value is outside of this range
* an IllegalArgumentException will be thrown.
* <p>UnsignedInt16 objects are immutable.
*/

public class UnsignedInt16 extends Number {
  /**
   * Held in an int because Java's short is signed and cannot hold 32768..65535.
   */
  public static final int MAX_VALUE = 0xffff;
  /**
   * Both bounds are inclusive: 0 and 65535 are accepted, while -1 and 65536 throw.
   */
  public static final int MIN_VALUE = 0;

  /**
   * Never null once a constructor returns. byteValue and shortValue narrow the same way Integer
   * does, so 65535 gives -1 as a short.
   */
  private Integer value = null;

  /**
   * Create UnsignedInt16.
   */
  public UnsignedInt16(int number) {
    if ((number >= MIN_VALUE) && (number <= MAX_VALUE)) {
      value = Integer.valueOf(number);
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + number + " for UnsignedInt16");
    }
  }

  /**
   * Create UnsignedInt16 from String.
   */
  public UnsignedInt16(String number) throws NumberFormatException {
    // parseInt throws NumberFormatException, an IllegalArgumentException, for non-digits and for
    // text beyond int range; "65536" parses and is then rejected by the range check.
    this(Integer.parseInt(number));
  }

  /**
   * Return UnsignedInt16 as byte.
   */
  public byte byteValue() { return value.byteValue(); }

  /**
   * Return UnsignedInt16 as short.
   */
  public short shortValue() { return value.shortValue(); }

  /**
   * Return UnsignedInt16 as int.
   */
  public int intValue() { return value.intValue(); }

  /**
   * Return UnsignedInt16 as long.
   */
  public long longValue() { return value.longValue(); }

  /**
   * Return UnsignedInt16 as float.
   */
  public float floatValue() { return value.floatValue(); }

  /**
   * Return UnsignedInt16 as double.
   */
  public double doubleValue() { return value.doubleValue(); }

  /**
   * Is UnsignedInt16 equal to another object ?
   */
  public boolean equals(Object o) {
    // Equal only to another UnsignedInt16, so Integer.valueOf(7) is not equal to UnsignedInt16(7).
    // hashCode comes from the same Integer, which keeps it consistent with equals.
    if ((o == null) || ((o instanceof UnsignedInt16) == false)) {
      return false;
    }
    else {
      return (((UnsignedInt16)o).intValue() == value.intValue());
    }
  }

  /**
   * Hash code for this UnsignedInt16 object.
   */
  public int hashCode() { return value.hashCode(); }

  /**
   * Return UnsignedInt16 as a String.
   */
  public String toString() { return value.toString(); }

  /**
   * Create new UnsignedInt16 from String.
   */
  public static UnsignedInt16 valueOf(String s) { return new UnsignedInt16(s); }
}
