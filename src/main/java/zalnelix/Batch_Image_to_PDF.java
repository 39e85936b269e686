/*
 * Lays out a list of image files in a grid, filling rows from the top, over as many pages as
 * needed, and saves them as a PDF. Action parses the settings and computes the column and row
 * bounds once into X1, X2, Y1 and Y2. It then passes each image, and each page of a multi-page
 * TIFF, to Add_Image with a running 1-based count. Add_Image picks the page and cell, scales the
 * image to fit, centres it and can add a caption. When registerFlag is 0 the PDF is built in
 * memory and then restamped to the save path with a watermark.
 */
package zalnelix;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.TiffImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class Batch_Image_to_PDF {
	String inputData;
	String outputData;
	// Input Data
	int registerFlag;
	String saveFilePathName;
    float m_page_width_pt;
    float m_page_height_pt;
	int m_row_cnt;
	int m_col_cnt;
	float m_edge_left_pt;
	float m_edge_right_pt;
	float m_edge_bottom_pt;
	float m_edge_top_pt;
	float m_horiz_space_pt;
	float m_vert_space_pt;
	int m_show_title;
	int m_FileCount;
    /**
     * The two arrays are parallel. Each title is the file name after the last backslash, or the
     * whole path if there is none.
     */
    String m_ImagePathNames[];
    String m_ImageTitles[];
	float m_fontsize;
    
	/**
	 * X1 and X2 hold each column's left and right edges. Y1 and Y2 hold each row's top and bottom,
	 * with row 0 at the top of the page.
	 */
	float X1[]=null;
	float X2[]=null;
	float Y1[]=null;
	float Y2[]=null;   
	
	public Batch_Image_to_PDF(String inputData) {
		this.inputData = inputData;
	}
	public String Action() {
		outputData = "";
		Tool_Token token=new Tool_Token();
		token.posNewline=0;
		// Getting Input Data
		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
	    m_page_width_pt  = Float.parseFloat(token.Token_Newline(inputData));
	    m_page_height_pt = Float.parseFloat(token.Token_Newline(inputData));
		m_row_cnt        = Integer.parseInt(token.Token_Newline(inputData));
		m_col_cnt        = Integer.parseInt(token.Token_Newline(inputData));
		m_edge_left_pt   = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_right_pt  = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_bottom_pt = Float.parseFloat(token.Token_Newline(inputData));
		m_edge_top_pt    = Float.parseFloat(token.Token_Newline(inputData));
		m_horiz_space_pt = Float.parseFloat(token.Token_Newline(inputData));
		m_vert_space_pt  = Float.parseFloat(token.Token_Newline(inputData));
		m_show_title     = Integer.parseInt(token.Token_Newline(inputData));
		m_fontsize       = Float.parseFloat(token.Token_Newline(inputData));
		m_FileCount      = Integer.parseInt(token.Token_Newline(inputData));
 	    m_ImageTitles = new String[m_FileCount];
 	    m_ImagePathNames = new String[m_FileCount];
		for(int i=0;i<m_FileCount;i++)
		{
			m_ImagePathNames[i]=token.Process_Int_to_Unicode(token.Token_Newline(inputData));
			int pos=m_ImagePathNames[i].lastIndexOf('\\');
			String csTitle=m_ImagePathNames[i].substring(pos+1);
			m_ImageTitles[i]=csTitle;
		}
		
		try { 
			Document document=null;
			PdfWriter writer=null;
			PdfContentByte cb=null;
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			X1 = new float[m_col_cnt];
			X2 = new float[m_col_cnt];
			Y1 = new float[m_row_cnt];
			Y2 = new float[m_row_cnt];

			//Setting X1,X2,Y1,Y2
			float width=(m_page_width_pt-m_edge_left_pt-m_edge_right_pt-m_horiz_space_pt*(m_col_cnt-1))/(m_col_cnt*1.0f);
			X1[0]=m_edge_left_pt;
			X2[0]=X1[0]+width;
			for(int i=1;i<m_col_cnt;i++)
			{
				X1[i]=X2[i-1]+m_horiz_space_pt;
				X2[i]=X1[i]+width;
			}
			float height=(m_page_height_pt-m_edge_top_pt-m_edge_bottom_pt-m_vert_space_pt*(m_row_cnt-1))/(m_row_cnt*1.0f);
			// PDF y grows upward, so rows start at the page height minus the top edge and step
			// down by height plus vertical space.
			Y1[0]=m_page_height_pt-m_edge_top_pt;
			Y2[0]=Y1[0]-height;
			for(int j=1;j<m_row_cnt;j++)
			{
				Y1[j]=Y2[j-1]-m_vert_space_pt;
				Y2[j]=Y1[j]-height;
			}
			document=new Document(new Rectangle(m_page_width_pt,m_page_height_pt));
			// With registerFlag 1 the PDF goes straight to the save path; otherwise it is buffered
			// in baos so it can be stamped afterwards.
			if(registerFlag==1)
				writer=PdfWriter.getInstance(document, new FileOutputStream(saveFilePathName)); 
			else
				writer=PdfWriter.getInstance(document, baos); 
			document.open();
			cb=writer.getDirectContent();
			Image im=null;
			RandomAccessFileOrArray ra=null;
			int cntPages=0;
			int cntImages=0;  // Count the number of images
			
			for(int cntFiles=0;cntFiles<m_FileCount;cntFiles++)
			{
				String imageFileName=m_ImagePathNames[cntFiles];
				String tmpName=imageFileName.toLowerCase();
				// The extension test is case-insensitive. Each TIFF page, indexed from 1, is
				// placed as a separate image and takes its own cell.
				if(tmpName.endsWith(".tif")||tmpName.endsWith(".tiff"))
				{
					ra=new RandomAccessFileOrArray(imageFileName);
					cntPages=TiffImage.getNumberOfPages(ra);
					for(int k=0;k<cntPages;k++)
					{
						im = TiffImage.getTiffImage(ra, k+1);
						cntImages++;
						Add_Image(document,cb,im,cntImages,cntFiles,k+1,cntPages);
					}
					ra.close();
				}
				else
				{
					im=Image.getInstance(imageFileName);
					cntImages++;
					Add_Image(document,cb,im,cntImages,cntFiles,1,1);
				}
			}
			document.close();
			///////////////////////////////////////////////////////////////////////
			if(registerFlag==0)		
			{
				// The buffered PDF is read back and written to the save path through a stamper
				// that adds watermark content.
				PdfReader reader2=new PdfReader(baos.toByteArray());
				int cntPages2=reader2.getNumberOfPages();
				PdfStamper stamp=new PdfStamper(reader2,new FileOutputStream(saveFilePathName));
				for(int ip=1;ip<=cntPages2;ip++)
				{
					cb=stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader2,cb,1,0,0);	
				}
				stamp.close();
			}
			
			return "1";
		}catch(Exception e) {return "Error Message:"+e.getMessage();}
	}	
	/**
	 * Finds the page and cell from the 1-based cntImage and the cells per page. For example, a 2x3
	 * grid has 6 cells, so image 8 gives cntPage 1 and indexPage 1, which is row 0, column 1. A
	 * new page starts only at cell 0 of each page after the first, because the first page is
	 * already open.
	 */
	public void Add_Image(Document document,PdfContentByte cb,Image im, int cntImage, int cntFile, int NoTiff, int TotalTiff)
	{
		try{  
			int i=0;   //column number    0-base
			int j=0;   //row number       0-base
			int cntPage=(cntImage-1)/(m_row_cnt*m_col_cnt);
			int indexPage=(cntImage-1)%(m_row_cnt*m_col_cnt);
			//New page if cntPage>0 && indexPage==0
			if(cntPage>0&&indexPage==0)		
			{
				//	 Begin of the new page
				document.newPage();
			}
			// Cells fill row-major, left to right and then downward.
			j=indexPage/m_col_cnt;
			i=indexPage-j*m_col_cnt;

			//	add the image
			float wi=im.getPlainWidth(); 
			float hi=im.getPlainHeight();  
			
			// The smaller ratio makes the image fit both ways with its aspect kept, and small
			// images are enlarged. For example, a 264x300 cell and a 528x300 image give min(0.5,
			// 1.0)=0.5, so the image becomes 264x150.
			float scale=Math.min((X2[i]-X1[i])/wi,(Y1[j]-Y2[j])/hi);  
			float wi_scale=wi*scale;  
			float hi_scale=hi*scale;  
			
			im.scalePercent(scale*100);  
			// The leftover width and height are split evenly, which centres the image in its cell.
			float xleft=X1[i]+(X2[i]-X1[i]-wi_scale)/2;  
			float ybottom=Y2[j]+(Y1[j]-Y2[j]-hi_scale)/2;  
			
			im.setAbsolutePosition(xleft,ybottom);  
			cb.addImage(im);
			
			//	add  Title
			if(m_show_title==1) 
			{
				String title="";
				title=m_ImageTitles[cntFile];
				// For a multi-page TIFF the page number goes before the extension. A '.' four
				// characters from the end marks a three-letter extension, and otherwise five
				// characters are taken, so page 2 of "scan.tif" becomes "scan_2.tif".
				if(TotalTiff>1)
				{
					String s1="";
					String s2="";
					int n=title.length();
					if(title.charAt(n-4)=='.')
					{
						s1=title.substring(0,n-4);
						s2=title.substring(n-4);
					}
					else
					{
						s1=title.substring(0,n-5);
						s2=title.substring(n-5);
					}
					title=s1+"_"+NoTiff+s2;
				}
 				Phrase phrase5=new Phrase(title,new Font(Font.TIMES_ROMAN,m_fontsize,Font.NORMAL));
 				float xp=(X1[i]+X2[i])/2;
				// The caption baseline is one font size below the image's bottom edge, centred on
				// the column.
				float yp=ybottom-m_fontsize;
				ColumnText.showTextAligned(cb,Element.ALIGN_CENTER,phrase5,xp,yp,0);  
 			}
		}catch(Exception e) 
		{				
			throw new ExceptionConverter(e);
		}
	}
}
