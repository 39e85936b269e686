/*
 * Code 1010: reads the form fields of an opened PDF. m_cnt_form is the number of fields and
 * GetFormData_for_MFC returns a name line and a value line for each, through
 * Process_Unicode_to_Int.
 */
package zalnelix;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import java.util.Iterator;

public class Tool_Read_Form
{
	PdfReader reader;
	public int m_cnt_form = 0;

	public Tool_Read_Form(PdfReader reader_tmp)
	{
		reader = reader_tmp;
	}

	public String GetFormData_for_MFC()
	{
		Tool_Token token = new Tool_Token();
		AcroFields form = reader.getAcroFields();
		String outputData = "";
		m_cnt_form = 0;
		for (Iterator it = form.getFields().keySet().iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			outputData += token.Process_Unicode_to_Int(name) + "\n"
					+ token.Process_Unicode_to_Int(form.getField(name)) + "\n";
			m_cnt_form++;
		}
		return outputData;
	}
}
