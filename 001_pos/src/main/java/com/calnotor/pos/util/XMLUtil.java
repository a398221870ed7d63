package com.calnotor.pos.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * XML 与 bean 互转 (XStream, driven by the beans' @XStreamAlias).
 */
public class XMLUtil {

    /**
     * Bean to XML. Annotations are detected while writing, so a field declared with a base type
     * (BasePayRequest.data) is written under the subclass alias with class="alias".
     */
    public static String objectToXmlStr(Object obj) {
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        xstream.autodetectAnnotations(true);
        return xstream.toXML(obj);
    }

    /**
     * XML to bean of clazz (root element "xml", also for replies without a root alias); unknown elements are skipped.
     */
    public static <T> T getObjectFromXML(String xml, Class<T> clazz) {
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        xstream.allowTypeHierarchy(clazz);
        xstream.processAnnotations(clazz);
        xstream.alias("xml", clazz);
        xstream.ignoreUnknownElements();
        return clazz.cast(xstream.fromXML(xml));
    }
}
