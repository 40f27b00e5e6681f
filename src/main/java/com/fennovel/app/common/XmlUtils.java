/*
 * Pull-parses the whole document once, collecting each string element's name attribute and its
 * text; the File form only opens the stream and hands it on.
 */
package com.fennovel.app.common;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a language pack, <resources><string name="key">text</string>...</resources>, into a map of
 * key to text.
 */
public class XmlUtils {

    /**
     * The pairs read before a parse error are kept; the stream is closed.
     */
    public static Map<String, String> xmlToMap(InputStream in) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Other tags, such as the resources root, are stepped over; a later duplicate name
                // replaces the earlier text, and a string with no name attribute is stored under a
                // null key.
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // nextText leaves the parser on the end tag and throws if the element holds a
                    // child tag, which ends the loop.
                    map.put(name, parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            LogUtil.e("xmlToMap: " + e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return map;
    }

    /**
     * An unreadable file gives an empty map.
     */
    public static Map<String, String> xmlToMap(File file) {
        try {
            return xmlToMap(new FileInputStream(file));
        } catch (IOException e) {
            LogUtil.e("xmlToMap: " + e);
            return new HashMap<>();
        }
    }
}
