/*
 * Writes a PDF's metadata to a text file. When the output path ends in XML, the XMP metadata
 * stream is written; for any other ending, each document-info entry is written as a
 * "key<TAB>value" line. The request lines are the register flag, the PDF path and the output path.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfReader;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

public class Batch_Export_Information {
	String inputData;

	int registerFlag;
	String pdfFilePathName;
	String outFilePathName;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Export_Information(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		pdfFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		outFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));

		// The last three characters of the output path choose the kind of metadata; a path shorter
		// than three throws before the try.
		String csType = outFilePathName.substring(outFilePathName
				.length() - 3);

		try {
			PdfReader reader = new PdfReader(pdfFilePathName);
			String csOut = "";

			if (csType.compareToIgnoreCase("XML") == 0) {
				// The XMP bytes are decoded with the platform default charset; when there are
				// none, the notice text is written instead and the result is still "1".
				if (reader.getMetadata() == null) {
					csOut = "No XML Metadata is found";
				} else {
					csOut = new String(reader.getMetadata());
				}
			} else {
				// Each info entry becomes key, tab, value and CRLF; with no info dictionary, only
				// the notice line is written.
				Map info = reader.getInfo();
				if (info != null) {
					for (Iterator i = info.keySet().iterator(); i.hasNext();) {
						String key = (String) i.next();
						String value = (String) info.get(key);
						csOut = new StringBuffer(csOut).append(key).append("\t")
								.append(value).append("\r\n").toString();
					}
				} else {
					csOut = "No Metadata is found";
				}
			}

			// FileWriter replaces any existing file and encodes with the platform default charset.
			BufferedWriter out = new BufferedWriter(new FileWriter(
					outFilePathName));
			out.write(csOut);
			out.close();
			return "1";

		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}

}
