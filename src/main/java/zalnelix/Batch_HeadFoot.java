/*
 * Stamps a line of header and/or footer text onto the pages of an existing PDF and writes the
 * result to a new file. Action first reads every setting from the newline-separated input string
 * in a fixed order into the fields. It then walks the pages and, for each one, finds the visible
 * area from the crop box and rotation, insets it by the margins, and builds the font. It draws the
 * text from GetHeadFootString at the top and/or bottom edge. Action returns "1" on success or
 * "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
import java.io.FileOutputStream;

public class Batch_HeadFoot {
	String inputData;
	String outputData;
	/**
	 * A value of 0 makes the page loop call the token helper's watermark routine on every page.
	 */
	int registerFlag;
	String m_FilePathName;
	String m_SavePathName;
	/**
	 * 0 draws a header only, 1 a footer only and 2 both; any other value draws no text.
	 */
	int    flagHeadFoot;
	/**
	 * 0 leaves page 1 without header or footer text; any other value includes it.
	 */
	int    m_flag_first; 
	float  m_margin_left; 
	float  m_margin_right; 
	float  m_margin_top; 
	float  m_margin_bottom; 
	String csHeadFoot;
	/**
	 * 0 is left, 1 is centre and 2 is right; any other value draws nothing.
	 */
	int    m_align;
	/**
	 * Added both to the page number and to the page count before they replace the placeholders.
	 */
	int    m_offset=0;
	/**
	 * 0 loads the font file with CP1252 and no embedding; any other value uses Identity-H and
	 * embeds it.
	 */
	int    m_fontencode=0;
	String m_FontsDir;
	String m_fontName;
	String m_fontFileName;
	/**
	 * Values 0 to 3 pick normal, bold, italic and bold-italic, both for the built-in Times face
	 * and for the Font style flag.
	 */
	int m_fontstyle=0;
	float  m_fontSize;
	int    m_color_r;
	int    m_color_g;
	int    m_color_b;
	int    m_flag_number;
	String m_before;
	String m_after;
	
	public Batch_HeadFoot(String inputData) {
		this.inputData = inputData;
	}
	public String Action() {
		outputData = "";
		Tool_Token token=new Tool_Token();
		// Reading restarts at position 0, so the reads below must follow the exact field order of
		// the input string.
		token.posNewline=0;
		// Getting Input Data
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		m_FilePathName  = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_SavePathName  = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		flagHeadFoot  = Integer.parseInt(token.Token_Newline(inputData));
		m_flag_first  = Integer.parseInt(token.Token_Newline(inputData));
		m_margin_left  = Float.valueOf(token.Token_Newline(inputData)).floatValue();
		m_margin_right = Float.valueOf(token.Token_Newline(inputData)).floatValue();
		m_margin_top   = Float.valueOf(token.Token_Newline(inputData)).floatValue();
		m_margin_bottom = Float.valueOf(token.Token_Newline(inputData)).floatValue();
		csHeadFoot = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_align = Integer.parseInt(token.Token_Newline(inputData));
		m_offset  = Integer.parseInt(token.Token_Newline(inputData));
		m_fontencode = Integer.parseInt(token.Token_Newline(inputData));
		m_FontsDir = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontFileName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontstyle = Integer.parseInt(token.Token_Newline(inputData));
		m_fontSize  = Float.valueOf(token.Token_Newline(inputData)).floatValue();
		m_color_r   = Integer.parseInt(token.Token_Newline(inputData));
		m_color_g   = Integer.parseInt(token.Token_Newline(inputData));
		m_color_b   = Integer.parseInt(token.Token_Newline(inputData));
		
		try {
			// Header or Footer
			PdfReader reader = null;
			PdfContentByte cb = null;
			PdfStamper stamp = null;
			reader = new PdfReader(m_FilePathName);
			reader.consolidateNamedDestinations();
			int cntPages=reader.getNumberOfPages();
			// The stamper copies the source pages, and close writes the output file.
			stamp = new PdfStamper(reader,new FileOutputStream(m_SavePathName));
			
			for(int ip=1;ip<=cntPages;ip++)
			{
				// The over content layer draws the text on top of the existing page content.
				cb = stamp.getOverContent(ip);  
				Rectangle rectCropBox=reader.getCropBox(ip);
				float wPage=0;
				float hPage=0;
				// For 90 and 270 degree pages the crop box width and height swap, so wPage and
				// hPage describe the page as it is shown; other rotations leave both at 0.
				if(reader.getPageRotation(ip)==0||reader.getPageRotation(ip)==180)
				{
					wPage=(float)(rectCropBox).getWidth();   
					hPage=(float)(rectCropBox).getHeight();   
				}
				else if(reader.getPageRotation(ip)==90||reader.getPageRotation(ip)==270)
				{
					hPage=(float)(rectCropBox).getWidth();   
					wPage=(float)(rectCropBox).getHeight();   
				}
				
				// correct ax,ay for possible rotation 
				float ax=0,ay=0;
				// ax and ay are the lower-left corner of the visible area in the rotated page's
				// coordinates. For example, at 90 degrees with a page width of 612 and a crop-box
				// right edge of 600, ay is 612-600=12.
				if(reader.getPageRotation(ip)==0)
				{
					ax=rectCropBox.getLeft();
					ay=rectCropBox.getBottom();				
				}
				else if(reader.getPageRotation(ip)==90)
				{
					ax=rectCropBox.getBottom();
					ay=reader.getPageSize(ip).getWidth()-rectCropBox.getRight();
				}
				else if(reader.getPageRotation(ip)==180)
				{
					ax=reader.getPageSize(ip).getWidth()-rectCropBox.getRight();
					ay=reader.getPageSize(ip).getHeight()-rectCropBox.getTop();
				}
				else if(reader.getPageRotation(ip)==270)
				{
					ax=reader.getPageSize(ip).getHeight()-rectCropBox.getTop();
					ay=rectCropBox.getLeft();	
				}
				
				/////////////////////////////////////////////////////////////////
				float ax1=m_margin_left+ax;
				float ax2=wPage-m_margin_right+ax;
				float ay1=m_margin_bottom+ay;
				float ay2=hPage-m_margin_top+ay;

				BaseFont bf=null;
//					Font Setting
				if(m_fontFileName.length()>0)
				{
					// The directory and file name are joined with nothing between them, so
					// m_FontsDir must end with a path separator.
					String filePathname=m_FontsDir+m_fontFileName;
	        		if(m_fontencode==0)
	        			bf=BaseFont.createFont(filePathname,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
	        		else 
	    				bf=BaseFont.createFont(filePathname,"Identity-H", BaseFont.EMBEDDED);
	    		}
				else
				{
					if(m_fontstyle==0)
					{
				        bf=BaseFont.createFont("Times-Roman",BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
					}
					else if(m_fontstyle==1)
					{
						bf=BaseFont.createFont("Times-Bold",BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
					}
					else if(m_fontstyle==2)
					{
						bf=BaseFont.createFont("Times-Italic",BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
					}
					else if(m_fontstyle==3)
					{
						bf=BaseFont.createFont("Times-BoldItalic",BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
					}
				}
				// correct ay1,ay2
				float ascent,descent;
				ascent=bf.getFontDescriptor(BaseFont.ASCENT,m_fontSize);
				descent=bf.getFontDescriptor(BaseFont.DESCENT,m_fontSize);
				// Descent is negative, so subtracting it lifts the footer baseline until
				// descenders clear the bottom margin. Subtracting the ascent lowers the header
				// baseline so that tall letters stay below the top margin. For example, a descent
				// of -3 raises ay1 by 3.
				ay1=ay1-descent;
				ay2=ay2-ascent;
				
				// Setting Color
				Color color=new Color(m_color_r,m_color_g,m_color_b);
				Font font=null;
				if(m_fontstyle==0)
					font=new Font(bf,m_fontSize,Font.NORMAL,color);
				else if(m_fontstyle==1)
					font=new Font(bf,m_fontSize,Font.BOLD,color);
				else if(m_fontstyle==2)
					font=new Font(bf,m_fontSize,Font.ITALIC,color);
				else if(m_fontstyle==3)
					font=new Font(bf,m_fontSize,Font.BOLDITALIC,color);

				// Draw Header
				if(flagHeadFoot==0||flagHeadFoot==2)
				{
					// The empty branch is what skips the first page when m_flag_first is 0.
					if(ip==1&&m_flag_first==0)
					{
					}
					else
					{
					   	// The header baseline is ay2. Its x is ax1 for left, the midpoint of ax1
					   	// and ax2 for centre, and ax2 for right, so the alignment anchors to that
					   	// point.
					   	String headerText=GetHeadFootString(csHeadFoot,ip,cntPages,m_offset);
					   	Phrase phrase=new Phrase(headerText,font);
						if(m_align==0)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, phrase, ax1,ay2, 0);
						}
						else if(m_align==1)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, phrase, (ax1+ax2)/2,ay2, 0);
						}
						else if(m_align==2)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, ax2,ay2, 0);
						}
					}
				}
				// Draw Footer
				if(flagHeadFoot==1||flagHeadFoot==2)
				{
					if(ip==1&&m_flag_first==0)
					{
					}
					else
					{
					   	// The footer uses the same template and alignment rules as the header, but
					   	// on the baseline ay1.
					   	String footerText=GetHeadFootString(csHeadFoot,ip,cntPages,m_offset);
					   	Phrase phrase=new Phrase(footerText,font);

						if(m_align==0)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, phrase, ax1, ay1, 0);
						}
						else if(m_align==1)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, phrase, (ax1+ax2)/2, ay1, 0);
						}
						else if(m_align==2)
						{	 
							ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, phrase, ax2, ay1, 0);
						}
					}
				}
				if(registerFlag==0)		
					token.Add_PDFill_Watermark(reader,cb,ip,0,0);	
			}
			stamp.close();
			return "1";
		}catch(Exception e) {return "Error Message:"+e.getMessage();}
	}
	/**
	 * Replaces <<1>> with the page number plus offset, and both <<N>> and <<n>> with the page
	 * count plus offset. For example, "Page <<1>> of <<N>>" with ip 3, cnt 10 and offset 0 gives
	 * "Page 3 of 10". The patterns are regexes but contain no special characters.
	 */
	public String GetHeadFootString(String csInput,int ip,int cnt,int offset) {
		String csOut=csInput;
		String csIP=""+(ip+offset);
		String csCNT=""+(cnt+offset);
		csOut=csOut.replaceAll("<<1>>",csIP);
		csOut=csOut.replaceAll("<<N>>",csCNT);
		csOut=csOut.replaceAll("<<n>>",csCNT);
		return csOut;
	}
}
