package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns what the user typed into the address to load: an address as typed (a scheme added when
 * missing), anything else a search.
 */
public final class UrlUtils {
    /** The same search page that HotSearchManager links hot items to. */
    private static final String SEARCH_URL = "https://m.baidu.com/s?word=";

    private static final Pattern ADDRESS = Pattern.compile(
            "^(localhost|(\\d{1,3}\\.){3}\\d{1,3}|([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,})(:\\d{1,5})?([/?#].*)?$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LOCAL_HOST = Pattern.compile(
            "^(localhost|(\\d{1,3}\\.){3}\\d{1,3})([:/?#].*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * A host name with a top-level domain, an IPv4 address or localhost, with an optional port and
     * path; no spaces.
     */
    public static boolean looksLikeUrl(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return !trimmed.isEmpty() && ADDRESS.matcher(trimmed).matches();
    }

    /**
     * http(s) addresses are kept; other addresses get https:// (http:// for local ones); anything
     * else becomes the search address for the text.
     */
    public static String toUrl(String input) {
        String text = input == null ? "" : input.trim();
        if (text.isEmpty()) {
            return "";
        }
        String lower = text.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return text;
        }
        if (looksLikeUrl(text)) {
            return (LOCAL_HOST.matcher(text).matches() ? "http://" : "https://") + text;
        }
        try {
            return SEARCH_URL + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return SEARCH_URL + text;
        }
    }
}
