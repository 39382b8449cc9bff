/*
 * Turns an XML stream into a list of City, one per start tag named area, in document order. The
 * pull loop walks every event until END_DOCUMENT, so area elements at any depth are read and other
 * tags are skipped. Parse errors propagate, and the stream is left open for the caller to close.
 */
package com.example.update;

import android.util.Xml;

import com.example.entity.City;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** Reads the areas of areadata.xml: each element "area" with the attributes ID, Name, Pid and ParentPath. */
public class ParseXmlService {

	public List<City> getPersons(InputStream inputStream) throws Exception {
		List<City> cities = new ArrayList<City>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
				City city = new City();
				city.setID(parser.getAttributeValue(null, "ID"));
				city.setName(parser.getAttributeValue(null, "Name"));
				city.setPid(parser.getAttributeValue(null, "Pid"));
				city.setParentPath(parser.getAttributeValue(null, "ParentPath"));
				cities.add(city);
			}
		}
		return cities;
	}
}
