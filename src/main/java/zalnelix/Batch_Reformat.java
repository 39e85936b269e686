/*
 * Lays out the pages of one PDF n-up. Each output page of the given width and height is split into
 * an m_rows by m_columns grid, and source pages are scaled into the cells row by row, left to
 * right. Action reads the layout values from inputData, works out the cell edges, then draws every
 * page with an optional border and, when m_noteline is 1, ruled note lines beside it. With
 * registerFlag 1 the result goes straight to saveFilePathName; otherwise it is built in memory and
 * stamped with a watermark. Returns "1" or "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class Batch_Reformat
{
	String inputData;
	
	String FilePathName;
	String FilePassWord;
	
	float m_page_width;
	float m_page_height;
	int m_rows;
	int m_columns;
	float m_edge_left;
	float m_edge_right;	
	float m_edge_top;
	float m_edge_bottom;
	float m_margin_vert;
	float m_margin_horiz;
	int m_noteline;
	int m_color_r;
	int m_color_g;
	int m_color_b;
	int m_border;
	float m_linewidth;	
	String saveFilePathName;	
	int registerFlag;
	
	String outputData;

	public Batch_Reformat(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}

	public String Action()
	{
		outputData = "";

		Tool_Token token = new Tool_Token();		
		token.posNewline = 0;
		// The fields are read in exactly this order, which fixes the input layout; m_border comes
		// before the three colour components.
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		FilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_page_width = Float.parseFloat(token.Token_Newline(inputData));
		m_page_height = Float.parseFloat(token.Token_Newline(inputData));
		m_rows = Integer.parseInt(token.Token_Newline(inputData));
		m_columns = Integer.parseInt(token.Token_Newline(inputData));
		m_edge_left = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_right = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_top = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_bottom = Float.parseFloat(token.Token_Newline(inputData));
		m_margin_vert = Float.parseFloat(token.Token_Newline(inputData));
		m_margin_horiz = Float.parseFloat(token.Token_Newline(inputData));
		m_noteline = Integer.parseInt(token.Token_Newline(inputData));
		m_border = Integer.parseInt(token.Token_Newline(inputData));		
		m_color_r = Integer.parseInt(token.Token_Newline(inputData));
		m_color_g = Integer.parseInt(token.Token_Newline(inputData));
		m_color_b = Integer.parseInt(token.Token_Newline(inputData));
		m_linewidth = Float.parseFloat(token.Token_Newline(inputData));
		
		/** Set dimensions. */
		float wPage = m_page_width;
		float hPage = m_page_height;
		float leftSpace = m_edge_left;
		float rightSpace = m_edge_right;
		float xcentSpace = m_margin_horiz;
		float topSpace = m_edge_top;
		float bottomSpace = m_edge_bottom;
		float ycentSpace = m_margin_vert;
		
		try
		{
			Document document = null;
			PdfReader reader = null;
			PdfWriter writer = null;
			PdfContentByte cb = null;
			PdfImportedPage page = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			/** Cell boundaries of the grid on the output page. */

			float[] X1 = new float[m_columns];
			float[] X2 = new float[m_columns];
			float[] Y1 = new float[m_rows];
			float[] Y2 = new float[m_rows];

			// The cell width is what is left after both edges and the gaps between columns. For a
			// page 612 wide, edges of 36 and 36, a gap of 12 and 2 columns, width =
			// (612-36-36-12)/2 = 264, so the cells run from 36 to 300 and from 312 to 576.
			float width = (wPage-leftSpace-rightSpace-xcentSpace*(m_columns-1))/(m_columns*1.0F);
			X1[0] = leftSpace;
			X2[0] = X1[0] + width;
			for(int i=1; i<m_columns; i++)
			{
				X1[i] = X2[i-1] + xcentSpace;
				X2[i] = X1[i] + width;
			}
			float height = (hPage-topSpace-bottomSpace-ycentSpace*(m_rows-1))/(m_rows*1.0F);
			// Rows are counted from the top because PDF y grows upward: Y1 is a cell's top and Y2
			// its bottom, and each row sits ycentSpace below the one before it.
			Y1[0] = hPage - topSpace;
			Y2[0] = Y1[0] - height;			
			for(int i=1; i<m_rows; i++)
			{
				Y1[i] = Y2[i-1] - ycentSpace;
				Y2[i] = Y1[i] - height;
			}
			
			reader = new PdfReader(FilePathName);
			/** Consolidate all the named destinations scattered over all
			 *  the pages at a single place in the name tree. */	
			reader.consolidateNamedDestinations();
			/** How many pages in the input file? */
			int cntPages = reader.getNumberOfPages();
			
			/** Create the output document. */
			document = new Document(new Rectangle(wPage, hPage));
			if(registerFlag==1)
			{
				writer = PdfWriter.getInstance(document, new FileOutputStream(saveFilePathName));
			}
			else
			{
				writer = PdfWriter.getInstance(document, baos);
			}
			/** Open the output document to add the pages. */
			document.open();

			/** Create a direct content object of the writer. */
			cb = writer.getDirectContent();
			
			int iPage = 0;
			int p = 0;
			while(iPage<cntPages)
			{
				// Each pass fills one row. iPage is pre-incremented in the condition, so it is
				// 1-based as the reader expects. The loop stops mid-row once the last page is
				// placed, and that also ends the outer while.
				for(int i=0; i<m_columns && ++iPage<=cntPages; i++)
				{
					/** Get the boundaries of the page. */
					Rectangle rect = reader.getPageSizeWithRotation(iPage);
					float w0 = rect.getWidth();
					float h0 = rect.getHeight();
					if(m_noteline==1)
					{
						// With note lines the scaled area is twice the page width, so the page
						// fills its left half and the right half is left for the lines.
						w0 = w0*2.0F;
					}
					float x1 = X1[i];
					float x2 = X2[i];
					float y1 = Y1[p];
					float y2 = Y2[p];
					float factorx = (x2-x1)/w0;
					float factory = (y1-y2)/h0;
					// The smaller ratio keeps the aspect ratio and the other axis is centred. A
					// 612×792 page in a 264×360 cell gives factor 264/612 ≈ 0.431, dx 0 and dy ≈
					// (360 − 341.6)/2 ≈ 9.2.
					float factor = factorx < factory ? factorx : factory;
					float dx = factorx==factor ? 0F : (float)(x2-x1-w0*factor)/2F;
					float dy = factory==factor ? 0F : (float)(y1-y2-h0*factor)/2F;					
					
					page = writer.getImportedPage(reader, iPage);
					int rotation = reader.getPageRotation(iPage);
					if(rotation==90 || rotation==270)
					{
						// For quarter-turned pages this matrix maps source x to falling output y,
						// so the translation adds the scaled height; the turned page then lands in
						// the same box as an unturned one.
						cb.addTemplate(page, 0, -factor, factor, 0, x1+dx, y2+dy+h0*factor);
					}
					else
					{
						cb.addTemplate(page, factor, 0, 0, factor, x1+dx, y2+dy);
					}

					cb.setRGBColorStroke(m_color_r, m_color_g, m_color_b);
					cb.setLineWidth(m_linewidth);
					if(m_border==1)
					{
						cb.rectangle(x1+dx, y2+dy, w0*factor, h0*factor);	
					}
					
					if(m_noteline==1)
					{
						float xLeft = x1+dx+w0*factor/2F;
						float xRight = x1+dx+w0*factor;
						// One line is drawn for every 24 units of scaled height, spread evenly: a
						// scaled height of 341.6 gives 14 lines, 341.6/15 ≈ 22.8 apart.
						int cntLines = (int)(h0*factor/(24F*1.0F));						
						for(int ii=0; ii<cntLines; ii++)
						{
						    float yp = y2+dy+(h0*factor)/(cntLines*1.0F+1.0F)*(ii+1);
						    
						    cb.moveTo(xLeft, yp);
						    cb.lineTo(xRight, yp);
						}
						if(m_border==1)
						{
							// With a border, a vertical line at xLeft separates the page from its
							// note area.
							cb.moveTo(xLeft, y2+dy);
							cb.lineTo(xLeft, y2+dy+h0*factor);
						}
					}
					
					// This one stroke paints the border rectangle and note-line path built above,
					// in the colour and width just set.
					cb.stroke();
				}
				p++;
				// After m_rows rows the grid is full, so the row index wraps to 0 and a new output
				// page starts.
				if(p==m_rows)
				{
					p=0;
					document.newPage();
				}
			}

			/** Close the Document and, consequently, the output file. */
			document.close();

			// add water_mark
			if(registerFlag==0)
			{
				// The in-memory layout is read again so that a watermark can be stamped over each
				// page while it is saved to saveFilePathName.
				PdfReader reader2 =  new PdfReader(baos.toByteArray());
				int cntPages2 = reader2.getNumberOfPages();
				PdfStamper stamp = null;
				stamp = new PdfStamper(reader2, new FileOutputStream(saveFilePathName));
				for(int ip=1; ip<=cntPages2; ip++)
				{
					cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader2, cb, 1, 0f, 0f);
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
