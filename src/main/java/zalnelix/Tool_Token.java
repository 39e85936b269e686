/*
 * Request parser and helpers shared by every tool. Each Token_ method returns the text from its
 * own cursor up to its delimiter and moves that cursor past the delimiter; with no delimiter left
 * it returns the rest and moves the cursor past the end. Text above ASCII travels through the
 * request and reply files as decimal escapes "&#N;".
 */
package zalnelix;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Has four cursors, one per delimiter, each moving independently. A cursor is only a position, so
 * it applies to whatever string is passed next, and a caller must reset it to 0 before parsing a
 * new string.
 */
public class Tool_Token {
	public int posNewline = 0;
	public int posComma = 0;
	public int posColumn = 0;
	public int posDash = 0;

	/**
	 * Filled by GetBookmarks: the item count, a comma list of each item's parent number, and one
	 * "page,title" line per item.
	 */
	public int m_cntBookmarks = 0;
	public String m_csIndexBookmarks = "";
	public String m_csAllBookmarks = "";

	/**
	 * The index is the blend mode number used in requests; each name is a PDF blend mode name.
	 */
	static final String BLEND_MODES[] = { "Normal", "Multiply", "Screen", "Overlay", "Darken",
		"Lighten", "ColorDodge", "ColorBurn", "HardLight", "SoftLight", "Difference", "Exclusion",
		"Hue", "Saturation", "Color", "Luminosity" };

	public Tool_Token() {
	}

	// Token ---------------------------------------------------------------------
	String Token(String s, char delimiter, int pos) {
		// Past the end the result is "", so reading beyond the last line gives empty strings
		// rather than an exception, and Int then fails to parse them.
		if (pos >= s.length())
			return "";
		int end = s.indexOf(delimiter, pos);
		if (end < 0)
			end = s.length();
		return s.substring(pos, end);
	}

	public String Token_Newline(String s) {
		String t = Token(s, '\n', posNewline);
		// Adding one skips the delimiter. For "x-y" Token_Dash returns "x" with the cursor at 2,
		// then "y" with the cursor at 4, past the length of 3.
		posNewline += t.length() + 1;
		return t;
	}

	public String Token_Comma(String s) {
		String t = Token(s, ',', posComma);
		posComma += t.length() + 1;
		return t;
	}

	public String Token_Column(String s) {
		String t = Token(s, ':', posColumn);
		posColumn += t.length() + 1;
		return t;
	}

	public String Token_Dash(String s) {
		String t = Token(s, '-', posDash);
		posDash += t.length() + 1;
		return t;
	}

	// Process_Int_to_Unicode: every "&#N;" becomes the character N ------------------
	public String Process_Int_to_Unicode(String s) {
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < s.length()) {
			int end = s.startsWith("&#", i) ? s.indexOf(';', i) : -1;
			// An escape needs at least one digit and digits only between "&#" and ";", so "&#;"
			// and "&#x41;" are copied as plain text. The char cast keeps only the low 16 bits.
			// "a&#44;b" becomes "a,b".
			if (end > i + 2 && s.substring(i + 2, end).matches("[0-9]+")) {
				out.append((char) Integer.parseInt(s.substring(i + 2, end)));
				i = end + 1;
			} else {
				out.append(s.charAt(i));
				i++;
			}
		}
		return out.toString();
	}

	// Process_Unicode_to_Int: every character above 127 becomes "&#N;" ---------------
	public String Process_Unicode_to_Int(String s) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Characters up to 127 pass unchanged, newlines included, so an encoded value still
			// breaks across lines unless the caller removes them.
			if (c > 127)
				out.append("&#" + (int) c + ";");
			else
				out.append(c);
		}
		return out.toString();
	}

	public String RemoveNewLineChar(String s) {
		return s.replace("\r", "").replace("\n", "");
	}

	public String GetMapString(HashMap map, String key) {
		Object value = map.get(key);
		// A missing key or a null value gives "".
		return value == null ? "" : value.toString();
	}

	// GetBookmarks: walks the outline depth first, kids included ------------------
	public void GetBookmarks(List bookmarks, int itemsOffset, int pageOffset) {
		// Clearing the fields first keeps repeated calls from adding to the previous result.
		m_cntBookmarks = 0;
		m_csIndexBookmarks = "";
		m_csAllBookmarks = "";
		AddBookmarks(bookmarks, 0, itemsOffset, pageOffset);
	}

	void AddBookmarks(List bookmarks, int parent, int itemsOffset, int pageOffset) {
		if (bookmarks == null)
			return;
		for (Iterator it = bookmarks.iterator(); it.hasNext();) {
			Map bookmark = (Map) it.next();
			m_cntBookmarks++;
			// Items are numbered in depth-first order from itemsOffset + 1, and each item's
			// children are given this number as their parent; top-level items get parent 0. With
			// itemsOffset 5, a first item with one child and then a second item give the index
			// list "0,6,0".
			int number = itemsOffset + m_cntBookmarks;
			String page = (String) bookmark.get("Page");
			int pageNumber = 0;
			if (page != null && page.trim().length() > 0)
				pageNumber = Integer.parseInt(page.trim().split(" ")[0]);
			String title = (String) bookmark.get("Title");
			if (m_cntBookmarks > 1) {
				m_csIndexBookmarks += ",";
				m_csAllBookmarks += "\n";
			}
			m_csIndexBookmarks += parent;
			m_csAllBookmarks += (pageNumber + pageOffset) + "," + Process_Unicode_to_Int(title == null ? "" : title);
			AddBookmarks((List) bookmark.get("Kids"), number, itemsOffset, pageOffset);
		}
	}

	public PdfName GetBlend_Mode(int mode) {
		// Any number outside the table falls back to Normal.
		if (mode < 0 || mode >= BLEND_MODES.length)
			mode = 0;
		return new PdfName(BLEND_MODES[mode]);
	}

	public void SetPdfFieldAction(PdfFormField field, String action, PdfWriter writer) {
		// A null or empty script leaves the field without an action.
		if (action != null && action.length() > 0)
			field.setAction(PdfAction.javaScript(action, writer));
	}

	// Add_PDFill_Watermark: the unregistered-copy line drawn when the register flag is 0 ----
	public void Add_PDFill_Watermark(PdfReader reader, PdfContentByte cb, int page, float x, float y) {
		try {
			// The text starts 10 points right of and 15 points below the crop box's top-left
			// corner, shifted by x and y.
			Rectangle box = reader.getCropBox(page);
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
			cb.saveState();
			cb.beginText();
			cb.setFontAndSize(bf, 10);
			cb.setColorFill(Color.red);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Unregistered copy", box.getLeft() + x + 10,
				box.getTop() + y - 15, 0);
			cb.endText();
			cb.restoreState();
		} catch (Exception e) {
			// Wraps font and document errors as unchecked, so the caller's catch (Exception) still
			// turns them into an error reply.
			throw new RuntimeException(e);
		}
	}
}
