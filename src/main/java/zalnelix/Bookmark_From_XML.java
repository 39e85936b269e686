/*
 * Reads bookmarks from an XML file and returns them as text. Action reads the XML path and two
 * integer offsets from newline-separated input fields and imports the outline with
 * SimpleBookmark.importFromXML. It passes the outline to Tool_Token.GetBookmarks and appends the
 * resulting count and two strings to the reply.
 */
package zalnelix;

import com.lowagie.text.pdf.SimpleBookmark;

import java.io.FileInputStream;
import java.util.List;

public class Bookmark_From_XML {
	
	// Parameters ----------------------------------------
	String inputData;	// Input Parameters
	String out;	// Output String
	String xmlFileName;	// XML file
	int m_bookmark_items_offset;	
	int m_bookmark_page_offset;
	Tool_Token token;
	
	// Constructor ---------------------------------------------------
	public Bookmark_From_XML() {
		m_bookmark_items_offset = 0;
		m_bookmark_page_offset = 0;
		token = new Tool_Token();
	}
	// Constructor ---------------------------------------------------
	public Bookmark_From_XML(String data) {
		m_bookmark_items_offset = 0;
		m_bookmark_page_offset = 0;
		// Get Input Parameters
		inputData = data;
		token = new Tool_Token();
	}
	 
	// Action ------------------------------------
	public String Action() {
		// The reply always starts with "1"; with no bookmarks it is just that, otherwise lines
		// follow for the count, the index string and the full bookmark string.
		out = "1";
		token.posNewline = 0;
		xmlFileName = token.Process_Int_to_Unicode(token.Token_Newline(inputData));
		m_bookmark_items_offset = Integer.parseInt(token.Token_Newline(inputData));
		m_bookmark_page_offset = Integer.parseInt(token.Token_Newline(inputData));

		try {
			FileInputStream xmlIn = new FileInputStream(xmlFileName);
			List bookmarks = SimpleBookmark.importFromXML(xmlIn);
			xmlIn.close();
			if(bookmarks == null)
				return "1";

	        token.GetBookmarks(bookmarks,m_bookmark_items_offset, m_bookmark_page_offset);
	        if (token.m_cntBookmarks > 0) {
	            out += "\n" + token.m_cntBookmarks;
	            out += '\n';
	            out += token.m_csIndexBookmarks;
	            out += '\n';
	            out += token.m_csAllBookmarks;
	        }	
			
			return out;
		}catch(Exception e){
			return "Error Message:" + e.getMessage();
		}		
	}  

	
}
