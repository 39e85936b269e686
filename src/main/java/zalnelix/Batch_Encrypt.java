/*
 * Encrypts a PDF into a new file from a request of seven lines: the register flag, the input path,
 * the output path, the key strength, a permission option string, the user password and the owner
 * password. It turns the option string into iText permission bits and hands everything to
 * PdfEncryptor, which writes the output itself. Action returns "1" or "Error Message:" plus the
 * exception text.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfEncryptor;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;

public class Batch_Encrypt {
	String inputData;

	int registerFlag;
	String inputPdfName;
	String outputPdfName;
	String bit;
	String optionStr;
	String userPWD;
	String ownerPWD;
	/**
	 * Position k of the option string switches on permit[k], so at most eight option characters
	 * can be used.
	 */
	private static final int[] permit = new int[] {
	        PdfWriter.ALLOW_PRINTING, PdfWriter.ALLOW_MODIFY_CONTENTS,
	        PdfWriter.ALLOW_COPY, PdfWriter.ALLOW_MODIFY_ANNOTATIONS,
	        PdfWriter.ALLOW_FILL_IN, PdfWriter.ALLOW_SCREENREADERS,
	        PdfWriter.ALLOW_ASSEMBLY, PdfWriter.ALLOW_DEGRADED_PRINTING
	    };

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Encrypt(String inputData) {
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
		bit = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		optionStr = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		userPWD = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		ownerPWD = token.Process_Int_to_Unicode(token.Token_Newline(inputData));

		try {
			 PdfReader reader = new PdfReader(inputPdfName);
			 reader.consolidateNamedDestinations();
			 int permissions = 0;
			// Any character other than '0' sets its bit; "10100000" gives ALLOW_PRINTING |
			// ALLOW_COPY. A string longer than eight characters indexes past permit and ends in
			// the error return.
			for (int k = 0; k < optionStr.length(); k++){
				  permissions |= optionStr.charAt(k) == '0' ? 0 : permit[k];
			}
			boolean bl128 = false;
			// Only the exact text "128" selects 128-bit strength; any other value passes false.
			if(bit.compareTo("128")==0){
				bl128 = true;
			}
	        // Both passwords are converted with the platform default charset; an empty line gives
	        // an empty byte array.
	        PdfEncryptor.encrypt(reader, new FileOutputStream(outputPdfName), userPWD.getBytes(), ownerPWD.getBytes(), permissions, bl128);

			return "1";

		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}
}
