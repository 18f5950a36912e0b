/*
 * Loads an XML configuration asset, decrypting it when needed, and copies its string and
 * string-array entries into AppConfig. load picks the asset name with defaultXmlName, parseXml
 * reads the whole file through readAssetFile, and then walks it with a pull parser. The text that
 * gets parsed, raw or decrypted, is kept in the static xmlContent field. Read and parse failures
 * are logged rather than thrown, so any values added before a failure stay in AppConfig.
 */
package com.lanratia.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ConfigLoader {

	// PUBLIC DATA MEMBERS
	// value from config xml file
	public static String xmlContent = "";

	private static final String TAG = "AppConfig";

	// PUBLIC METHODS

	/**
	 * 加载配置文件
	 *
	 * @param context
	 *            Context to use to load xml
	 */
	public static void load(Context context) {

		parseXml(context, defaultXmlName());
	}

	// PRIVATE METHODS
	private static void parseXml(Context context, String xmlName) {
		String xmlBuffer = readAssetFile(context, xmlName);
		// An empty buffer means the asset was missing, unreadable or empty; nothing is parsed and
		// xmlContent keeps its earlier value.
		if (!xmlBuffer.equals("")) {
			StringReader reader = null;
			InputStream stream = null;
			try {
				XmlPullParser parser = Xml.newPullParser();
				// Plain XML is recognised only by the word "resources" appearing anywhere in the
				// buffer; any other content is treated as encrypted text.
				if (xmlBuffer.contains("resources")) {
					reader = new StringReader(xmlBuffer);
					parser.setInput(reader);
					xmlContent = xmlBuffer;
				} else {
					// xmlContent holds the decrypted text, not the stored ciphertext.
					xmlContent = NetUtils.decrypt(xmlBuffer, DataNormalizer.buildKey());
					stream = new ByteArrayInputStream(xmlContent.getBytes());
					parser.setInput(stream, "UTF-8");
				}

				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_TAG: {
							if ("string".equalsIgnoreCase(parser.getName())) {
								// Only the first attribute is checked, so a string element whose
								// first attribute is not name is skipped; nextText leaves the
								// parser on that element's end tag.
								if ("name".equalsIgnoreCase(parser.getAttributeName(0))) {
									AppConfig.getInstance().addConfigValue(parser.getAttributeValue(0),
											parser.nextText());
								}
							}

							if ("string-array".equalsIgnoreCase(parser.getName())) {
								if ("name".equalsIgnoreCase(parser.getAttributeName(0))) {
									String key = parser.getAttributeValue(0);// string-array的name

									// An array with an empty name is skipped, and the outer loop
									// then walks its items as ordinary tags.
									if (!TextUtils.isEmpty(key)) {
										ArrayList<String> cfg = new ArrayList<String>();
										boolean done = false;
										parser.nextTag();
										while (!done) {
											switch (parser.getEventType()) {
												case XmlPullParser.START_TAG: {
													// Example: <string-array
													// name="a"><item>x</item><item>y</item></string-array>
													// collects ["x","y"]. Start tags that are not item
													// are stepped over.
													if ("item".equalsIgnoreCase(parser.getName())) {
														String text = parser.nextText();
														cfg.add(text);
													}
													parser.nextTag();
													break;
												}
												case XmlPullParser.END_TAG: {
													String name = parser.getName();
													// End tags of items fall into the else branch and
													// just advance; only the closing string-array stores
													// the list under key and ends the inner loop.
													if ("string-array".equalsIgnoreCase(name)) {
														done = true;
														AppConfig.getInstance().addConfigArrays(key, cfg);
													} else {
														parser.nextTag();
													}
													break;
												}
											}
										}
									}
								}
							}
						}
					}
					// After an array, the parser sits on its closing tag, so next() resumes with
					// whatever follows it.
					event = parser.next();
				}
			} catch (Exception e) {
				Log.e(TAG, "解析xml配置文件失败： " + e.toString());
			} finally {
				// Closes whichever input was opened; at most one of the two is set.
				try {
					if (reader != null) {
						reader.close();
					}

					if (stream != null) {
						stream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 获取默认的xml配置文件
	private static String defaultXmlName() {
		// The asset is named after NetUtils.getConfigPrefix() when this class's fully qualified
		// name contains that prefix, otherwise channelcfg.xml is used.
		return ConfigLoader.class.getName().contains(NetUtils.getConfigPrefix())
				? NetUtils.getConfigPrefix() + ".xml"
				: "channelcfg.xml";
	}

	private static String readAssetFile(Context context, String fileName) {
		String text = "";
		try {
			InputStream fis = context.getResources().getAssets().open(fileName);
			// The buffer is sized from available() and filled by a single read, then decoded as
			// UTF-8.
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			text = new String(buffer, "utf-8");
			fis.close();

		} catch (Exception e) {
			// A missing asset is logged at debug level only, and the empty result makes parseXml
			// do nothing.
			Log.d(TAG, "无法读取到xml配置文件： " + e.toString());
		}
		return text;
	}

}
