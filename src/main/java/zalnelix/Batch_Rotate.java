/*
 * Adds a fixed number of degrees to the rotation of every page of one PDF and writes the result to
 * a second path, with a watermark on each page when registerFlag is 0. Returns "1" or "Error
 * Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_Rotate
{
	String inputData;

	String inputPdfName;
	String outputPdfName;
	int registerFlag;
	int addDegree;

	String outputData;

	Tool_Token token = new Tool_Token();

	public Batch_Rotate(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		inputPdfName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		outputPdfName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		addDegree = Integer.parseInt(token.Token_Newline(inputData));

		try
		{
			PdfReader reader = new PdfReader(inputPdfName);
			reader.consolidateNamedDestinations();
			int cntPage = reader.getNumberOfPages();

			for (int i = 1; i <= cntPage; ++i)
			{
				int rot_deg = reader.getPageRotation(i);
				// The added degrees build on each page's current rotation: a page at 90 with
				// addDegree 90 is set to 180.
				reader.getPageN(i).put(PdfName.ROTATE, new PdfNumber(rot_deg+addDegree));
			}

			// The output is always written through this stamper, with or without the watermark.
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(outputPdfName));

			if(registerFlag==0)
			{
				for(int ip=1; ip<=cntPage; ip++)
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
			return new StringBuffer( "Error Message:" ).append( e.getMessage() ).toString();
		}
	}
}
