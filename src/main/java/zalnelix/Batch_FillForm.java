/*
 * Fills named form fields of a PDF with values given in the request and saves the result to a new
 * path. The request lines are the source path, the save path, the register flag, a flatten word
 * and a field count, followed by that many name and value lines. Flattening and, for flag 0, the
 * token's overlay on each page are applied before the stamper is closed.
 */
package zalnelix;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_FillForm {
	String inputData;

	String FilePathName;
	String saveFilePathName;
	int registerFlag;
	String csFlatten;
	int cntFields = 0;
	String formNameValues;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_FillForm(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		FilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		csFlatten = token.Token_Newline(inputData);
		// The count tells the loop below how many name/value line pairs follow; 0 fills nothing
		// but still saves a copy.
		cntFields = Integer.parseInt(token.Token_Newline(inputData));

		try {
			PdfReader reader = new PdfReader(FilePathName);
			reader.consolidateNamedDestinations();
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(
					saveFilePathName));
			AcroFields form = stamp.getAcroFields();
			// Each pass reads two more lines from the same cursor, so the pairs must come right
			// after the count, name first.
			for (int i = 0; i < cntFields; i++) {
				String name = token.Process_Int_to_Unicode(token
						.Token_Newline(inputData));
				String value = token.Process_Int_to_Unicode(token
						.Token_Newline(inputData));
				// A pair named "Field Names", the header label Batch_Export writes atop TXT and
				// CSV exports, is skipped rather than set as a field.
				if (name.compareToIgnoreCase("Field Names") != 0) {
					form.setField(name, value);
				}
			}
			// Only "Flatten", in any case, flattens the form, and it must be set before close.
			if (csFlatten.compareToIgnoreCase("Flatten") == 0) {
				stamp.setFormFlattening(true);
			}

			// Flag 0 draws the token's overlay on every page, 1 through the last.
			if (registerFlag == 0) {
				int cntTotalPages = reader.getNumberOfPages();
				for (int ip = 1; ip <= cntTotalPages; ip++) {
					PdfContentByte cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cb, ip, 0f, 0f);
				}
			}

			stamp.close();
			return "1";

		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}

}
