package javax.wbem.cim;

/**
Wrapper item to handle ranges for UnsignedInt32 data type
* <p>UnsignedInt32 extends the java.lang.Number class.
* <p>The UnsignedInt32 data type has values between 0 and 4294967295
* If the input String or long value is outside of this range
* an IllegalArgumentException will be thrown.
* <p>UnsignedInt32 objects are immutable.
*/

public class UnsignedInt32 extends Number {
  /**
   * Held in a long because Java's int is signed and cannot hold 2147483648..4294967295.
   */
  public static final long MAX_VALUE = 0xffffffffL;
  /**
   * Both bounds are inclusive: 0 and 4294967295 are accepted.
   */
  public static final long MIN_VALUE = 0;

  /**
   * Never null once a constructor returns. intValue narrows the same way Long does, so 4294967295
   * gives -1.
   */
  private Long value = null;

  /**
   * Create UnsignedInt32.
   */
  public UnsignedInt32(long number) {
    if ((number >= MIN_VALUE) && (number <= MAX_VALUE)) {
      value = Long.valueOf(number);
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + number + " for UnsignedInt32");
    }
  }

  /**
   * Create UnsignedInt32 from String.
   */
  public UnsignedInt32(String number) throws NumberFormatException {
    // "-5" parses and is then rejected by the range check; "" and non-digits throw
    // NumberFormatException, an IllegalArgumentException, from parseLong.
    this(Long.parseLong(number));
  }

  /**
   * Return UnsignedInt32 as byte.
   */
  public byte byteValue() { return value.byteValue(); }

  /**
   * Return UnsignedInt32 as short.
   */
  public short shortValue() { return value.shortValue(); }

  /**
   * Return UnsignedInt32 as int.
   */
  public int intValue() { return value.intValue(); }

  /**
   * Return UnsignedInt32 as long.
   */
  public long longValue() { return value.longValue(); }

  /**
   * Return UnsignedInt32 as float.
   */
  public float floatValue() { return value.floatValue(); }

  /**
   * Return UnsignedInt32 as double.
   */
  public double doubleValue() { return value.doubleValue(); }

  /**
   * Is UnsignedInt32 equal to another object ?
   */
  public boolean equals(Object o) {
    // Equal only to another UnsignedInt32, compared by long value.
    if ((o == null) || ((o instanceof UnsignedInt32) == false)) {
      return false;
    }
    else {
      return (((UnsignedInt32)o).longValue() == value.longValue());
    }
  }

  /**
   * Hash code for this UnsignedInt32 object.
   */
  public int hashCode() { return value.hashCode(); }

  /**
   * Return UnsignedInt32 as a String.
   */
  public String toString() { return value.toString(); }

  /**
   * Create new UnsignedInt32 from String.
   */
  public static UnsignedInt32 valueOf(String s) { return new UnsignedInt32(s); }
}
