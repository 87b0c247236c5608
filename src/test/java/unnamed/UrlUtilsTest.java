/*
 * Checks the search bar's address rules. looksLikeUrl accepts dotted host names, IPv4 addresses
 * with a port, and localhost, and rejects spaces, non-ASCII or hyphen-led hosts, a one-letter last
 * label, other schemes, and blank or null input. toUrl adds a scheme to an address, keeps any
 * given http or https scheme, turns other text into an encoded search URL, and gives an empty
 * string for blank input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrizo.gpt.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The address rules of the search bar: what counts as an address, and the address loaded. */
@RunWith(AppTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void addressesAreRecognised() {
        for (String address : new String[]{"example.com", " Sub.Example.co.uk/path?x=1#top ", "m.baidu.com:8443",
                "127.0.0.1:18080/page", "localhost", "a-b.example.org/"}) {
            assertTrue(address, UrlUtils.looksLikeUrl(address));
        }
        for (String text : new String[]{"example", "example.c", "a b.com", "天气.com", "-a.com", "c++ 教程",
                "ftp://example.com", "", "   ", null}) {
            assertFalse(String.valueOf(text), UrlUtils.looksLikeUrl(text));
        }
    }

    @Test
    public void inputBecomesTheAddressToLoad() {
        // Input is trimmed and a plain host name gets https.
        assertEquals("https://example.com/a?b=1", UrlUtils.toUrl(" example.com/a?b=1 "));
        // An IP address gets http, like localhost below.
        assertEquals("http://127.0.0.1:18080/page", UrlUtils.toUrl("127.0.0.1:18080/page"));
        assertEquals("http://localhost", UrlUtils.toUrl("localhost"));
        // The scheme is matched without regard to case, and the input is kept as typed.
        assertEquals("HTTPS://Example.com/X", UrlUtils.toUrl("HTTPS://Example.com/X"));
        assertEquals("http://example.com", UrlUtils.toUrl("http://example.com"));
        // Search text is form-encoded: + becomes %2B and a space becomes +.
        assertEquals("https://m.baidu.com/s?word=c%2B%2B+%E6%95%99%E7%A8%8B", UrlUtils.toUrl(" c++ 教程 "));
        assertEquals("https://m.baidu.com/s?word=a%26b%3Dc", UrlUtils.toUrl("a&b=c"));
        assertEquals("", UrlUtils.toUrl("  "));
        assertEquals("", UrlUtils.toUrl(null));
    }
}
