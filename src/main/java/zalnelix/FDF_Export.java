/*
 * Writes an FDF file that fills form fields of a named PDF. Action reads the output path, the PDF
 * path and a comma-separated list of alternating field names and values from newline-separated
 * input fields. It sets each pair on an FdfWriter, writes the file and returns "1" or an error
 * message.
 */
package zalnelix;

import com.lowagie.text.pdf.FdfWriter;

import java.io.FileOutputStream;

public class FDF_Export {
	
	// Parameters ----------------------------------------
	String inputData;	// Input Parameters
	String saveFilePathName;	// New FDF file
	String pdfFileName;	
	String formNameValues; // Comma-separated field names and values
	String outputData;	// Output Parameters
	Tool_Token token;
	
	// Constructor ---------------------------------------------------
	public FDF_Export(String data) {
		token = new Tool_Token();
		// Get Input Parameters
		inputData = data;
	}
	
	public String Action() {
		outputData="";
		Tool_Token token = new Tool_Token();
		token.posNewline=0;
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		pdfFileName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		formNameValues = token.Token_Newline(inputData);
	
        
        try {
            FdfWriter fdf = new FdfWriter();
            fdf.setFile(pdfFileName);
            
            token.posComma=0;
            // Each pass takes two comma tokens, a name and then its value, and advances posComma
            // until it passes the end of the list; an empty list writes an FDF with no fields.
            while(token.posComma < formNameValues.length())
            {
            	String name = token.Process_Int_to_Unicode(token.Token_Comma(formNameValues));
            	String value= token.Process_Int_to_Unicode(token.Token_Comma(formNameValues));
            	fdf.setFieldAsString(name, value);
            }
            
            fdf.writeTo(new FileOutputStream(saveFilePathName));
            
            return "1";
            }
        catch( Exception e ){
        	return "Error Message:" + e.getMessage();
        }        
    }  	
}
