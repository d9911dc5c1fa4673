/*
 * Unit tests for the bookkeeping of CIMClass and CIMInstance, built directly in memory. They cover
 * which members count as local, how a property or method with an overriding name is stored but
 * hidden, and what a second property of an existing name does. They also cover lookups by a
 * "Name.Class" form, key extraction as copies, and filtering an instance down to listed
 * properties. The helper property() builds each test property with an optional value and a key
 * flag.
 */
package javax.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ClassInstanceTest {

    /**
     * A null value gives a property with no CIMValue instead of wrapping null, which is how the
     * key-only class properties below are made.
     */
    private static CIMProperty property(String name, Object value, boolean key) {
        CIMProperty p = new CIMProperty(name, value == null ? null : new CIMValue(value));
        p.setKey(key);
        return p;
    }

    @Test
    public void classKeepsLocalAndAllPropertiesAndMethods() {
        CIMClass c = new CIMClass("CIM_Service");
        c.addProperty(new CIMProperty("Name"));
        CIMProperty inherited = new CIMProperty("Caption");
        inherited.setOverridingProperty("Title");
        c.addProperty(inherited);
        c.addMethod(new CIMMethod("StartService"));
        CIMMethod overridden = new CIMMethod("StopService");
        overridden.setOverridingMethod("Halt");
        c.addMethod(overridden);

        // Of the two properties added, Caption has an overriding name (Title), so only Name counts
        // locally: numberProperties is 1 while getAllProperties is 2.
        assertEquals(1, c.numberProperties());
        assertEquals("Name", ((CIMProperty) c.getProperties().get(0)).getName());
        assertEquals(2, c.getAllProperties().size());
        assertEquals("Name", c.getProperty("Name").getName());
        // The overridden property is stored but a lookup by its own name returns null; the same
        // holds for StopService below.
        assertNull(c.getProperty("Caption"));
        assertEquals(1, c.getMethods().size());
        assertEquals(2, c.getAllMethods().size());
        assertEquals("StartService", c.getMethod("StartService").getName());
        assertNull(c.getMethod("StopService"));
        // A null method name yields null rather than an exception.
        assertNull(c.getMethod(null));
    }

    @Test
    public void addPropertyKeepsTheFirstOfANameBesideAMethodOfThatName() {
        CIMClass c = new CIMClass("C");
        c.addMethod(new CIMMethod("Reset"));
        c.addProperty(new CIMProperty("Reset"));
        CIMProperty first = property("Name", "first", false);
        c.addProperty(first);
        c.addProperty(property("Name", "second", false));
        // The property named like the method Reset is accepted, but the second "Name" is dropped:
        // two properties remain and the first object is the one kept.
        assertEquals(2, c.numberProperties());
        assertSame(first, c.getProperty("Name"));
        assertEquals(2, c.getAllProperties().size());
        for (Object p : c.getAllProperties()) {
            if (((CIMProperty) p).getName().equals("Name")) {
                assertSame(first, p);
            }
        }
    }

    @Test
    public void keysAndNameOriginLookups() {
        CIMClass c = new CIMClass("C");
        c.addProperty(property("Name", null, true));
        c.addProperty(property("Started", null, false));
        c.addMethod(new CIMMethod("Go"));
        assertEquals(1, c.getKeys().size());
        assertEquals("Name", ((CIMProperty) c.getKeys().get(0)).getName());
        // The part after the dot need not match the class ("CIM_Service" on class C); the lookup
        // is expected to resolve on the part before it, while an unknown base name still gives
        // null.
        assertEquals("Name", c.getProperty("Name.CIM_Service").getName());
        assertEquals("Go", c.getMethod("Go.C").getName());
        assertNull(c.getProperty("Missing.C"));

        CIMInstance i = new CIMInstance();
        i.setProperty(property("Name", "a", true));
        assertEquals("Name", i.getProperty("Name.CIM_Service").getName());
        CIMProperty renamed = property("Old", "b", false);
        renamed.setOverridingProperty("Name");
        i.setProperty(renamed);
        // The lookup of "Old.C" is expected to yield "a", the value of the existing Name property
        // named as Old's overriding name, not "b" from the renamed property.
        assertEquals("a", i.getProperty("Old.C").getValue().getValue());
        assertNull(i.getProperty("Missing.C"));
    }

    @Test
    public void instanceSetPropertyKeepsTheFirstValueAndUpdateNeedsAKnownName() throws Exception {
        CIMInstance i = new CIMInstance();
        i.setProperty("Name", new CIMValue("first"));
        i.setProperty("Name", new CIMValue("second"));
        // setProperty with a name already present keeps the first value, while updatePropertyValue
        // replaces it and throws CIMException for a name the instance lacks.
        assertEquals("first", i.getProperty("Name").getValue().getValue());
        i.updatePropertyValue(property("Name", "third", false));
        assertEquals("third", i.getProperty("Name").getValue().getValue());
        assertThrows(CIMException.class, () -> i.updatePropertyValue(property("Missing", "x", false)));
        assertThrows(IllegalArgumentException.class, () -> i.setProperty("Name", null));
    }

    @Test
    public void keyValuePairsAreCopiesOfTheNotOverriddenKeys() {
        CIMInstance i = new CIMInstance();
        CIMProperty name = property("Name", "a", true);
        name.setOriginClass("CIM_Service");
        i.setProperty(name);
        CIMProperty overridden = property("SystemName", "h", true);
        overridden.setOverridingProperty("Host");
        i.setProperty(overridden);
        i.setProperty(property("Started", Boolean.TRUE, false));
        // Only Name qualifies: SystemName is a key but overridden, and Started is not a key; the
        // returned entry is a new object keeping name, origin class and key flag.
        Vector keys = i.getKeyValuePairs();
        assertEquals(1, keys.size());
        CIMProperty key = (CIMProperty) keys.get(0);
        assertEquals("Name", key.getName());
        assertEquals("CIM_Service", key.getOriginClass());
        assertTrue(key.isKey());
        assertFalse(key == name);
    }

    @Test
    public void filterPropertiesCopiesTheListedProperties() {
        CIMInstance i = new CIMInstance();
        i.setObjectPath(new CIMObjectPath("/root/cimv2:CIM_Service.Name=a"));
        i.setName("svc");
        i.setAlias("alias");
        CIMProperty name = property("Name", "a", true);
        name.addQualifier(new CIMQualifier("Key"));
        name.setOriginClass("CIM_Service");
        i.setProperty(name);
        i.setProperty(property("Started", Boolean.TRUE, false));

        // The unknown name "Missing" is ignored; with both flags false the copy keeps value and
        // key flag but loses qualifiers and gets an empty origin class, while the object path is
        // shared and the class name comes from it.
        CIMInstance bare = i.filterProperties(new String[] {"Name", "Missing"}, false, false);
        assertSame(i.getObjectPath(), bare.getObjectPath());
        assertEquals("CIM_Service", bare.getClassName());
        assertEquals("svc", bare.getName());
        assertEquals("alias", bare.getAlias());
        assertEquals(1, bare.getProperties().size());
        CIMProperty copy = bare.getProperty("Name");
        assertFalse(copy == name);
        assertEquals("a", copy.getValue().getValue());
        assertTrue(copy.isKey());
        assertTrue(copy.getQualifiers().isEmpty());
        assertEquals("", copy.getOriginClass());

        // A null name list keeps every property, and both flags true keep qualifiers and origin
        // class; setting the copy's value leaves the original at "a", so the copies are
        // independent.
        CIMInstance full = i.filterProperties(null, true, true);
        assertEquals(2, full.getProperties().size());
        assertEquals("Key", full.getProperty("Name").getQualifier("Key").getName());
        assertEquals("CIM_Service", full.getProperty("Name").getOriginClass());
        full.getProperty("Name").setValue(new CIMValue("changed"));
        assertEquals("a", i.getProperty("Name").getValue().getValue());
    }
}
