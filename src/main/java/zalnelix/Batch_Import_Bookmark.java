/*
 * Copies a PDF to a new file and sets its outline to bookmarks imported from an XML file. Action
 * reads a flag and three paths in a fixed order from the input string, imports the bookmark list
 * and writes it through a stamper. If the import gives null, no output file is written and "1" is
 * still returned; errors come back as "Error Message:" text.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class Batch_Import_Bookmark {
	String inputData;
	int registerFlag;

	String xmlName;
	String inputPDFName;
	String outputPDFName;
	String outputData;
	Tool_Token token =new Tool_Token();

	public Batch_Import_Bookmark(String inputData) {
		this.inputData = inputData;
	}
	public String Action() {
		outputData = "";
		Tool_Token token=new Tool_Token();
		token.posNewline=0;
		// Getting Parameters
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		xmlName  = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		inputPDFName  = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		outputPDFName  = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		
		try {
			FileInputStream xmlIn=new FileInputStream(xmlName);
			List bookmarks=SimpleBookmark.importFromXML(xmlIn);
			xmlIn.close();
			if(bookmarks==null)
				return "1";
			PdfReader reader = new PdfReader(inputPDFName);
			// Named destinations are resolved before the new outline is written into the copy.
			reader.consolidateNamedDestinations();
			PdfStamper stamp =new PdfStamper(reader, new FileOutputStream(outputPDFName));
			stamp.setOutlines(bookmarks);
			stamp.close();
			return "1";
		}catch(Exception e) {return "Error Message:"+e.getMessage();}
	}
}
