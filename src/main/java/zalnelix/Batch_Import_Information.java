/*
 * Copies a PDF to a new file and replaces its document metadata. If the data path ends in TXT, any
 * case, name/value pairs from the input string go into the Info dictionary. Otherwise the data
 * file's bytes are set as XMP metadata. Here the paths come first, then the flag and pair count,
 * and the TXT pairs follow them. A registerFlag of 0 also adds a watermark to every page, and "1"
 * or an error message is returned.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class Batch_Import_Information {
	String inputData;
	String oldPDFPathName;
	String newPDFPathName;
	String dataPathName;
	int registerFlag;
	String csFlatten;
	int cntFields=0;
	String formNameValues;

	String outputData;
	Tool_Token token=new Tool_Token();

	public Batch_Import_Information(String inputData) {
		this.inputData = inputData;
	}
	public String Action() {
		outputData = "";
		Tool_Token token=new Tool_Token();
		token.posNewline=0;
		// Getting Input Data
		oldPDFPathName=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		newPDFPathName=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		dataPathName=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		cntFields = Integer.parseInt(token.Token_Newline(inputData));
		
		// Only the last three characters decide the mode, so any extension other than TXT is
		// treated as an XMP file.
		String csType=dataPathName.substring(dataPathName.length()-3);

		try {
			PdfReader reader=new PdfReader(oldPDFPathName);
			reader.consolidateNamedDestinations();
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(newPDFPathName));
			if(csType.compareToIgnoreCase("TXT")==0)
			{
				HashMap info = new HashMap();
				// Each pair is two more lines read on from where the header fields ended, name
				// first; a repeated name keeps its last value.
				for (int i = 0; i < cntFields; ++i) {
					String name=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
					String value=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
					info.put(name,value);
				}
				stamp.setMoreInfo(info);
			}
			
			else
			{	
				// Read the XMP metadata file
		        RandomAccessFile readFile = new RandomAccessFile(dataPathName, "r");
		        // The whole file is read into one buffer sized to the file's length.
		        int length = (int)readFile.length();
		        byte[] xmp = new byte[length]; 
		        readFile.read(xmp);
		        readFile.close();

			       stamp.setXmpMetadata(xmp);
			}

        	// A value of 0 stamps a watermark on the over content of every page before closing.
        	if(registerFlag==0)		
        	{
    			int cntTotalPages=reader.getNumberOfPages();
    			for(int ip=1;ip<=cntTotalPages;ip++)
    			{
    				PdfContentByte cb=stamp.getOverContent(ip); 
    				token.Add_PDFill_Watermark(reader,cb,ip,0,0);	
    			}
        	}
			stamp.close();
			return "1";
		}catch(Exception e) {return "Error Message:"+e.getMessage();}
	}
}
