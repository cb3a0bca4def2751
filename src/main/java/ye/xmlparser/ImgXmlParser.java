/*
 * Collects image file names from an XML index with a SAX parser. The parser calls back
 * startElement, characters and endElement, which gather each element's text in one buffer and add
 * the trimmed text to the list when it is not blank.
 */
package ye.xmlparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an image index such as &lt;images&gt;&lt;image&gt;1.jpg&lt;/image&gt;...&lt;/images&gt;:
 * the text of each element is an image file name.
 */
public class ImgXmlParser extends DefaultHandler {
	private List<String> list = new ArrayList<String>();
	private StringBuilder text = new StringBuilder();

	public void parse(InputStream input) throws ParserConfigurationException,
			SAXException, IOException {
		// Calls back this object's handler methods; parsing again with the same object appends to
		// the same list.
		SAXParserFactory.newInstance().newSAXParser().parse(input, this);
	}

	/**
	 * @return the image file names in document order
	 */
	public List<String> getlist() {
		return list;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing at each start drops text that lies between elements, such as the line break
		// after <images> before the first <image>.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may split one text into several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = text.toString().trim();
		// In <images>\n<image>1.jpg</image>\n</images>, "1.jpg" is added, while the closing
		// </images> finds only "\n", which trims to empty and adds nothing.
		if (name.length() > 0) {
			list.add(name);
		}
		text.setLength(0);
	}
}
