/*
 * Reads a request file whose path is the first command-line argument, takes the number on its
 * first line as a tool code, and passes the text after that line to the matching tool object.
 * Whatever that tool's Action() returns is printed to standard output, so the calling process gets
 * every result through stdout rather than a return value. Codes 999 and 1000 are handled here by
 * static helpers that open a PDF with iText's PdfReader and report its page count and related data
 * as newline-separated text. A first argument of exactly GETVERSION prints a fixed identification
 * string and stops before any file is read.
 */
package Main;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.parser.PdfContentReaderTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import zalnelix.Batch_Crop;
import zalnelix.Batch_Decrypt;
import zalnelix.Batch_Encrypt;
import zalnelix.Batch_Export;
import zalnelix.Batch_Export_Bookmark;
import zalnelix.Batch_Export_Information;
import zalnelix.Batch_Extract;
import zalnelix.Batch_FDF;
import zalnelix.Batch_FillForm;
import zalnelix.Batch_HeadFoot;
import zalnelix.Batch_Image_to_PDF;
import zalnelix.Batch_Import_Bookmark;
import zalnelix.Batch_Import_Information;
import zalnelix.Batch_Merge;
import zalnelix.Batch_Reformat;
import zalnelix.Batch_Rotate;
import zalnelix.Batch_Split;
import zalnelix.Batch_Watermark_Image;
import zalnelix.Batch_Watermark_Text;
import zalnelix.Bookmark_From_XML;
import zalnelix.FDF_Export;
import zalnelix.FDF_Import;
import zalnelix.FillPage;
import zalnelix.GreatPDF;
import zalnelix.Tool_AddBlank;
import zalnelix.Tool_ImageSize;
import zalnelix.Tool_Read_Form;
import zalnelix.Tool_Token;

public class Class1 {

	public static StringBuffer m_InputString = new StringBuffer();
	
	/**
	 * Expects the request file path in args[0]; only IOException is caught here, so any other
	 * exception thrown while parsing the code or running a tool leaves main uncaught.
	 */
	public static void main(String args[])
	{
		String inputFileName = args[0];
		
		// compareTo returning 0 means an exact, case-sensitive match of the whole argument.
		if(inputFileName.compareTo("GETVERSION") == 0)
		{
			System.out.print("PlotSoft PDFill 10.0");
			return;
		}
		
		try{
			RandomAccessFile readFile = new RandomAccessFile(inputFileName, "r");
			// The length is cast to int, so the buffer size is only correct for request files
			// under 2 GB.
			int length = (int)readFile.length();
			byte[] Buffers = new byte[length];
			readFile.read(Buffers);
			readFile.close();
			
			// the first line of the input file holds the tool number, the rest is the tool's input
			int iPos=0;
			// Stops at the first newline, e.g. "1004\n..." gives iPos = 4, so the tool text starts
			// at byte 5 and runs for length - 5 bytes.
			for(int i=0;i<length;i++){
				if(Buffers[i] == '\n')
				{
					iPos = i;
					break;
				}
			}
			
			// The bytes are decoded with the platform default charset and must be digits only:
			// "1004\r\n" yields "1004\r", and with no newline at all iPos stays 0 and the empty
			// string is parsed; both make Integer.parseInt throw NumberFormatException.
			int toolType = Integer.parseInt(new String(Buffers, 0, iPos));
			
			// A code with no case here, such as 10, matches nothing and the program ends without
			// printing anything.
			switch(toolType){
			
			case 0:
				{
					// Each tool case builds its object from the same slice, everything after the
					// first newline, and prints the Action() result with print, so no trailing
					// newline is added.
					Tool_ImageSize tc0 = new Tool_ImageSize(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc0.Action());
				}
				break;
				
			case 1:
				{
					Batch_Merge tc1 = new Batch_Merge(new String(Buffers, iPos+1, length-iPos-1));
					System.out.print( tc1.Action());
				}
				break;
				
			case 2:
				{
					Batch_Extract tc2 = new Batch_Extract(new String(Buffers, iPos+1, length-iPos-1));
					System.out.print(tc2.Action());
				}
				break;
				
				
			case 3:
				{
					Batch_Encrypt tc3 = new Batch_Encrypt(new String(Buffers, iPos+1, length-iPos-1));
					System.out.print( tc3.Action());
				}
				break;
			case 4:			
				{
					Batch_Reformat tc4 = new Batch_Reformat(new String(Buffers, iPos+1, length-iPos-1));
					System.out.print(tc4.Action());
				}
				break;
			case 5:
				{
				    Batch_HeadFoot tc5 = new Batch_HeadFoot(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc5.Action());
				}
				break;
			case 6:
				{
					Batch_Watermark_Text tc6 = new Batch_Watermark_Text(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc6.Action());
				}
				break;
			case 7:
				{
					Batch_Watermark_Image tc7 = new Batch_Watermark_Image(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc7.Action());
				}
				break;
			case 8:
				{
					Batch_Image_to_PDF tc8 = new Batch_Image_to_PDF(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc8.Action());
				}
				break;
			case 9:
				{
					Batch_Rotate tc9 = new Batch_Rotate(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc9.Action());
				}
				break;
			case 11:
				{
					Batch_FillForm tc11 = new Batch_FillForm(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(tc11.Action());
				}
				break;
			case 12:
				{
					Batch_Import_Information t12 = new Batch_Import_Information(new String(Buffers,iPos+1,length - iPos -1));
					System.out.print(t12.Action());
				}
				break;
			case 100:
				{
					GreatPDF gp = new GreatPDF(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(gp.Action());
				}
				break;
			case 999:
				// Unlike 1000, this code takes a third line naming a temporary output path and
				// returns no per-page or document information.
				System.out.print(GetPdfTotalPagesPassWord(new String(Buffers,iPos+1,length - iPos -1)));
				break;				
			case 1000:
				System.out.print(GetPdfTotalPages(new String(Buffers,iPos+1, length-iPos-1)));
				break;
				
				
			case 1001:
				{
					Batch_Split sp = new Batch_Split(new String(Buffers, iPos+1,length-iPos-1));
					System.out.print(sp.Action());
				}
				break;

			case 1002:
				{
					// this tool takes the whole raw buffer, including the first line
					FillPage fp = new FillPage(Buffers);
					System.out.print(fp.Action());
				}
				break;

			case 1003:
				{
					Batch_FillForm bf = new Batch_FillForm(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bf.Action());
				}
				break;

			case 1004:
				{
					Batch_Merge bm = new Batch_Merge(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bm.Action());
				}
				break;

			case 1005:
				{
					Batch_Split bs = new Batch_Split(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bs.Action());
				}
				break;

			case 1006:
				{
					FDF_Export fe = new FDF_Export(new String(Buffers,iPos+1,length-iPos-1));
					System.out.print(fe.Action());
				}
				break;

			case 1007:
				{
					FDF_Import fi = new FDF_Import(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(fi.Action());
				}
				break;

			case 1008:
				{
					Batch_FDF bfdf = new Batch_FDF(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(bfdf.Action());
				}
				break;


			case 1009:
				{
					Batch_Export bexport = new Batch_Export(new String(Buffers,iPos+1, length-iPos-1));
					System.out.print(bexport.Action());
				}
				break;
			case 1010:
				{
					// The whole remainder is a single file name, converted by
					// Process_Int_to_Unicode before opening; no password is passed to PdfReader.
					String fileName=new String( Buffers, iPos+1, length-iPos-1);
					Tool_Token token = new Tool_Token();
					fileName = token.Process_Int_to_Unicode(fileName);
					PdfReader reader = new PdfReader(fileName);
					Tool_Read_Form rf = new Tool_Read_Form(reader);

					String m_form_data = rf.GetFormData_for_MFC();

					int m_cnt_form = rf.m_cnt_form;

					// The form count goes out with println and the form data with print, so the
					// caller reads the count from the first output line and the data from the
					// rest.
					System.out.println( m_cnt_form);
					System.out.print(m_form_data);
				}
				break;
			case 1011:
				{
					Tool_AddBlank addblank = new Tool_AddBlank(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(addblank.Action());
				}
				break;
			case 1012:
				{
					Batch_Export_Bookmark beb = new Batch_Export_Bookmark(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(beb.Action());
				}
				break;
			case 1013:
				{
					Batch_Import_Bookmark bib = new Batch_Import_Bookmark(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bib.Action());
				}
				break;
			case 1014:
				{
					Bookmark_From_XML bfx = new Bookmark_From_XML(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bfx.Action());
				}
				break;
			case 1015:
				{
					Tool_Token token = new Tool_Token();
					java.io.PrintWriter out = new java.io.PrintWriter(System.out);
					PdfContentReaderTool.listContentStream(new java.io.File(token.Process_Int_to_Unicode(new String(Buffers,iPos+1,length-iPos-1))), out);
				    out.flush();
				}
				break;
			case 1016:
				{
					Batch_Extract be = new Batch_Extract(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(be.Action());
				}
				break;
			case 1017:
				{
					Batch_Export_Information bei = new Batch_Export_Information(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bei.Action());
				}
				break;
			case 1018:
				{
					Batch_Import_Information bii = new Batch_Import_Information(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bii.Action());
				}
				break;
			case 1019:
				{
					Batch_Decrypt bd = new Batch_Decrypt(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bd.Action());
				}
				break;
			case 1020:
				{
					Batch_Encrypt bet = new Batch_Encrypt(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bet.Action());
				}
				break;
			case 1021:
				{
					Batch_Rotate br = new Batch_Rotate(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(br.Action());
				}
				break;
			case 1022:
				{
					Batch_Crop bc = new Batch_Crop(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bc.Action());
				}
				break;
			case 1023:
				{
					Batch_Reformat reformat = new Batch_Reformat(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(reformat.Action());
				}
				break;
			case 1024:
				{
					Batch_HeadFoot bhf = new Batch_HeadFoot(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bhf.Action());
				}
				break;
			case 1025:
				{
					Batch_Watermark_Text bwt = new Batch_Watermark_Text(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bwt.Action());
				}
				break;
			case 1026:
				{
					Batch_Watermark_Image bwi = new Batch_Watermark_Image(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bwi.Action());
				}
				break;
			case 1027:
				{
					Batch_Image_to_PDF bi2 = new Batch_Image_to_PDF(new String(Buffers,iPos+1,length-iPos-1));
				    System.out.print(bi2.Action());
				}
				break;

			}
		}
		catch(IOException e){
			System.out.println("Error Message: " + e.getMessage() );
		}
	}

	/**
	 * Returns the page count on the first line and the processed temporary path on the second, or
	 * an error text, for a request made of three lines: PDF path, password, temporary path.
	 */
	public static String GetPdfTotalPagesPassWord(String input)
	{
		String filePathName = "";
		String password = "";
		String tmpFilePathName = "";
		Tool_Token token = new Tool_Token();
		
		try{
			// posNewline is set to 0 before the three Token_Newline calls, which take the path,
			// the password and the temporary path in that order, so these calls must not be
			// reordered.
			token.posNewline=0;
			filePathName = token.Process_Int_to_Unicode(token.Token_Newline(input));
			password = token.Process_Int_to_Unicode(token.Token_Newline(input));
			tmpFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(input));
			
			PdfReader reader=null;
			// An empty password opens the file without one; otherwise the password is converted to
			// bytes with the platform default charset.
			if(password.length()<1)
			{
				reader = new PdfReader(filePathName);
			}
			else
			{
				reader = new PdfReader(filePathName,password.getBytes());
			}
	
			// The count is read from the reader before any stamping, so it reflects the source
			// file.
			int cntPages = reader.getNumberOfPages();
			// an encrypted file is rewritten unencrypted to the temporary path
			if(reader.isEncrypted()==true)
			{
				// Closing the stamper is what writes the output file at the temporary path.
				PdfStamper stamp=new PdfStamper(reader,new FileOutputStream(tmpFilePathName));
				stamp.close();
			}
			else
				tmpFilePathName = "";
			String cs = "" + cntPages;
			tmpFilePathName = token.Process_Unicode_to_Int(tmpFilePathName);
			cs+="\n" + tmpFilePathName + "\n";
			return cs;
		}
		catch(Exception e)
		{
			// Failures of any kind become returned text that starts with "Error Message:" and
			// echoes the decoded file name and password, so the caller can tell it apart from a
			// page count.
			return "Error Message:" + e.getMessage()+"\n"+"FileName:"+filePathName+",  PassWord:"+password;
		}
	}
	
	/**
	 * Returns the page count, one geometry line per page, then eight document information lines,
	 * for a request of PDF path, newline, then the password.
	 */
	public static String GetPdfTotalPages(String input)
	{
		String password = "";
		String filePathName = "";
		try{

			int lenAll = input.length();
			// With no newline in the input, indexOf gives -1, substring throws
			// StringIndexOutOfBoundsException, and the catch below returns the error text with
			// empty name and password.
			int split = input.indexOf("\n");

			
			filePathName = input.substring(0,split);
			
			// The password is everything after the first newline, including any later newlines.
			password = input.substring(split+1,lenAll);
			Tool_Token token = new Tool_Token();
			filePathName = token.Process_Int_to_Unicode(filePathName);
			password = token.Process_Int_to_Unicode(password);


			PdfReader reader=null;
			if(password.length()<1)
			{
				reader = new PdfReader(filePathName);
			}
			else
			{
				reader = new PdfReader(filePathName,password.getBytes());
			}
			

			int cntPages = reader.getNumberOfPages();
			String cs = "" + cntPages;
			// Pages are numbered from 1 to cntPages inclusive.
			for ( int i=1;i<=cntPages;i++)
			{
				Rectangle rectCropBox=reader.getCropBox(i);
				// Each page line is width,height,rotation,left,right,bottom,top; a 612 by 792 page
				// with no rotation starts "612.0,792.0,0," because the sizes are floats and the
				// rotation is an int.
				String cs1 = reader.getPageSize(i).getWidth()+","+reader.getPageSize(i).getHeight()
					+","+reader.getPageRotation(i)
					+","+rectCropBox.getLeft()
					+","+rectCropBox.getRight()
					+","+rectCropBox.getBottom()
					+","+rectCropBox.getTop();
				cs+="\n"+cs1;
			}


			// Missing entries are read through GetMapString rather than directly from the map.
			HashMap hm = reader.getInfo();
			String Title = token.GetMapString(hm,"Title");
			String Author = token.GetMapString(hm,"Author");
			String Subject = token.GetMapString(hm,"Subject");
			String Keywords = token.GetMapString(hm,"Keywords");
			String CreationDate = token.GetMapString(hm,"CreationDate");
			String Creator = token.GetMapString(hm,"Creator");
			String Producer = token.GetMapString(hm,"Producer");

			// Newlines are removed from each value because the fields are joined with '\n' below
			// and the caller reads them by position.
			Title = token.RemoveNewLineChar(Title);
			Author= token.RemoveNewLineChar(Author);
			Subject = token.RemoveNewLineChar(Subject);
			Keywords = token.RemoveNewLineChar(Keywords);
			CreationDate = token.RemoveNewLineChar(CreationDate);
			Creator = token.RemoveNewLineChar(Creator);
			Producer = token.RemoveNewLineChar(Producer);

			// getPdfVersion returns a single char, so concatenating with "" turns, for example,
			// '4' into "4".
			String Version = reader.getPdfVersion()+"";

			// The info block is exactly eight lines in this order: Title, Author, Subject,
			// Keywords, CreationDate, Creator, Producer, Version.
			String csTmp = Title + '\n'
					+Author + '\n'
					+Subject + '\n'
					+ Keywords + '\n'
					+  CreationDate + '\n'
					+  Creator + '\n'
					+  Producer + '\n'
					+  Version;
			Tool_Token tool_token = new Tool_Token();
			// Only the info block passes through Process_Unicode_to_Int; the count and the page
			// geometry lines are appended unconverted.
			csTmp = tool_token.Process_Unicode_to_Int(csTmp);
			cs += "\n"+csTmp;
			return cs;
		}
		catch(Exception e)
		{
			return "Error Message:" + e.getMessage()+"\n"+"FileName:"+filePathName+",  PassWord:"+password;
		}
	}
}
