/*
 * Code 100: writes a new PDF of blank pages. Fields: register flag, save path, page width, page
 * height, page count. Returns "1" or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Action parses its fields first, then builds the blank pages in memory with PdfWriter. It reopens
 * those bytes with PdfStamper so the watermark can be drawn over each page, and the stamper writes
 * the file at the save path.
 */
public class GreatPDF
{
	String inputData;

	int registerFlag;
	String saveFilePathName;
	float pageWidth;
	float pageHeight;
	int cntPages;

	public GreatPDF(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		// These parses sit outside the try, so a malformed field throws NumberFormatException to
		// the caller instead of becoming an error reply.
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		pageWidth = Float.parseFloat(token.Token_Newline(inputData));
		pageHeight = Float.parseFloat(token.Token_Newline(inputData));
		cntPages = Integer.parseInt(token.Token_Newline(inputData));

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Document document = new Document(new Rectangle(pageWidth, pageHeight));
			PdfWriter writer = PdfWriter.getInstance(document, baos);
			document.open();
			for (int ip = 1; ip <= cntPages; ip++)
			{
				// Marking the page non-empty makes newPage emit it even though nothing is drawn;
				// iText would otherwise skip it. With a page count of 0, close finds no pages and
				// throws, which becomes an error reply.
				writer.setPageEmpty(false);
				document.newPage();
			}
			document.close();

			PdfReader reader = new PdfReader(baos.toByteArray());
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(saveFilePathName));
			if (registerFlag == 0)
			{
				for (int ip = 1; ip <= cntPages; ip++)
				{
					PdfContentByte cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cb, ip, 0f, 0f);
				}
			}
			stamp.close();
			return "1";
		}
		catch(Exception e)
		{
			return "Error Message:" + e.getMessage();
		}
	}
}
