/*
 * Unit tests for parsing and printing CIMObjectPath and CIMNameSpace. Path strings are split into
 * host, name space, class name and keys; slash and backslash host prefixes give equal paths, and
 * quoted key values may contain commas. Keys print sorted by name, and equality ignores the order
 * keys were added. Name spaces are built from a host and a name, from a URI, or by default, with
 * invalid hosts or a null name rejected.
 */
package javax.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class ObjectPathTest {

    @Test
    public void parsesAndPrintsTheDocumentedForms() {
        CIMObjectPath p = new CIMObjectPath("/root/cimv2:ggInterop_BindUser.user=89,group=20");
        assertEquals("/root/cimv2", p.getNameSpace());
        assertEquals("ggInterop_BindUser", p.getObjectName());
        assertEquals("89", p.getKey("user").getValue().getValue());
        assertEquals("20", p.getKey("group").getValue().getValue());
        // Unquoted values are read as strings and printed quoted, with keys sorted by name so
        // group comes before user.
        assertEquals("/root/cimv2:ggInterop_BindUser.group=\"20\",user=\"89\"", p.toString());

        assertEquals("admin", new CIMObjectPath("/root/cimv2:ggInterop_BindUser.user=\"admin\"")
            .getKey("user").getValue().getValue());
        CIMObjectPath cls = new CIMObjectPath("/root/cimv2:ggInterop_BindUser");
        assertEquals("ggInterop_BindUser", cls.getObjectName());
        assertTrue(cls.getKeys().isEmpty());
        assertEquals("/root/cimv2:ggInterop_BindUser", cls.toString());
        // A path with no name space still yields the class and its key.
        assertEquals("k", new CIMObjectPath("C.k=v").getKey("k").getName());
    }

    @Test
    public void splitsOffTheHost() {
        CIMObjectPath slash = new CIMObjectPath("//srv/root/CIMV2:C.k=1");
        assertEquals("srv", slash.getHost());
        // The path's name space is lowercased ("CIMV2" becomes "cimv2") while the host is kept.
        assertEquals("/root/cimv2", slash.getNameSpace());
        assertEquals("//srv/root/cimv2:C.k=\"1\"", slash.toString());
        CIMObjectPath back = new CIMObjectPath("\\\\srv\\root\\CIMV2:C.k=1");
        assertEquals("srv", back.getHost());
        // The backslash form must equal the slash form and hash the same.
        assertEquals(slash, back);
        assertTrue(Set.of(slash).contains(back));
        // Dots in the host must not be taken as the class/key separator.
        CIMObjectPath dotted = new CIMObjectPath("//srv.example.com/root/cimv2:C.k=1");
        assertEquals("srv.example.com", dotted.getHost());
        assertEquals("/root/cimv2", dotted.getNameSpace());
        assertEquals("C", dotted.getObjectName());
        assertEquals("1", dotted.getKey("k").getValue().getValue());
    }

    @Test
    public void keysInQuotesKeepCommasAndBadKeysAreRejected() {
        CIMObjectPath p = new CIMObjectPath("/root/cimv2:C.user=\"a,b\",group=20");
        assertEquals("a,b", p.getKey("user").getValue().getValue());
        assertEquals("20", p.getKey("group").getValue().getValue());
        // Only the first '=' separates key from value, so the value is "x=y".
        assertEquals("x=y", new CIMObjectPath("C.k=x=y").getKey("k").getValue().getValue());
        // Rejected: an unclosed quote, a key with no '=', and a second key with no '='.
        for (String bad : new String[] {"C.user=\"a", "C.user", "C.a=1,b"}) {
            assertThrows(IllegalArgumentException.class, () -> new CIMObjectPath(bad));
        }
    }

    @Test
    public void addKeyKeepsTheFirstValueAndEqualsIgnoresKeyOrder() {
        // Backslashes become slashes, the trailing separator is dropped and a leading slash added.
        CIMObjectPath a = new CIMObjectPath("C", "root\\cimv2\\");
        assertEquals("/root/cimv2", a.getNameSpace());
        a.addKey("b", new CIMValue("2"));
        a.addKey("a", new CIMValue(Integer.valueOf(1)));
        a.addKey("a", new CIMValue(Integer.valueOf(5)));
        a.addKey("c", null);
        // The repeated "a" keeps its first value 1, and a key with a null value is not added at
        // all.
        assertNull(a.getKey("c"));
        // Integer values print unquoted and strings quoted, keys sorted a then b whatever the
        // order they were added.
        assertEquals("/root/cimv2:C.a=1,b=\"2\"", a.toString());
        CIMObjectPath b = new CIMObjectPath("C", "/root/cimv2");
        b.addKey("a", new CIMValue(Integer.valueOf(1)));
        assertFalse(a.equals(b));
        b.addKey("b", new CIMValue("2"));
        // Equal only once both paths hold the same keys, though a and b added them in different
        // orders.
        assertEquals(a, b);
        assertFalse(a.equals(null));
    }

    @Test
    public void nameSpacesFromHostAndNameFromUriAndDefault() {
        CIMNameSpace ns = new CIMNameSpace("srv", "root/CIMV2");
        // Unlike CIMObjectPath, CIMNameSpace keeps the case of the name and only adds the leading
        // slash.
        assertEquals("/root/CIMV2", ns.getNameSpace());
        assertEquals("//srv/root/CIMV2", ns.toString());
        CIMNameSpace uri = new CIMNameSpace("https://srv:5989/root/cimv2");
        assertEquals("srv", uri.getHost());
        assertEquals("/root/cimv2", uri.getNameSpace());
        // The port comes back as a string and is null when the URI has none.
        assertEquals("5989", uri.getPort());
        assertEquals("https", uri.getScheme());
        assertNull(new CIMNameSpace("http://srv/root").getPort());
        assertEquals("//localhost/root/cimv2", new CIMNameSpace().toString());
        // A space in the host and a null name space are both rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CIMNameSpace("http://bad host/"));
        assertThrows(IllegalArgumentException.class, () -> new CIMNameSpace("srv", null));
    }
}
