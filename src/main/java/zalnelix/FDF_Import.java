/*
 * Reads every field from an FDF file and returns them as text: a count line, then a name line and
 * a value line for each field, both passed through Process_Unicode_to_Int.
 */
package zalnelix;

import com.lowagie.text.pdf.FdfReader;

import java.util.HashMap;
import java.util.Iterator;

public class FDF_Import {
	
	// Parameters ----------------------------------------
	String inputData;	// Input Parameters
	String saveFilePathName;	// FDF file
	String formNameValues;
	String outputData;	// Output Parameters
	Tool_Token token;
	
	// Constructor ---------------------------------------------------
	public FDF_Import(String data) {
		token = new Tool_Token();
		// Get Input Parameters
		inputData = data;
	}
	 
	public String Action() {
		
		outputData="";
		int cnt = 0;
		
		Tool_Token token = new Tool_Token();
		token.posNewline=0;
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
        
        try {
            FdfReader fr = new FdfReader(saveFilePathName);
            HashMap fd = fr.getFields();
            Iterator it = fd.keySet().iterator();
            while (it.hasNext()) {
                String name = (String)it.next();
                // Fields with an empty name or no value are skipped and not counted, so cnt
                // matches the number of pairs written.
                if(name.length()>0)
                {
	                String value = fr.getFieldValue(name);
	                if (value != null) {
	                	name = token.Process_Unicode_to_Int(name);
	                	value = token.Process_Unicode_to_Int(value);
	    	            outputData = outputData + name + "\n" + value + "\n";
	                    cnt++;
	                }
                }
            }
            
            // The count is prepended once all pairs are known; two fields give "2" followed by
            // four lines. The order of pairs follows the HashMap's iteration and is not fixed.
            outputData = cnt + "\n" + outputData;
            return outputData;
            }
        catch( Exception e ){
        	return "Error Message:" + e.getMessage();
        }
    }  
}
