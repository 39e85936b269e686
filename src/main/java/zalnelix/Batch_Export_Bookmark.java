/*
 * Reads a PDF's outline with SimpleBookmark and writes it as XML to a second path. The request
 * lines are the register flag, the PDF path and the XML path. Action returns "1" both when
 * bookmarks were written and when the document has none.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.FileOutputStream;
import java.util.List;

public class Batch_Export_Bookmark {
	String inputData;

	int registerFlag;
	String pdfFilePathName;
	String xmlFilePathName;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Export_Bookmark(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		pdfFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		xmlFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));

		try {
			PdfReader reader = new PdfReader(pdfFilePathName);
			// Named destinations are resolved to explicit ones first, so the exported bookmarks
			// carry page targets.
			reader.consolidateNamedDestinations();
			List bookmarks = SimpleBookmark.getBookmark(reader);

			// A null list means the PDF has no outline; success is reported and no XML file is
			// created.
			if (bookmarks == null) {
				return "1";
			} else {
				// The XML declares ISO8859-1, and the final true makes the exporter escape
				// characters outside ASCII.
				FileOutputStream xmlOut = new FileOutputStream(xmlFilePathName);
				SimpleBookmark.exportToXML(bookmarks, xmlOut, "ISO8859-1", true);
				xmlOut.close();
			}
		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

		return "1";
		
	}

}
