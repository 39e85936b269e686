/*
 * Exports a PDF's form fields by the save path's extension. FDF goes through iText's FdfWriter;
 * TXT and CSV become name/value lines with a header; XLS is returned to the caller as text instead
 * of being written to disk. The request lines are the register flag, the PDF path and the save
 * path. Without registration, only the first ten fields found are emitted.
 */
package zalnelix;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.FdfWriter;
import com.lowagie.text.pdf.PdfReader;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;

public class Batch_Export {
	String inputData;
	String FilePathName;
	String saveFilePathName;
	int registerFlag;
	String type;

	Tool_Token token = new Tool_Token();
	String outputData;
	String name;
	String value;
	String csAll = "";

	public Batch_Export(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		Tool_Token token = new Tool_Token();
		token.posNewline = 0;

		registerFlag = Integer.parseInt(token.Token_Newline(inputData));

		FilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		// The last three characters of the save path pick the format, compared without case; a
		// path shorter than three characters throws here, outside the try.
		type = saveFilePathName.substring(saveFilePathName.length() - 3);
		if (type.compareToIgnoreCase("TXT") == 0) {
			csAll = new StringBuffer(csAll).append("Field Names\t")
					.append("Field Values").append("\r\n").toString();
		} else if (type.compareToIgnoreCase("CSV") == 0) {
			csAll = new StringBuffer(csAll).append("Field Names,")
					.append("Field Values").append("\r\n").toString();
		}

		try {
			PdfReader reader = new PdfReader(FilePathName);
			AcroFields form = reader.getAcroFields();
			if (type.compareToIgnoreCase("FDF") == 0) {
				FdfWriter fdf = new FdfWriter();
				// Only the part after the last backslash is recorded as the FDF's file reference;
				// with no backslash, lastIndexOf gives -1 and the whole path is kept.
				int iFind = FilePathName.lastIndexOf('\\');
				fdf.setFile(FilePathName.substring(iFind + 1));
				form.exportAsFdf(fdf);
				fdf.writeTo(new FileOutputStream(saveFilePathName));
				return "1";
			} else {
				int cnt = 0;
				HashMap fd = form.getFields();
				// Fields come in HashMap key order, not in the order they appear in the document.
				Iterator it = fd.keySet().iterator();
				while (it.hasNext()) {
					// The check runs before the next name is taken, and cnt counts only fields
					// already handled, so flag 0 stops after exactly ten.
					if ((registerFlag == 0) && (cnt > 9)) {
						break;
					}

					name = (String) it.next();
					// Fields with an empty name are skipped without counting toward the limit.
					if (name.length() < 1) {
						continue;
					}
					value = form.getField(name);

					if (type.compareToIgnoreCase("TXT") == 0) {
						csAll = new StringBuffer(csAll).append(name)
								.append("\t").append(value).append("\r\n")
								.toString();
					} else if (type.compareToIgnoreCase("CSV") == 0) {
						csAll = new StringBuffer(csAll).append(CSV_Field(name))
								.append(",").append(CSV_Field(value)).append("\r\n")
								.toString();
					} else if (type.compareToIgnoreCase("XLS") == 0) {
						// For XLS, both name and value go through the token's converter and each
						// sits on its own line.
						name = token.Process_Unicode_to_Int(name);
						value = token.Process_Unicode_to_Int(value);
						csAll = new StringBuffer(csAll).append(name).append("\n")
								.append(value).append("\n").toString();
					}
					cnt++;
				}

				// TXT, CSV and any other extension are written to the file, and an unrecognised
				// extension gives an empty file. XLS instead returns the count, a newline and the
				// converted lines.
				if (type.compareToIgnoreCase("XLS") != 0) {
					BufferedWriter out = new BufferedWriter(new FileWriter(
							saveFilePathName));
					out.write(csAll);
					out.close();
					return "1";
				} else {
					return new StringBuffer().append(cnt).append("\n")
							.append(csAll).toString();
				}

			}
		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}

	// A CSV field holding a comma, a quote or a line break is quoted, with its quotes doubled.
	String CSV_Field(String s) {
		if (s == null || s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0
				&& s.indexOf('\r') < 0)
			return s;
		return "\"" + s.replace("\"", "\"\"") + "\"";
	}

}
