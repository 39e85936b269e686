/*
 * Fills a PDF's form fields from an FDF file and saves the result to a new path, optionally
 * flattening the form. The request lines are the FDF path, the PDF path, the save path, a flatten
 * word and the register flag. When the flag is 0, each page gets the token's overlay. Action
 * returns "1" or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.FdfReader;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_FDF {
	String inputData;

	String FDFPathName;
	String FilePathName;
	String saveFilePathName;
	String csFlatten;
	int registerFlag;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_FDF(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		// The order here differs from the other batch classes: paths come first and the register
		// flag is the last line.
		FDFPathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		FilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		// The flatten word is used as read, without the Unicode decoding applied to the paths.
		csFlatten = token.Token_Newline(inputData);
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));

		try {
			PdfReader reader = new PdfReader(FilePathName);
			reader.consolidateNamedDestinations();
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(
					saveFilePathName));
			AcroFields form = stamp.getAcroFields();

			FdfReader fdf = new FdfReader(FDFPathName);
			// Fields are set on the stamper's AcroFields, so the FDF values land in the output
			// file, not in the source.
			form.setFields(fdf);

			// Only the word "Flatten", in any case, flattens the form; flattening must be set
			// before close writes the file.
			if (csFlatten.compareToIgnoreCase("Flatten") == 0) {
				stamp.setFormFlattening(true);
			}

			// Flag 0 draws the token's overlay on each page's over-content.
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
