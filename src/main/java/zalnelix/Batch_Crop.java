/*
 * Reads a newline-separated request from inputData: the register flag, the input and output PDF
 * paths, then the left, right, bottom and top margins. It moves every page's crop box inward by
 * those margins and saves the document through a PdfStamper. When the flag is 0, the token's
 * overlay is also drawn on each page's over-content. Action returns "1" on success, or "Error
 * Message:" followed by the exception text.
 */
package zalnelix;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfRectangle;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_Crop {
	String inputData;

	int registerFlag;
	String inputPdfName;
	String outputPdfName;

	float leftMargin;
	float rightMargin;
	float bottomMargin;
	float topMargin;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Crop(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		// A fresh local token shadows the field, so every Action call reads inputData from its
		// first line.
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		// Parsing runs before the try, so a malformed number escapes Action as an exception
		// instead of an error string.
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		inputPdfName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		outputPdfName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));

		leftMargin = Float.parseFloat(token.Token_Newline(inputData));
		rightMargin = Float.parseFloat(token.Token_Newline(inputData));
		bottomMargin = Float.parseFloat(token.Token_Newline(inputData));
		topMargin = Float.parseFloat(token.Token_Newline(inputData));

		try {

			PdfReader reader = new PdfReader(inputPdfName);
			reader.consolidateNamedDestinations();

			int cntPage = reader.getNumberOfPages();

			for (int i = 1; i <= cntPage; i++) {

				Rectangle cropbox = reader.getCropBox(i);

				// Each edge moves toward the centre: a 0,0,612,792 box with every margin 36
				// becomes 36,36,576,756.
				Rectangle newCropbox = new Rectangle(0f, 0f, 0f, 0f);
				newCropbox.setLeft(cropbox.getLeft() + leftMargin);
				newCropbox.setRight(cropbox.getRight() - rightMargin);
				newCropbox.setBottom(cropbox.getBottom() + bottomMargin);
				newCropbox.setTop(cropbox.getTop() - topMargin);
				reader.getPageN(i).put(PdfName.CROPBOX, new PdfRectangle(newCropbox));
			}

			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(
					outputPdfName));

			// Register?
			if (registerFlag == 0) {
				for (int ip = 1; ip <= cntPage; ip++) {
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
