/*
 * Code 1002: adds comments and check/radio fields to the pages of a PDF. The request is the whole
 * buffer, first line included: 1002, register flag, source PDF, password (empty for none), save
 * path, record count, then each JavaText record one field a line in its declared order. Each
 * record goes to FillPage_New_Comment, or for an unused check box or radio button (101, 102) to
 * FillPage_New_Check_Radio_Field, which also takes the later records of its group.
 */
package zalnelix;

import java.awt.Color;
import java.io.FileOutputStream;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Action reads every request field in order through the small readers at the bottom (Int, Float,
 * Str, List, Clr), which all share one token cursor. It then opens the source PDF, records each
 * page's crop origin and rotation, and hands each record to one of two helper objects. Both
 * helpers are built with this instance, so the public fields here are reachable from them.
 */
public class FillPage {
	// Parameters ----------------------------------------
	String inputData;
	/**
	 * Every field read moves token.posNewline one line forward, so the calls in Action must stay
	 * in exactly the order the request lists its fields.
	 */
	public Tool_Token token = new Tool_Token();
	/**
	 * Holds one record per request record, in request order.
	 */
	public JavaText Texts[];
	public int textCount;
	/**
	 * Indexed by page number minus one, as are m_page_ay and m_page_rotate; this one holds the
	 * left edge of the page's crop box.
	 */
	public float m_page_ax[];
	public float m_page_ay[];
	/**
	 * Holds the page rotation in degrees as PdfReader reports it.
	 */
	public int m_page_rotate[];

	// Constructor --------
	public FillPage(byte[] Buffers) {
		// Decodes with the platform default charset; text above ASCII is expected as "&#N;"
		// escapes, which Str turns back into characters.
		inputData = new String(Buffers);
	}

	// Action ---------------------------------------------------------------------
	public String Action() {
		try {
			// Resetting the cursor makes Action parse from the start of the buffer, so this first
			// read returns the code line (1002), which is discarded.
			token.posNewline = 0;
			token.Token_Newline(inputData);
			int registerFlag = Int();
			String inputPdfName = Str();
			String password = Str();
			String outputPdfName = Str();
			// A negative count makes the array allocation throw, which the catch turns into an
			// error reply.
			textCount = Int();
			Texts = new JavaText[textCount];
			for (int i = 0; i < textCount; i++) {
				JavaText t = new JavaText();
				t.textType = Int();
				t.pageIndexNumber = Int();
				t.x1 = Float();
				t.y1 = Float();
				t.x2 = Float();
				t.y2 = Float();
				// A file attachment splits its text at ':' and decodes each part itself.
				t.textString = t.textType == 10 ? token.Token_Newline(inputData) : Str();
				t.form_name = Str();
				t.form_tooltip = Str();
				t.action_string = Str();
				// Clr gives null when the colour line is empty or has fewer than three parts, as
				// the empty white-out line in the test records does.
				t.color = Clr();
				t.color_border = Clr();
				t.color_white_out = Clr();
				t.color_stroke = Clr();
				t.color_trans = Float();
				t.color_hightlight_trans = Float();
				t.fontSize = Float();
				t.rotate_deg = Float();
				t.border_size = Float();
				t.border_style = Int();
				t.border_style_str = Str();
				t.x_Margin1 = Float();
				t.x_Margin2 = Float();
				t.y_Margin1 = Float();
				t.y_Margin2 = Float();
				t.arrow_style_begin = Int();
				t.arrow_style_end = Int();
				t.blend_mode = Int();
				t.curve_type = Int();
				t.curve_close_flag = Int();
				t.curve_points_count = Int();
				// Each of the three point lists is sized by its own comma-separated contents,
				// independently of curve_points_count; an empty line gives an empty array.
				String points[] = List();
				t.curve_points_X = new float[points.length];
				for (int j = 0; j < points.length; j++)
					t.curve_points_X[j] = Float.parseFloat(points[j]);
				points = List();
				t.curve_points_Y = new float[points.length];
				for (int j = 0; j < points.length; j++)
					t.curve_points_Y[j] = Float.parseFloat(points[j]);
				points = List();
				t.curve_flags = new int[points.length];
				for (int j = 0; j < points.length; j++)
					t.curve_flags[j] = Integer.parseInt(points[j]);
				t.check_draw_shape = Int();
				t.form_CheckAllValue = Str();
				t.form_button_allow_unchecked = Int();
				t.form_op_readonly = Int();
				t.form_op_required = Int();
				t.form_op_nospellcheck = Int();
				t.form_visible = Int();
				t.image_pathname = Str();
				// Only image stamps (type 3) load their file here, so an unreadable image fails
				// the whole request before the PDF is opened.
				if (t.textType == 3)
					t.image = Image.getInstance(t.image_pathname);
				Texts[i] = t;
			}

			// An empty password line opens the file without a password; otherwise the password's
			// default-charset bytes are used.
			PdfReader reader = password.length() < 1 ? new PdfReader(inputPdfName)
					: new PdfReader(inputPdfName, password.getBytes());
			int cntPages = reader.getNumberOfPages();
			m_page_ax = new float[cntPages];
			m_page_ay = new float[cntPages];
			m_page_rotate = new int[cntPages];
			for (int i = 0; i < cntPages; i++) {
				// PdfReader numbers pages from 1, hence i + 1 against the 0-based arrays.
				m_page_ax[i] = reader.getCropBox(i + 1).getLeft();
				m_page_ay[i] = reader.getCropBox(i + 1).getBottom();
				m_page_rotate[i] = reader.getPageRotation(i + 1);
			}

			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(outputPdfName));
			FillPage_New_Comment comment = new FillPage_New_Comment(this);
			FillPage_New_Check_Radio_Field checkRadio = new FillPage_New_Check_Radio_Field(this);
			String reply = "1";
			// The reply keeps the first result that is not "1", and later results never replace
			// it. For results "1", "x", "y" the reply is "x".
			for (int i = 0; i < textCount; i++) {
				String result = "1";
				if (Texts[i].textType == 101 || Texts[i].textType == 102) {
					// A non-zero flag marks a record already taken by an earlier member of its
					// group; such records are skipped and count as "1".
					if (Texts[i].form_used_flag == 0)
						result = checkRadio.Add_Form_Field_Check_Radio(stamp, Texts[i]);
				} else
					result = comment.Add_Comment(stamp, Texts[i]);
				if (reply.equals("1"))
					reply = result;
			}

			// A register flag of 0 draws the unregistered-copy line over every page after all
			// records are added.
			if (registerFlag == 0) {
				for (int ip = 1; ip <= cntPages; ip++) {
					PdfContentByte cb = stamp.getOverContent(ip);
					token.Add_PDFill_Watermark(reader, cb, ip, 0f, 0f);
				}
			}
			stamp.close();
			return reply;
		} catch (Exception e) {
			// An exception without a message gives "Error Message:null".
			return "Error Message:" + e.getMessage();
		}
	}

	// Request fields ---------------------------------------------------------------------
	int Int() {
		// Trimming drops spaces and any "\r" left by CRLF line ends; an empty line throws
		// NumberFormatException.
		return Integer.parseInt(token.Token_Newline(inputData).trim());
	}

	float Float() {
		return java.lang.Float.parseFloat(token.Token_Newline(inputData).trim());
	}

	String Str() {
		// The line is not trimmed, so surrounding spaces and a trailing "\r" stay in the text.
		return token.Process_Int_to_Unicode(token.Token_Newline(inputData));
	}

	String[] List() {
		String s = token.Token_Newline(inputData).trim();
		// "110,120,130" gives three parts. Items are not trimmed, and String.split drops trailing
		// empty parts, so "1,2," gives two.
		return s.length() == 0 ? new String[0] : s.split(",");
	}

	Color Clr() {
		String rgb[] = List();
		// "255,0,0" gives red; a part outside 0 to 255 makes the Color constructor throw.
		if (rgb.length < 3)
			return null;
		return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
				Integer.parseInt(rgb[2].trim()));
	}
}
