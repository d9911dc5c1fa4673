package javax.wbem.cim;

/**
Wrapper item to handle ranges for UnsignedInt8 data type
* <p>UnsignedInt8 extends the java.lang.Number class.
* <p>The UnsignedInt8 data type has values between 0 and 255
* If the input String or short value is outside of this range
* an IllegalArgumentException will be thrown.
* <p>UnsignedInt8 objects are immutable.
*/

public class UnsignedInt8 extends Number {
  /**
   * Held in a short because Java's byte is signed and cannot hold 128..255.
   */
  public static final short MAX_VALUE = 0xff;
  public static final short MIN_VALUE = 0;

  /**
   * byteValue narrows, so 200 comes back as -56.
   */
  private Short value = null;

  /**
   * Create UnsignedInt8.
   */
  public UnsignedInt8(short number) {
    // Both bounds are inclusive, so 0 and 255 are accepted and -1 and 256 are not.
    if ((number >= MIN_VALUE) && (number <= MAX_VALUE)) {
      value = new Short(number);
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + number + " for UnsignedInt8");
    }
  }

  /**
   * Create UnsignedInt8 from String.
   */
  public UnsignedInt8(String number) throws NumberFormatException {
    // Parsed as a Short first: "70000" throws NumberFormatException, while "300" parses and then
    // throws IllegalArgumentException.
    value = new Short(number);
    if ((value.shortValue() >= MIN_VALUE) && (value.shortValue() <= MAX_VALUE)) {
      return;
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + value.shortValue() + " for UnsignedInt8");
    }
  }

  /**
   * Return UnsignedInt8 as byte.
   */
  public byte byteValue() { return value.byteValue(); }

  /**
   * Return UnsignedInt8 as short.
   */
  public short shortValue() { return value.shortValue(); }

  /**
   * Return UnsignedInt8 as int.
   */
  public int intValue() { return value.intValue(); }

  /**
   * Return UnsignedInt8 as long.
   */
  public long longValue()     { return value.longValue(); }

  /**
   * Return UnsignedInt8 as float.
   */
  public float floatValue() { return value.floatValue(); }

  /**
   * Return UnsignedInt8 as double.
   */
  public double doubleValue() { return value.doubleValue(); }

  /**
   * Is UnsignedInt8 equal to another object ?
   */
  public boolean equals(Object o) {
    if ((o == null) || ((o instanceof UnsignedInt8) == false)) {
      return false;
    }
    else {
      UnsignedInt8 other = (UnsignedInt8)o;
      // Compares numeric values; only another UnsignedInt8 can be equal.
      return (other.shortValue() == value.shortValue());
    }
  }

  /**
   * Hash code for this UnsignedInt8 object.
   */
  public int hashCode() { return value.hashCode(); }

  /**
   * Return UnsignedInt8 as a String.
   */
  public String toString() { return value.toString(); }

  /**
   * Create new UnsignedInt8  from String.
   */
  public static UnsignedInt8 valueOf(String s) { return new UnsignedInt8(s); }
}
