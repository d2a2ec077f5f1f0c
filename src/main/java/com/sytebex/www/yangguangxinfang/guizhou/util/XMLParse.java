/*
 * Turns the root element's direct child elements into a map from tag name to text. Text, comment
 * and other non-element nodes are skipped, a nested element contributes all of its descendant
 * text, and a repeated tag keeps only its last value.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析服务器上的版本信息 version.xml
 */
public class XMLParse {

	// 根节点下每个子节点的名称与内容（version、name、url）
	public static HashMap<String, String> parseXml(InputStream inStream) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inStream).getDocumentElement();
		NodeList childNodes = root.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				hashMap.put(node.getNodeName(), node.getTextContent());
			}
		}
		return hashMap;
	}
}
