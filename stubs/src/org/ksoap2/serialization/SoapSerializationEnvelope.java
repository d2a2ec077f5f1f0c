/*
 * Stand-in for kSOAP2's SoapSerializationEnvelope (not served by any registry): writes the
 * SOAP 1.1 envelope of bodyOut and reads the result out of a reply's body.
 */
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public boolean dotNet;
    private String response;

    /** Only SOAP 1.1 is written, whatever version is asked for. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the first element inside the reply's response element. */
    public Object getResponse() {
        return response;
    }

    public String write() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        // .NET services expect the method's parameters in the method's own namespace
        sb.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
        for (String[] p : body.properties) {
            sb.append('<').append(p[0]);
            if (!dotNet) {
                sb.append(" xmlns=\"\"");
            }
            sb.append('>').append(p[1] == null ? "" : escape(p[1])).append("</").append(p[0]).append('>');
        }
        return sb.append("</").append(body.name).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
        Element reply = firstElement(body);
        if (reply == null) {
            throw new Exception("SOAP reply has an empty body");
        }
        if ("Fault".equals(reply.getLocalName()) && ENV.equals(reply.getNamespaceURI())) {
            throw new Exception("SOAP fault: " + reply.getTextContent().trim());
        }
        Element result = firstElement(reply);
        response = result == null ? null : result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
