package com.peltetia.proweb.utility;

/**
 * Escapes text for use as XML element content or attribute values in the requests sent to the
 * server.
 */
public class Encode
{
    /**
     * Replaces the five characters that XML reserves by their entities, so "a<b & c" gives
     * "a&lt;b &amp; c".
     */
    public static String encodeEntities(String text)
    {
        StringBuffer result = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&':  result.append("&amp;");  break;
                case '<':  result.append("&lt;");   break;
                case '>':  result.append("&gt;");   break;
                case '"':  result.append("&quot;"); break;
                case '\'': result.append("&apos;"); break;
                default:   result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Renders a value as an element named tag with its content escaped, or as an empty element
     * when the value is null, as the request beans write their children.
     */
    public static String encodeElement(String tag, String value)
    {
        if (value == null)
            return "<" + tag + "/>";
        return "<" + tag + ">" + encodeEntities(value) + "</" + tag + ">";
    }
}
