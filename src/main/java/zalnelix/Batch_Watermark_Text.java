/*
 * Stamps a text watermark onto every page of a PDF and writes the result to a new file. Action
 * first reads all settings, in a fixed order, from newline-separated fields of the input string
 * through the shared posNewline cursor of a Tool_Token. It then opens the source with PdfReader
 * and copies it through a PdfStamper. For each page it works out the visible box as the page is
 * viewed, picks a font size that makes the text span that box across, along or diagonally, and
 * draws it centred under or over the page content. It returns "1" on success or "Error Message:"
 * plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
import java.io.FileOutputStream;

public class Batch_Watermark_Text {

	// Parameters ----------------------------------------
	String inputData;	// Input Parameters
	String outputData;	// Output Parameters
	int registerFlag;	// Registered Flag
	String m_FilePathName;	// PDF file
	String m_SavePathName;	// New PDF file
	String m_text_string;
	int m_fontencode;
	String m_FontsDir;
	String m_fontName;
	String m_fontFileName;
	int m_fontstyle;
	int m_fontcolor_r,m_fontcolor_g,m_fontcolor_b;
	int m_strokecolor_r,m_strokecolor_g,m_strokecolor_b;
	/**
	 * 0 lays the text horizontally, 1 vertically at 90 degrees, 2 along the diagonal of the box.
	 */
	int m_text_layout;
	/**
	 * 0 fills the text, 1 strokes it, 2 fills and strokes it, 3 makes it invisible.
	 */
	int m_draw_type;
	float m_stroke_percent;
	/**
	 * 0 draws under the page content; any other value draws over it.
	 */
	int m_order;
	float color_trans;

	// Constructor ---------------------------------------------------
	public Batch_Watermark_Text(String data) {
		m_fontencode = 0;
		m_fontstyle = 0;
		color_trans = 0;
		// Get Input Parameters
		inputData = data;	
	}
	 
	// Action ------------------------------------
	public String Action() {
		outputData = "";
		float ax, ay;	// Page anchor X, Y
		float wPage, hPage;	// Page width, height
		Tool_Token token = new Tool_Token();

		// The cursor must start at zero because every field is read by position; adding, removing
		// or reordering a read shifts every field after it.
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		m_FilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_SavePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		
		m_text_string = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontencode=Integer.parseInt(token.Token_Newline(inputData));
		m_FontsDir = token.Process_Int_to_Unicode(token.Token_Newline(inputData));		
		m_fontName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontFileName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_fontstyle=Integer.parseInt(token.Token_Newline(inputData));
		m_fontcolor_r=Integer.parseInt(token.Token_Newline(inputData));
		m_fontcolor_g=Integer.parseInt(token.Token_Newline(inputData));
		m_fontcolor_b=Integer.parseInt(token.Token_Newline(inputData));
		m_strokecolor_r=Integer.parseInt(token.Token_Newline(inputData));
		m_strokecolor_g=Integer.parseInt(token.Token_Newline(inputData));
		m_strokecolor_b=Integer.parseInt(token.Token_Newline(inputData));
		m_text_layout = Integer.parseInt(token.Token_Newline(inputData));
		m_draw_type = Integer.parseInt(token.Token_Newline(inputData));
		// Stored as a fraction of the font size: an input of 5 becomes 0.05, giving a stroke width
		// of 0.05 times the final font size.
		m_stroke_percent = 0.01f*Float.valueOf( token.Token_Newline(inputData)).floatValue();
		m_order =  Integer.parseInt(token.Token_Newline(inputData));
		color_trans = Float.parseFloat(token.Token_Newline(inputData));

		
		try {
		    PdfReader reader = null;
		    PdfContentByte cb = null;
			PdfStamper stamp = null;

		    reader = new PdfReader(m_FilePathName);
			// Replaces named destinations with direct ones before the document is copied.
			reader.consolidateNamedDestinations();
		    int cntPages = reader.getNumberOfPages();
		    stamp = new PdfStamper(reader, new FileOutputStream(m_SavePathName));

		    // PdfReader and PdfStamper number pages from 1, so the loop runs from 1 to the page
		    // count inclusive.
		    for (int ip = 1; ip <= cntPages; ip++) {
		        
		        if (m_order == 0)
		                    // 0: under the page content, otherwise above it
		        cb = stamp.getUnderContent(ip);
		            else
		        cb = stamp.getOverContent(ip);
		        // The graphics state is saved here and restored after drawing, so the opacity set
		        // below does not carry into later drawing on this page.
		        cb.saveState();
		        if (color_trans != 0) {
		            // Set transparency
		            PdfGState gs = new PdfGState();
		            // A transparency of 0.3 gives a fill and stroke opacity of 0.7.
		            gs.setFillOpacity((float)(1 - color_trans));
		            gs.setStrokeOpacity((float)(1 - color_trans));
		            cb.setGState(gs);
		        }

		        Rectangle rectCrop = reader.getCropBox(ip);

		        wPage = hPage = 0;
		        // For pages turned 90 or 270 degrees the crop box width and height swap, so wPage
		        // and hPage describe the page as viewed; any other rotation leaves both at zero.
		        if (reader.getPageRotation(ip) == 0 || reader.getPageRotation(ip) == 180) {
		            wPage = rectCrop.getWidth();
		            hPage = rectCrop.getHeight();
		        } else if (reader.getPageRotation(ip) == 90 || reader.getPageRotation(ip) == 270) {
		            hPage = rectCrop.getWidth();
		            wPage = rectCrop.getHeight();
		        }

		        //---------------------------   One Page Start -------------------------
		        // Get page anchor point and size
		        // -----------------------------
		        ax = ay = 0;
		        // The anchor is the lower-left corner of the crop box in as-viewed coordinates,
		        // taken for each rotation from the gap between the crop box and the far edge of
		        // the page size.
		        if (reader.getPageRotation(ip) == 0) {
		            ax = rectCrop.getLeft();
		            ay = rectCrop.getBottom();
		        } else if (reader.getPageRotation(ip) == 90) {
		            ax = rectCrop.getBottom();
		            ay = reader.getPageSize(ip).getWidth() - rectCrop.getRight();
		        } else if (reader.getPageRotation(ip) == 180) {
		            ax = reader.getPageSize(ip).getWidth() - rectCrop.getRight();
		            ay = reader.getPageSize(ip).getHeight() - rectCrop.getTop();
		        } else if (reader.getPageRotation(ip) == 270) {
		            ax = reader.getPageSize(ip).getHeight() - rectCrop.getTop();
		            ay = rectCrop.getLeft();
		        }
		        float ax1, ay1, ax2, ay2;
		        // The text box is inset by 10% on every side; on a 612 by 792 page anchored at 0,0
		        // it runs from x 61.2 to 550.8 and from y 79.2 to 712.8.
		        float adj = 0.1f;
		        ax1 = ax + wPage * adj;
		        ax2 = ax + wPage - wPage * adj;
		        ay1 = ay + hPage * adj;
		        ay2 = ay + hPage - hPage * adj;

		        
		        //-----------------------------------------------------------------------------------
		        // Create the base font
		        String filePathname = m_fontFileName;
		        // A font file name without a drive separator is treated as relative and prefixed
		        // with m_FontsDir.
		        if (filePathname.indexOf(":\\") < 0)
		            filePathname = m_FontsDir + m_fontFileName;
		        BaseFont bf = null;
		        if (m_fontFileName.length() > 0) {
		            if (m_fontencode == 0) {	// 0: Cp1252, otherwise Identity-H
		                bf = BaseFont.createFont(filePathname, "Cp1252", false);
		            } else {
		                // Identity-H fonts are embedded so that any Unicode characters in the text
		                // can be shown.
		                bf = BaseFont.createFont(filePathname, BaseFont.IDENTITY_H,
		                        BaseFont.EMBEDDED);
		            }
		        } else {
		            // Without a font file, one of the four built-in Times fonts is chosen by
		            // m_fontstyle 0 to 3.
		            if (m_fontstyle == 0) {
		                bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, "Cp1252", false);
		            } else if (m_fontstyle == 1)
		            {
		                bf = BaseFont.createFont(BaseFont.TIMES_BOLD, "Cp1252", false);
		            } else if (m_fontstyle == 2)
		            {
		                bf = BaseFont.createFont(BaseFont.TIMES_ITALIC, "Cp1252", false);
		            } else if (m_fontstyle == 3)
		            {
		                bf = BaseFont.createFont(BaseFont.TIMES_BOLDITALIC, "Cp1252", false);
		            }
		        }

		        //--------------------------- Get FontSize to match the needed Box
		        float degAngle = 0;
		        float m_fontSize = 12;
		        // Text width grows linearly with size, so 12 times the ratio of target length to
		        // this width fills that length exactly: text 120 points wide at 12 points in a
		        // 480-point box gives a size of 48.
		        float textlength_12 = bf.getWidthPoint(m_text_string, m_fontSize);
		        if (m_text_layout == 0) {
		            m_fontSize = m_fontSize * (ax2 - ax1) / textlength_12;
		            degAngle = 0;
		        } else if (m_text_layout == 1) {
		            m_fontSize = m_fontSize * (ay2 - ay1) / textlength_12;
		            degAngle = 90;
		        } else if (m_text_layout == 2) {
		            m_fontSize = (float) (m_fontSize * Math.sqrt((ax2 - ax1) * (ax2 - ax1) + (ay2 - ay1) * (ay2 - ay1)) / textlength_12);
		            // The diagonal case uses the box diagonal as the length and its slope as the
		            // angle: a 400 by 300 box gives 500 points and asin(300/500), about 36.87
		            // degrees.
		            degAngle = (float) (180 / Math.PI * Math.asin((ay2 - ay1) / Math.sqrt((ax2 - ax1) * (ax2 - ax1) + (ay2 - ay1) * (ay2 - ay1))));
		        }

		        float ascent = bf.getFontDescriptor(BaseFont.ASCENT, m_fontSize);

		        // -----------------------------------------------------------------------
		        // Define the Font Format
		        Color fontcolor = new Color(m_fontcolor_r, m_fontcolor_g, m_fontcolor_b);
		        Color strokecolor = new Color(m_strokecolor_r, m_strokecolor_g, m_strokecolor_b);
		        
		        int style = 0;
		        if (m_fontstyle == 0) {
		            style = Font.NORMAL;
		        } else if (m_fontstyle == 1) {
		            style = Font.BOLD;
		        } else if (m_fontstyle == 2) {
		            style = Font.ITALIC;
		        } else if (m_fontstyle == 3) {
		            style = Font.BOLDITALIC;
		        }

		        Font font = new Font(bf, m_fontSize, style, fontcolor); //color
		        Chunk chunk = new Chunk(m_text_string, font);

		        // Text Render Model
		        if (m_draw_type == 0) {
		            // The stroke width scales with the final font size, so the outline keeps its
		            // proportion at any size.
		            chunk.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_FILL, m_stroke_percent * m_fontSize,
		                    strokecolor);
		        } else if (m_draw_type == 1) {
		            chunk.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_STROKE, m_stroke_percent * m_fontSize,
		                    strokecolor);
		        } else if (m_draw_type == 2) {
		            chunk.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE, m_stroke_percent * m_fontSize,
		                    strokecolor);
		        } else if (m_draw_type == 3) {
		            chunk.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_INVISIBLE, m_stroke_percent * m_fontSize,
		                    strokecolor);
		        }

		        // Leading 0 because the phrase is drawn as a single line.
		        Phrase phrase = new Phrase(0, chunk);

		        // Center the text in the box
		        float xp = (float) ((ax1 + ax2) / 2 + ascent / 2 * Math.sin(degAngle / 180 * Math.PI));
		        float yp = (float) ((ay1 + ay2) / 2 - ascent / 2 * Math.cos(degAngle / 180 * Math.PI));
		        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, phrase, xp, yp, degAngle);

		        cb.restoreState();

		        // Add Fill Watermark
		        if (registerFlag == 0) {
		            PdfContentByte cbOver = stamp.getOverContent(ip);
		            token.Add_PDFill_Watermark(reader, cbOver, ip, 0, 0);
		        }
		      
		    }
	        
		    // Closing the stamper writes the output file; if an exception comes earlier, no
		    // finished output is produced.
		    stamp.close();
		} catch (Exception e) {
			return "Error Message:" + e.getMessage();
		}
		
		return "1";
	}  
}
