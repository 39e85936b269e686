/*
 * Opens a PDF, using a password when one is given, and re-saves it to a new path through a
 * PdfStamper. The request lines are the register flag, the input path, the output path and the
 * password, in that order.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_Decrypt {
	String inputData;

	int registerFlag;
	String inputPdfName;
	String outputPdfName;
	String pdfPassword;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Decrypt(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		inputPdfName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		outputPdfName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		// The password line is decoded like the paths; an empty line means no password.
		pdfPassword = token.Process_Int_to_Unicode(token.Token_Newline(inputData));

		try {
			PdfReader reader = null;
			// An empty password uses the plain constructor; otherwise the password's bytes in the
			// platform default charset are passed to the reader.
			if (pdfPassword.length() < 1) {
				reader = new PdfReader(inputPdfName);
			} else {
				reader = new PdfReader(inputPdfName,
						pdfPassword.getBytes());
			}

			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(
					outputPdfName));

			// Register?
			if (registerFlag == 0) {
				int cntTotalPages = reader.getNumberOfPages();
				for (int ip = 1; ip <= cntTotalPages; ip++) {
					PdfContentByte cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cb, ip, 0.0f, 0.0f);
				}
			}

			// Closing the stamper is what writes the output file; returning before it would leave
			// the output unfinished.
			stamp.close();
			return "1";

		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}
}
