/*
 * Stamps an image onto every page of a PDF, under or over the existing content, scaled by separate
 * width and height percentages and rotated by m_deg_rotate. The image is either centred on the
 * visible page or placed at an offset from the lower-left corner of its crop box, in the page's
 * displayed orientation. When m_URL is longer than one character, a link covers the image's
 * rotated bounding box. With registerFlag 0 a watermark is added over each page. Returns "1" or
 * "Error Message:" plus the exception text.
 */
package zalnelix;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

public class Batch_Watermark_Image
{
	String inputData;
	
	String outputData;
	
	int registerFlag;
	String m_FilePathName;
	String m_SavePathName;
	String m_ImagePathName;
	float m_scale_width;
	float m_scale_height;
	float m_deg_rotate;
	int positionFlag;
	float m_edge_left;
	float m_edge_bottom;
	int m_order;
	String m_URL;
	
	public Batch_Watermark_Image(String inputData_tmp)
	{
		inputData = inputData_tmp;
	}
	
	public String Action()
	{
		outputData = "";
		
		Tool_Token token = new Tool_Token();
		token.posNewline = 0;
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		m_FilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_SavePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		
		m_ImagePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		
		m_scale_width = Float.valueOf(token.Token_Newline(inputData));
		m_scale_height = Float.valueOf(token.Token_Newline(inputData));
		
		m_deg_rotate = Float.valueOf(token.Token_Newline(inputData));
		positionFlag = Integer.parseInt(token.Token_Newline(inputData));
		m_edge_left = Float.valueOf(token.Token_Newline(inputData));
		m_edge_bottom = Float.valueOf(token.Token_Newline(inputData));
		m_order = Integer.parseInt(token.Token_Newline(inputData));
		m_URL = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		
		try
		{
			PdfReader reader = null;
			PdfContentByte cb = null;
			PdfStamper stamp = null;		
			
			reader = new PdfReader(m_FilePathName);
			reader.consolidateNamedDestinations();
			int cntPages = reader.getNumberOfPages();
			
			stamp = new PdfStamper(reader, new FileOutputStream(m_SavePathName));
			for(int ip=1; ip<=cntPages; ip++)
			{
				// m_order 0 puts the image behind the page content; any other value puts it in
				// front.
				if(m_order==0)
				{
					cb = stamp.getUnderContent(ip);				
				}
				else
				{
					cb = stamp.getOverContent(ip);
				}
				Rectangle rectCrop = reader.getCropBox(ip);
				float wPage = 0;
				float hPage = 0;
				// For quarter turns the crop box's width and height swap, so wPage and hPage
				// describe the page as displayed; a rotation other than 0, 90, 180 or 270 leaves
				// these and ax, ay at 0.
				if(reader.getPageRotation(ip)==0 || reader.getPageRotation(ip)==180)
				{
					wPage = rectCrop.getWidth();
					hPage = rectCrop.getHeight();
				}
				else if(reader.getPageRotation(ip)==90 || reader.getPageRotation(ip)==270)
				{
					hPage = rectCrop.getWidth();
					wPage = rectCrop.getHeight();
				}
				float ax = 0;
				float ay = 0;
				// ax and ay give the crop box's lower-left corner as seen after rotation, taken
				// for each quarter turn from the unrotated crop edges and the page size.
				if(reader.getPageRotation(ip)==0)
				{
					ax = rectCrop.getLeft();
					ay = rectCrop.getBottom();
				}
				else if(reader.getPageRotation(ip)==90)
				{
					ax = rectCrop.getBottom();
					ay = reader.getPageSize(ip).getWidth() - rectCrop.getRight();				
				}
				else if(reader.getPageRotation(ip)==180)
				{
					ax = reader.getPageSize(ip).getWidth() - rectCrop.getRight();
					ay = reader.getPageSize(ip).getHeight() - rectCrop.getTop();
				}
				else if(reader.getPageRotation(ip)==270)
				{
					ax = reader.getPageSize(ip).getHeight() - rectCrop.getTop();
					ay = rectCrop.getLeft();
				}
				// These offsets are used as they stand unless positionFlag 0 replaces them with
				// the centred position below.
				float ax1 = m_edge_left+ax;
				float ay1 = m_edge_bottom+ay;				
				
				Image im = Image.getInstance(m_ImagePathName);
				
			    	/* Bounding box of the scaled and rotated image */
			    double pi = Math.PI;
			    // W and H are the image size after percentage scaling. The corners (0,0), (W,0),
			    // (W,H) and (0,H) are turned by rad about the origin, with the diagonal's angle
			    // rad0 used for the far corner, and their extremes give the bounding box.
			    double W = im.getPlainWidth()*m_scale_width/100.0;
			    double H = im.getPlainHeight()*m_scale_height/100.0;
			    double Len = Math.sqrt(W*W+H*H);
			    double rad0 = Math.asin(H/Len);
			    double rad = m_deg_rotate/180.0*pi;
			    double x1 = 0;
			    double y1 = 0;
			    double x2 = W*Math.cos(rad);
			    double y2 = W*Math.sin(rad);
			    double x3 = Len*Math.cos(rad0+rad);
			    double y3 = Len*Math.sin(rad0+rad);
			    double x4 = H*Math.cos(pi/2.0+rad);
			    double y4 = H*Math.sin(pi/2.0+rad);
			    double xmin = Math.min(x1,x2);
			    xmin = Math.min(xmin,x3);
			    xmin = Math.min(xmin,x4);
			    double xmax = Math.max(x1,x2);
			    xmax = Math.max(xmax,x3);
			    xmax = Math.max(xmax,x4);
			    double ymin = Math.min(y1,y2);
			    ymin = Math.min(ymin,y3);
			    ymin = Math.min(ymin,y4);
			    double ymax = Math.max(y1,y2);
			    ymax = Math.max(ymax,y3);
			    ymax = Math.max(ymax,y4);
			    double xc = (xmin + xmax)/2.0;
			    double yc = (ymin + ymax)/2.0;
			    // dx and dy are half the bounding box's width and height. For W 100, H 50 and 90
			    // degrees, the corners span x −50..0 and y 0..100, so dx is 25 and dy is 50.
			    double dx = xc - xmin;
			    double dy = yc - ymin;
			    			    			    
			    if(positionFlag==0)/* position is center */
			    {
			    	// Centring subtracts those halves from the centre of the displayed page,
			    	// shifted by the crop origin.
			    	ax1 = wPage/2F+ax - (float)dx;
			    	ay1 = hPage/2F+ay - (float)dy;
			    }				
			    
				im.setAbsolutePosition(ax1, ay1);
				im.setRotationDegrees(m_deg_rotate);
				im.scalePercent(m_scale_width, m_scale_height);
				
				cb.addImage(im);
				if(m_URL.length()>1)
				{
					// The link rectangle starts at the placement point and spans the whole rotated
					// bounding box.
					cb.setAction(new PdfAction(m_URL), ax1, ay1, ax1+(float)(xmax-xmin), ay1+(float)(ymax-ymin));
				}
				
				if(registerFlag==0)
				{
					// The watermark always goes on the over layer, even when the image was placed
					// under the content.
					PdfContentByte cbOver = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cbOver, ip, 0f, 0f);
				}
			}
			stamp.close();
			return "1";
		}
		catch(Exception e)
		{
			return new StringBuffer( "Error Message:" ).append( e.getMessage() ).toString();
		}
	}
}
