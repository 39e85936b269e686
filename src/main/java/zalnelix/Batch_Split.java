/*
 * Copies a chosen set of pages from one PDF into a new file. The page selection goes to
 * PdfCopyFields as a range string. As in the other batch actions, registerFlag 1 writes straight
 * to saveFilePathName, while 0 builds the copy in memory and then stamps a watermark on every
 * page. Returns "1" or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class Batch_Split
{
	String inputData;
	
	String FilePathName;
	String pdfPagesSelection;
	String saveFilePathName;
	
	int registerFlag;
	int method;
	
	String outputData;

	Tool_Token token = new Tool_Token();
	
	public Batch_Split(String inputData_tmp)
	{
		method = 0;
		inputData = inputData_tmp;
	}

	public String Action()
	{
		outputData = "";
		
		// This class uses the shared token field rather than a local one, so posNewline is reset
		// here to start reading inputData at its first field on every call.
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		// The selection string is kept as read, without conversion, because addDocument parses it
		// as a page-range list such as 1-3,5.
		pdfPagesSelection = token.Token_Newline(inputData);
		FilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));

		try 
		{
			ByteArrayOutputStream baos = null;
			PdfReader reader = null;
			
			PdfContentByte cb = null;
			PdfStamper stamp = null;
			PdfCopyFields copy = null;
			
			reader = new PdfReader(FilePathName);
			reader.consolidateNamedDestinations();
			baos = new ByteArrayOutputStream();

			if(registerFlag==1)
			{
				copy = new PdfCopyFields(new FileOutputStream(saveFilePathName)); 
			}
			else
			{
				copy = new PdfCopyFields(baos);
			}
			copy.addDocument(reader, pdfPagesSelection);
			copy.close();

			// add water_mark
			if(registerFlag==0)
			{
				reader = new PdfReader(baos.toByteArray());
				int cntTotalPages = reader.getNumberOfPages();		
				stamp = new PdfStamper(reader, new FileOutputStream(saveFilePathName));
				for(int ip=1; ip<=cntTotalPages; ip++)
				{
					cb = stamp.getOverContent(ip);				
					token.Add_PDFill_Watermark(reader, cb, ip, 0f, 0f);
				}
				stamp.close();
			}

			reader.close();
			reader = null;
			return "1";
		}
		catch (Exception e) 
		{		
			return new StringBuffer( "Error Message:" ).append( e.getMessage() ).toString();			
		}
	}
}
