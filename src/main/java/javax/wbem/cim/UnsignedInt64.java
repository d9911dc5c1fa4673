package javax.wbem.cim;

import java.math.BigInteger;

/**
Wrapper item to handle ranges for UnsignedInt64 data type
* <p>UnsignedInt64 extends the java.lang.Number class.
* <p>The UnsignedInt64 data type has values between 0 and 18,446,744,073,709,551,615
* If the input value is negative, or greater than this range
* an IllegalArgumentException will be thrown.
* <p>UnsignedInt64 objects are immutable.
*/

public class UnsignedInt64 extends Number {
  /**
   * 2^64 - 1, the largest unsigned 64-bit value; both bounds are inclusive.
   */
  public static final BigInteger MAX_VALUE = new BigInteger("18446744073709551615");
  public static final BigInteger MIN_VALUE = new BigInteger("0");

  /**
   * Never null after construction. Narrowing getters keep only the low bits, so 2^64 - 1 gives -1
   * as a long.
   */
  private BigInteger value = null;

  /**
   * Create UnsignedInt64.
   */
  public UnsignedInt64(BigInteger number) {
    // A null number throws NullPointerException.
    if ((number.compareTo(MIN_VALUE) >= 0) &&
        (number.compareTo(MAX_VALUE) <= 0)) {
      value = number;
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + number + " for UnsignedInt64");
    }
  }

  /**
   * Create UnsignedInt64 from bytes.
   */
  public UnsignedInt64(byte[] bytes) throws NumberFormatException {
    // Bytes are read as big-endian two's complement, so eight 0xFF bytes mean -1 and are rejected;
    // prefix a 0x00 byte for values of 2^63 and above.
    value = new BigInteger(bytes);
    if ((value.compareTo(MIN_VALUE) >= 0) &&
        (value.compareTo(MAX_VALUE) <= 0)) {
      return;
    }
    else {
      throw new IllegalArgumentException("Illegal value: " + value.toString() + " for UnsignedInt64");
    }
  }

  /**
   * Create UnsignedInt64 from String.
   */
  public UnsignedInt64(String number) throws NumberFormatException {
    // Decimal text: non-numeric input throws NumberFormatException, and an out-of-range number
    // throws IllegalArgumentException.
    value = new BigInteger(number);
    if ((value.compareTo(MIN_VALUE) >= 0) &&
             (value.compareTo(MAX_VALUE) <= 0)) {
       return;
   }
   else {
     throw new IllegalArgumentException("Illegal value: " + value.toString() + " for UnsignedInt64");
   }
  }

  /**
   * Return UnsignedInt64 as BigInteger.
   */
  public BigInteger bigIntValue() { return value; }

  /**
   * Return UnsignedInt64 as byte.
   */
  public byte byteValue() { return value.byteValue(); }

  /**
   * Compare UnsignedInt64 to another UnsignedInt64.
   */
  public int compareTo(Object val) { return value.compareTo(((UnsignedInt64)val).bigIntValue()); }

  /**
   * Return UnsignedInt64 as short.
   */
  public short shortValue() { return value.shortValue(); }

  /**
   * Return UnsignedInt64 as int.
   */
  public int intValue() { return value.intValue(); }

  /**
   * Return UnsignedInt64 as long.
   */
  public long longValue()     { return value.longValue(); }

  /**
   * Return UnsignedInt64 as float.
   */
  public float floatValue() { return value.floatValue(); }

  /**
   * Return UnsignedInt64 as double.
   */
  public double doubleValue() { return value.doubleValue(); }

  /**
   * Is UnsignedInt64 equal to another object ?
   */
  public boolean equals(Object o) {
    // Equal only to another UnsignedInt64, never to a BigInteger of the same value.
    if ((o == null) || (o instanceof UnsignedInt64 == false)) {
      return false;
    }
    else {
      UnsignedInt64 other = (UnsignedInt64)o;
      return other.bigIntValue().equals(value);
    }
  }

  /**
   * Hash code for this UnsignedInt64 object.
   */
  public int hashCode() { return value.hashCode(); }

  /**
   * Return UnsignedInt64 as a String.
   */
  public String toString() { return value.toString(); }

  /**
   * Create new UnsignedInt64  from String.
   */
  public static UnsignedInt64 valueOf(String s) { return new UnsignedInt64(s); }
}
