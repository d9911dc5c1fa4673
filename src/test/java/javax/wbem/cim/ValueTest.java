/*
 * Checks how CIMValue infers and validates its CIMDataType. Scalars map to single-size types and
 * Vectors to array types of their element type. An explicit type must agree with the value, and
 * CIMDataType's predefined codes, array lookup and error cases follow fixed numeric rules. Each
 * test builds values and asserts type codes, sizes, string forms and the IllegalArgumentException
 * cases, with no state shared between tests.
 */
package javax.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ValueTest {

    @Test
    public void scalarsGetTheirTypes() {
        // Paired by index with types below: the value at index i must infer the code at index i,
        // so both arrays must keep the same order and length.
        Object[] values = {Byte.valueOf((byte) 1), Short.valueOf((short) 1), Integer.valueOf(1),
            Long.valueOf(1), "s", Boolean.TRUE, Float.valueOf(1), Double.valueOf(1),
            new CIMDateTime("00000001000000.000000:000"), Character.valueOf('c')};
        int[] types = {CIMDataType.SINT8, CIMDataType.SINT16, CIMDataType.SINT32,
            CIMDataType.SINT64, CIMDataType.STRING, CIMDataType.BOOLEAN, CIMDataType.REAL32,
            CIMDataType.REAL64, CIMDataType.DATETIME, CIMDataType.CHAR16};
        for (int i = 0; i < values.length; i++) {
            CIMValue v = new CIMValue(values[i]);
            assertEquals(types[i], v.getType().getType());
            // getValue must give back a value equal to the one passed in, and every scalar reports
            // SIZE_SINGLE.
            assertEquals(values[i], v.getValue());
            assertEquals(CIMDataType.SIZE_SINGLE, v.size());
        }
        // A CIMObjectPath value becomes a reference type whose referenced class is the path's
        // class, here CIM_Service taken from the path string.
        CIMValue ref = new CIMValue(new CIMObjectPath("/root/cimv2:CIM_Service.Name=a"));
        assertTrue(ref.getType().isReferenceType());
        assertEquals("CIM_Service", ref.getType().getRefClassName());
        // An untyped null value counts as null but not empty, prints as the empty string, and a
        // property holding it is not a reference.
        CIMValue none = new CIMValue(null);
        assertTrue(none.isNull());
        assertFalse(none.isEmpty());
        assertEquals("", none.toString());
        assertFalse(new CIMProperty("p", none).isReference());
    }

    @Test
    public void vectorsBecomeArraysOfTheElementType() {
        Vector v = new Vector(Arrays.asList("a", "b"));
        CIMValue array = new CIMValue(v);
        assertEquals(CIMDataType.STRING_ARRAY, array.getType().getType());
        assertTrue(array.getType().isArrayType());
        assertEquals(v, array.getValue());
        // The test expects an equal but distinct Vector back, so later changes to v must not show
        // in the value.
        assertNotSame(v, array.getValue());
        // Each element is printed followed by a newline, so two elements give "a\nb\n".
        assertEquals("a\nb\n", array.toString());
        assertFalse(array.isEmpty());
        // A null value given an array type afterwards still returns null from getValue, yet unlike
        // the untyped null above it counts as empty.
        CIMValue declared = new CIMValue(null);
        declared.setType(CIMDataType.getPredefinedType(CIMDataType.STRING_ARRAY));
        assertEquals(null, declared.getValue());
        assertTrue(declared.isEmpty());
        // An empty Vector, a Vector with a null element and one whose element has no CIM type are
        // each rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(new Vector()));
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(new Vector(Arrays.asList("a", null))));
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(new Vector(Arrays.asList(new Object()))));
    }

    @Test
    public void explicitTypesMustMatch() {
        // An explicit type must equal the type inferred from the value: Integer infers SINT32, so
        // SINT64 is rejected, and a scalar given an array type is rejected too.
        CIMValue v = new CIMValue(Integer.valueOf(3), CIMDataType.getPredefinedType(CIMDataType.SINT32));
        assertEquals(CIMDataType.SINT32, v.getType().getType());
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(Integer.valueOf(3),
            CIMDataType.getPredefinedType(CIMDataType.SINT64)));
        assertThrows(IllegalArgumentException.class, () -> new CIMValue("x", CIMDataType.getPredefinedType(CIMDataType.STRING_ARRAY)));
        CIMObjectPath path = new CIMObjectPath("/root/cimv2:A.k=1");
        // For a reference the declared class name must match the path's class: A is accepted for a
        // path to A, B is rejected.
        assertEquals("A", new CIMValue(path, new CIMDataType("A")).getType().getRefClassName());
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(path, new CIMDataType("B")));

        Vector ints = new Vector(Arrays.asList(Integer.valueOf(1), Integer.valueOf(2)));
        CIMValue array = new CIMValue(ints, CIMDataType.getPredefinedType(CIMDataType.SINT32_ARRAY));
        // A Vector with its matching array type reports SIZE_UNLIMITED, and neither the scalar
        // SINT32 nor another element type is accepted for it.
        assertEquals(CIMDataType.SIZE_UNLIMITED, array.size());
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(ints, CIMDataType.getPredefinedType(CIMDataType.SINT32)));
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(ints, CIMDataType.getPredefinedType(CIMDataType.STRING_ARRAY)));
        // setValue applies the same check as the constructor, so an object of no CIM type is
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> new CIMValue(null).setValue(new Object()));
    }

    @Test
    public void dataTypeRules() {
        // Walks every code from UINT8 to OBJECT, so the test relies on those codes being
        // contiguous and on the array codes lying between UINT8_ARRAY and CHAR16_ARRAY.
        for (int t = CIMDataType.UINT8; t <= CIMDataType.OBJECT; t++) {
            boolean array = t >= CIMDataType.UINT8_ARRAY && t <= CIMDataType.CHAR16_ARRAY;
            CIMDataType type = CIMDataType.getPredefinedType(t);
            // The predefined REFERENCE type is expected to report STRING as its type code; every
            // other code reports itself.
            assertEquals(t == CIMDataType.REFERENCE ? CIMDataType.STRING : t, type.getType());
            assertEquals(array, type.isArrayType());
            assertEquals(array ? CIMDataType.SIZE_UNLIMITED : CIMDataType.SIZE_SINGLE, type.getSize());
            if (t <= CIMDataType.CHAR16) {
                // Each scalar code up to CHAR16 has its array code at the scalar code plus
                // UINT8_ARRAY.
                assertEquals(t + CIMDataType.UINT8_ARRAY, CIMDataType.findArrayType(t));
            }
        }
        // REFERENCE has no array form, and findType gives NULL for null and INVALID for an object
        // of no CIM type.
        assertEquals(CIMDataType.INVALID, CIMDataType.findArrayType(CIMDataType.REFERENCE));
        assertEquals(CIMDataType.NULL, CIMDataType.findType((Object) null));
        assertEquals(CIMDataType.INVALID, CIMDataType.findType(new Object()));
        // NULL has no predefined type, INVALID cannot be constructed, and REFERENCE cannot be
        // given a size.
        assertThrows(IllegalArgumentException.class, () -> CIMDataType.getPredefinedType(CIMDataType.NULL));
        assertThrows(IllegalArgumentException.class, () -> new CIMDataType(CIMDataType.INVALID));
        assertThrows(IllegalArgumentException.class, () -> new CIMDataType(CIMDataType.REFERENCE, 1));
        // Reference types compare equal when their referenced class names match.
        assertEquals(new CIMDataType("A"), new CIMDataType("A"));
        assertFalse(new CIMDataType("A").equals(new CIMDataType("B")));
    }
}
