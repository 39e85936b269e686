/*
 * Merges several PDF files into one and keeps their bookmarks. Action reads inputData as a
 * register flag, a file count and that many paths. Every path but the last is an input, appended
 * in order, and the last path is the output. With flag 1 the merged file is written straight to
 * the output path; otherwise it is built in memory and then stamped to the output path with a
 * watermark on every page. Returns "1" on success, or "Error Message:" followed by the exception
 * message.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Batch_Merge
{
	String inputData;

	int registerFlag = 0;
	int countFiles = 0;
	String[] FilePathNames;

	String outputData;

	Tool_Token token = new Tool_Token();

	public Batch_Merge(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		outputData = "";

		// The fields are read from inputData one after another, starting from posNewline 0, so
		// these reads must stay in this order; a non-numeric flag or count throws
		// NumberFormatException out of Action, because this parsing runs before the try.
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		countFiles = Integer.parseInt(token.Token_Newline(inputData));
		FilePathNames = new String[countFiles];
		for(int i=0; i<countFiles; i++)
		{
			FilePathNames[i] = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		}

		try
		{
			ByteArrayOutputStream baos_tmp = new ByteArrayOutputStream();

			int iter = 0;
			/** Create a reader for the input file. */
			PdfReader reader = null;
			/** We create a writer that listens to the PdfCopyFields. */
			PdfCopyFields copy = null;
			/** Creates the destination document. */
			if(registerFlag==1)
			{
				// The last path is the destination; a count of 0 makes the index -1, which fails
				// here and is reported through the catch.
				copy = new PdfCopyFields(new FileOutputStream(FilePathNames[countFiles-1]));
			}
			else
			{
				copy = new PdfCopyFields(baos_tmp);
			}

			int pageOffset = 0;
			ArrayList master = new ArrayList();

			/** Loops over all the input files. */
			for (; iter < countFiles - 1; iter++) {
				/** Creates a reader for the input file. */
				reader = new PdfReader(FilePathNames[iter]);
				/** Retrieves the total number of pages. */
				int cntPage = reader.getNumberOfPages();

				/** Retrieve the bookmarks. */
				List bookmarks = SimpleBookmark.getBookmark(reader);
				/** If there are bookmarks, we shift them by 
				 * <tt>pageOffset</tt> pages and add them to the main 
				 * bookmarks List. */
				if (bookmarks != null) {
					// Bookmarks of later files move past the pages already added: if the first
					// file has 3 pages, a bookmark to page 1 of the second file ends up on page 4.
					if (pageOffset != 0)
						SimpleBookmark.shiftPageNumbers(
								bookmarks, pageOffset, null);
					master.addAll(bookmarks);
				}
				/** We increase the <tt>pageOffset</tt> by the total number
				 *  of pages and then merge the input document. */
				pageOffset += cntPage;
				copy.addDocument(reader);
			}
			/** We add the master bookmarks List to the PdfCopyFields. */
			if (master.size() > 0) {
				copy.setOutlines(master);
			}
			/** We close the PdfCopyFields and hence also the Writer and
			 *  output document. */
			copy.close();

			// add water_mark
			if(registerFlag==0)
			{
				// The merged bytes in baos_tmp are read again so that each page gets the watermark
				// on its over-content layer while it is saved to the output path.
				reader = new PdfReader(baos_tmp.toByteArray());
				int cntTotalPages = reader.getNumberOfPages();
				PdfStamper stamp = null;
				stamp = new PdfStamper(reader, new FileOutputStream(FilePathNames[countFiles-1]));
				for(int ip=1; ip<=cntTotalPages; ip++)
				{
					PdfContentByte cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cb, ip, 0f, 0f);
				}
				stamp.close();
			}

			return "1";
		}
		catch(Exception e)
		{
			return new StringBuffer( "Error Message:" ).append( e.getMessage() ).toString();
		}
	}
}
