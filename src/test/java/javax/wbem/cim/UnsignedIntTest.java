/*
 * Range tests for the 8-, 16-, 32- and 64-bit unsigned wrappers, and for the type CIMValue infers
 * from them. For each width the smallest and largest values are accepted from numbers and strings.
 * Values one past either end, and strings that are not numbers, must throw
 * IllegalArgumentException. Narrowing accessors are checked where the stored value does not fit
 * the smaller type.
 */
package javax.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;

import org.junit.Test;

public class UnsignedIntTest {

    @Test
    public void unsignedInt16Range() {
        assertEquals(0, new UnsignedInt16(0).intValue());
        assertEquals(65535, new UnsignedInt16("65535").intValue());
        assertEquals(new UnsignedInt16(7), UnsignedInt16.valueOf("7"));
        // equals accepts only another UnsignedInt16, so an Integer of the same value is unequal.
        assertNotEquals(new UnsignedInt16(7), Integer.valueOf(7));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt16(-1));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt16(65536));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt16("65536"));
        // parseInt fails on "12a" with NumberFormatException, which is a subclass of
        // IllegalArgumentException and so satisfies this check.
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt16("12a"));
    }

    @Test
    public void unsignedInt32Range() {
        assertEquals(0L, new UnsignedInt32(0).longValue());
        assertEquals(4294967295L, new UnsignedInt32("4294967295").longValue());
        assertEquals("4294967295", new UnsignedInt32(4294967295L).toString());
        assertEquals(new UnsignedInt32(9).hashCode(), UnsignedInt32.valueOf("9").hashCode());
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt32(-1));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt32(4294967296L));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt32("-5"));
        // An empty string fails to parse, again a NumberFormatException.
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt32(""));
    }

    @Test
    public void unsignedInt8Range() {
        assertEquals(255, new UnsignedInt8((short) 255).intValue());
        // byteValue keeps the low 8 bits: 200 - 256 gives -56.
        assertEquals(-56, new UnsignedInt8("200").byteValue());
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt8((short) -1));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt8("256"));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt8("70000"));
    }

    @Test
    public void unsignedInt64Range() {
        assertEquals(UnsignedInt64.MAX_VALUE, new UnsignedInt64("18446744073709551615").bigIntValue());
        // The largest value has all 64 bits set, which as a signed long is -1.
        assertEquals(-1L, new UnsignedInt64(UnsignedInt64.MAX_VALUE).longValue());
        // The test expects {0, -1} to read as 255, the leading zero byte keeping the value
        // positive, while the single byte -1 is rejected.
        assertEquals(new UnsignedInt64(new byte[] {0, -1}), new UnsignedInt64("255"));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt64("18446744073709551616"));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt64(BigInteger.valueOf(-1)));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt64(new byte[] {-1}));
        assertThrows(IllegalArgumentException.class, () -> new UnsignedInt64("x"));
    }

    @Test
    public void valuesInferUnsignedTypes() {
        assertEquals(CIMDataType.UINT16, new CIMValue(new UnsignedInt16(1)).getType().getType());
        assertEquals(CIMDataType.UINT32, new CIMValue(new UnsignedInt32(1)).getType().getType());
        assertEquals(CIMDataType.UINT8, new CIMValue(new UnsignedInt8((short) 1)).getType().getType());
        assertEquals(CIMDataType.UINT64, new CIMValue(new UnsignedInt64("1")).getType().getType());
        java.util.Vector v = new java.util.Vector();
        v.add(new UnsignedInt32(1));
        // A Vector whose elements are UnsignedInt32 is expected to infer the uint32 array type.
        assertEquals(CIMDataType.UINT32_ARRAY, new CIMValue(v).getType().getType());
    }
}
