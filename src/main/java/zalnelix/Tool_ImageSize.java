/*
 * Code 0: reads one image path and returns the image's width and height in points, one a line,
 * or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Image;

public class Tool_ImageSize
{
	String inputData;

	public Tool_ImageSize(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		String imagePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));

		try
		{
			Image im = Image.getInstance(imagePathName);
			return im.getPlainWidth() + "\n" + im.getPlainHeight();
		}
		catch(Exception e)
		{
			return "Error Message:" + e.getMessage();
		}
	}
}
