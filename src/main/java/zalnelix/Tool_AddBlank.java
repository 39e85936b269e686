/*
 * Code 1011: inserts blank pages into a PDF. Fields: register flag, source path, save path, the
 * page number the blank pages go before (page count + 1 appends), how many. Each blank page has
 * the size of the page beside it. Returns "1" or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Tool_AddBlank
{
	String inputData;

	int registerFlag;
	String inputPdfName;
	String outputPdfName;
	int insertPage;
	int cntBlank;

	public Tool_AddBlank(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		inputPdfName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		outputPdfName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		insertPage = Integer.parseInt(token.Token_Newline(inputData));
		cntBlank = Integer.parseInt(token.Token_Newline(inputData));

		try
		{
			PdfReader reader = new PdfReader(inputPdfName);
			int cntPage = reader.getNumberOfPages();
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(outputPdfName));
			// Appending takes the size of the last page, inserting that of the page it goes before.
			int sizePage = Math.min(Math.max(insertPage, 1), cntPage);
			for (int i = 0; i < cntBlank; i++)
				stamp.insertPage(insertPage, reader.getPageSizeWithRotation(sizePage));

			if (registerFlag == 0)
			{
				for (int ip = 1; ip <= reader.getNumberOfPages(); ip++)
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
