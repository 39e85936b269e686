/*
 * Turns one JavaText record at a time into a PDF annotation on a page held by a PdfStamper: free
 * text, sticky notes, popups, file attachments, screen annotations, lines, squares and circles,
 * ink, polylines and polygons, cloud polygons, stamps and highlights. Add_Comment reads textType
 * (and curve_type for shapes) and hands off to one Add_Comment_ method. Each builder shifts the
 * record's coordinates by the page origin from the parent FillPage, builds the annotation
 * dictionary and adds it to the one-based page index plus one. The parent FillPage is shared
 * state: its page arrays and its token parser, whose cursors posColumn and posDash are reset
 * before parsing. Each builder returns "1" on success and "Error Message:" plus the exception
 * message on failure.
 */
package zalnelix;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ByteBuffer;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfBoolean;
import com.lowagie.text.pdf.PdfBorderDictionary;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDashPattern;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfIndirectReference;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Write the annotations to a PDF file.
 */

public class FillPage_New_Comment {

	/**
	 * Name values for built-in stamps, indexed by border_style when the image branch of
	 * Add_Comment_Stamp is not taken. The 22 entries run from 0 to 21. Entries 17 to 21 are
	 * reached only when form_op_nospellcheck is 1, because otherwise a border_style of 17 or more
	 * selects the image branch. An index of 22 or more throws, and the exception comes back as an
	 * error string.
	 */
	public String STAMPS[] =
		{
			"SHWitness",
			"SHInitialHere",
			"SHSignHere",
			"SHAccepted",
			"SBRejected",
			"SBApproved",
			"SBNotApproved",
			"SBDraft",
			"SBFinal",
			"SBCompleted",
			"SBConfidential",
			"SBForPublicRelease",
			"SBNotForPublicRelease",
			"SBForComment",
			"SBVoid",
			"SBPreliminaryResults",
			"SBInformationOnly",
			"#DRevised",
			"#DReviewed",
			"#DReceived",
			"#DApproved",
			"#DConfidential"
			};


  /**
   * Source of the page origin arrays m_page_ax and m_page_ay, the page rotation array
   * m_page_rotate and the shared token parser. All three arrays are indexed by the zero-based
   * pageIndexNumber.
   */
  FillPage parentFillPage;

  /**
   * Leaves parentFillPage null, so any Add_Comment_ method called on such an instance throws at
   * its first page lookup and returns an "Error Message:" string.
   */
  public FillPage_New_Comment () {

  }

  /**
   * The given FillPage must have its page arrays filled for every page index that will be passed
   * in.
   */
  public FillPage_New_Comment (FillPage fillPage) {

    parentFillPage = fillPage;

  }

  /**
   * Chooses the builder from textType: 7 free text, 8 sticky note, 9 popup, 10 file attachment, 11
   * screen, 12 line, 13 square or circle, 14 ink, polyline/polygon or cloud by curve_type 8, 9 or
   * 10, 15 and 3 stamp, 16 highlight. Any other textType, or textType 14 with any other
   * curve_type, adds nothing and still returns "1". The caller therefore cannot tell a skipped
   * record from a written one.
   */
  public String Add_Comment (PdfStamper stamp, JavaText javaText) {

	  //textbox free text form field
    if (javaText.textType == 7) {

      return (Add_Comment_TextBox(stamp,javaText));

    }
    //Sticky Note
    if (javaText.textType == 8) {

      return (Add_Comment_StickyNote(stamp,javaText));

    }
    //Popup Window
    if (javaText.textType == 9) {

      return (Add_Comment_PopUp(stamp,javaText));

    }
    //File Attachment
	if (javaText.textType == 10) {

      return (Add_Comment_FileAttach(stamp,javaText));

    }
    //Play Video
    if (javaText.textType == 11) {

      return (Add_Comment_PlayVideo(stamp,javaText));

    }
    //Line Arrow
    if (javaText.textType == 12) {

      return (Add_Comment_LineArrow(stamp,javaText));

    }
    //Rectangle and Cirlce
    if (javaText.textType == 13) {

      return (Add_Comment_RectCirc(stamp,javaText));

    }
    //Pencil, Polyline, Cloud
    if (javaText.textType == 14) {

      //Pencil
      if (javaText.curve_type == 8) {

        return (Add_Comment_Pencil(stamp,javaText));

      }
      //Polyline, Polygon
      if (javaText.curve_type == 9) {

        return (Add_Comment_Polyline_Polygon(stamp,javaText));

      }
      //Cloud
      if (javaText.curve_type == 10) {

        return (Add_Comment_Cloud(stamp,javaText));

      }
    	}
    //Stamp
    else if (javaText.textType == 15) {

      // Both 15 and 3 go to the stamp builder. Inside it, textType decides whether the image is
      // loaded from image_pathname (15) or taken from javaText.image (3).
      return (Add_Comment_Stamp(stamp,javaText));

    }
    //Stamp from an image already held in javaText.image
    else if (javaText.textType == 3) {

      return (Add_Comment_Stamp(stamp,javaText));

    }
    //Hightlight Text
    else if (javaText.textType == 16) {

      return (Add_Comment_Highlight(stamp,javaText));

    }

    return ("1");

  }

  /**
   * Builds a FreeText annotation. Each x gets m_page_ax and each y gets m_page_ay. The rectangle
   * is built as (fx1, fy2, fx2, fy1), so y1 is taken as the top edge and y2 as the bottom. For
   * example, x1=10, y1=100, x2=60, y2=80 with origin (5, 20) gives lower-left 15,100 and
   * upper-right 65,120.
   */
  public String Add_Comment_TextBox (PdfStamper stamp,JavaText javaText) {

	  try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      // The page rotation is read here only for the Rotate sum further down.
	      int rotate = parentFillPage.m_page_rotate[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      // createFreeText takes a content byte as its default appearance, and this one carries
	      // the fill colour set below. Because it is the page's real over-content, that colour
	      // operator is also part of the page stream. PdfStamper numbers pages from 1, hence the
	      // +1 on the zero-based index.
	      PdfContentByte content = stamp.getOverContent (javaText.pageIndexNumber + 1);

	      if (javaText.color_border != null) {

	      	content.setColorFill (javaText.color_border);

	      }

	       PdfAnnotation af = PdfAnnotation.createFreeText (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.textString, content);

	       if (javaText.color_white_out != null) {

	      	   // color_white_out becomes the annotation's C colour here, while color_border went
	      	   // into the text appearance above.
	      	   af.setColor (javaText.color_white_out);

	       }

	       if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	       }

	       if (javaText.form_tooltip.length() > 0) {

	      	 // Subj is written as a Unicode PDF string, so tooltips outside Latin-1 keep their
	      	 // characters.
	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	       //Rotate
	       javaText.rotate_deg = 0;

	       // arrow_style_begin is reused as a quarter-turn code: 1 for 90, 2 for 180, 3 for 270
	       // degrees, and any other value leaves rotate_deg at 0. The angle is stored on the
	       // record itself, so later readers of javaText see the derived value.
	       if (javaText.arrow_style_begin == 1) {

	      	 javaText.rotate_deg = 90f;

	       }
	       else if (javaText.arrow_style_begin == 2) {

	      	 javaText.rotate_deg = 180f;

	       }
	       else if (javaText.arrow_style_begin == 3) {

	      	 javaText.rotate_deg = 270f;

	       }

	       // The text angle and the page rotation are summed and wrapped once. For example, 270
	       // plus page rotation 180 gives 450, which becomes 90. Only positive results are
	       // written, so a sum of 360 wraps to 0 and no Rotate is set.
	       int rot = (int)(javaText.rotate_deg + rotate);

	       if (rot >= 360) {

	      	 rot -= 360;

	       }

	       if (rot > 0) {

	      	 af.setRotate (rot);

	       }

	       if (javaText.form_op_readonly == 1) {

	      	 // Replaces the whole flag word with the Print bit of the PDF annotation
	      	 // flags; any flags set before are cleared.
	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	       }

	    		//CA Constant concerning opacity of the stroke
	    		PdfNumber op = new PdfNumber(1.0f - javaText.color_hightlight_trans);
	    		// Opacity is the complement of color_hightlight_trans: a transparency of 0.3
	    		// stores CA 0.7, and 0 stores full opacity. No clamping is done. The blend mode on
	    		// the next line is fixed to Multiply for every free text.
	    		af.put(new PdfName("CA"), op);
	    		//BM Blend Mode
	        af.put (PdfName.BM, PdfGState.BM_MULTIPLY);

		     // Writes the BS dictionary from border_size and border_style_str, solid or dashed;
		     // see SetBorderStyle.
		     SetBorderStyle (javaText,af);

	       // A cloudy (C) border effect is added only when x_Margin1 is at least 0.1, using
	       // x_Margin1 as its intensity. Smaller values leave the box with a plain edge.
	       if (javaText.x_Margin1 >= 0.1f) {

	      	 PdfDictionary BE = new PdfDictionary();

	      	 BE.put ( PdfName.S , new PdfName( "C"));

	      	 BE.put ( PdfName.I,  new PdfNumber(javaText.x_Margin1));

	      	 af.put( new PdfName( "BE" ), BE);

	       }

	      // An exception in any step above skips this call, so a failed record leaves no
	      // annotation on the page.
	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      // Errors are returned, not thrown: the caller gets "Error Message:" followed by the
	      // exception's message, which may be null and then reads "Error Message:null".
	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a Text (sticky note) annotation with the same page-origin shift as the other builders.
   * form_name becomes the title and textString the note body.
   */
  public String Add_Comment_StickyNote (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      boolean open = true;

	      // Here form_op_readonly decides whether the note starts open: 0 gives closed, and any
	      // other value gives open.
	      if (javaText.form_op_readonly == 0) {

	      	open = false;

	      }

	      String icon = "Note";

	      // border_style picks the icon name: 0 Note, 1 Comment, 2 Key, 3 Help, 4 NewParagraph, 5
	      // Paragraph, 6 Insert, 7 Cross, 8 Circle. Values outside 0 to 8 keep the Note default.
	      if (javaText.border_style == 0) {

	      	icon = "Note";

	      }
	      else if (javaText.border_style == 1) {

	      	icon = "Comment";

	      }
	      else if (javaText.border_style == 2) {

	      	icon = "Key";

	      }
	      else if (javaText.border_style == 3) {

	      	icon = "Help";

	      }
	      else if (javaText.border_style == 4) {

	      	icon = "NewParagraph";

	      }
	      else if (javaText.border_style == 5) {

	      	icon = "Paragraph";

	      }
	      else if (javaText.border_style == 6) {

	      	icon = "Insert";

	      }
	      else if (javaText.border_style == 7) {

	      	icon = "Cross";

	      }
	      else if (javaText.border_style == 8) {

	      	icon = "Circle";

	      }
	      PdfAnnotation af = PdfAnnotation.createText (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.form_name,javaText.textString, open, icon);

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }
	      // Same CA rule as the free text: opacity is 1 minus color_hightlight_trans. Unlike the
	      // shape builders, no border style or flags are written for notes.
	      PdfNumber op = new PdfNumber(1.0f - javaText.color_hightlight_trans);
	      af.put(new PdfName("CA"), op);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a standalone Popup annotation that is always created open. Title, subject and colour
   * are set only when present, and no Parent entry is set here.
   */
  public String Add_Comment_PopUp (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      PdfAnnotation af = PdfAnnotation.createPopup (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.textString, true);

	      if (javaText.form_name.length() > 0) {

	      	af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a FileAttachment annotation. textString carries three columns, read in order as the
   * file path, the description and the text used as the annotation's contents.
   */
  public String Add_Comment_FileAttach (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      // The token object is shared across the parent FillPage, so its column cursor must be
	      // reset before the first Token_Column call. Each call then advances the cursor to the
	      // next column of the same string; reordering these three reads would swap the fields.
	      parentFillPage.token.posColumn = 0;

	      String file_path     = parentFillPage.token.Token_Column (javaText.textString);

	      String file_desc     = parentFillPage.token.Token_Column (javaText.textString);

	      String reply_content = parentFillPage.token.Token_Column (javaText.textString);

	      // Each column is passed through Process_Int_to_Unicode before use, and the converted
	      // values are the ones handed to the library.
	      file_path      = parentFillPage.token.Process_Int_to_Unicode (file_path);

	      file_desc     = parentFillPage.token.Process_Int_to_Unicode (file_desc);

	      reply_content = parentFillPage.token.Process_Int_to_Unicode (reply_content);

	      PdfWriter writer = stamp.getWriter ();

	      // With a null byte array, the library reads the attachment from file_path itself, and
	      // file_desc becomes the displayed file name. A missing or unreadable file throws, and
	      // the error comes back as a string.
	      PdfAnnotation af = PdfAnnotation.createFileAttachment (writer, new Rectangle (fx1, fy2,  fx2, fy1), reply_content,null, file_path, file_desc);

	      if (javaText.form_name.length() > 0) {

	        af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	         af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	      }

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }
	      // border_style picks the icon: 1 Graph, 2 PushPin, 3 Tag, and anything else Paperclip.
	      // The Name entry is written as a name.
	      String icon = "Paperclip";

	      if (javaText.border_style == 1) {

	      	icon = "Graph";

	      }
	      else if (javaText.border_style == 2) {

	      	icon = "PushPin";

	      }
	      else if (javaText.border_style == 3) {

	      	icon = "Tag";

	      }

	      af.put (new PdfName("Name"),new PdfName(icon));
	      //CA Constant concerning opacity of the stroke
	      PdfNumber op = new PdfNumber(1.0f - javaText.color_hightlight_trans);
	      af.put(new PdfName("CA"), op);

	      // The page is recorded inside the annotation as well as being passed to addAnnotation.
	      af.setPage (javaText.pageIndexNumber + 1);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Adds a Screen annotation that points to a media file. When border_size is positive, it also
   * strokes a rectangle around the area in the page's over-content. textString holds a
   * five-character source tag, one separator character and then the path, so "FILE0,clip.avi"
   * gives tag FILE0 and path clip.avi.
   */
  public String Add_Comment_PlayVideo (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      PdfContentByte content = stamp.getOverContent (javaText.pageIndexNumber + 1);

	      boolean open = true;

	      // open becomes the screen's play-on-display switch: form_op_readonly 0 means playback
	      // does not start on its own.
	      if (javaText.form_op_readonly == 0) {

	      	open = false;

	      }

         // A textString shorter than five characters throws here, and the call returns an error
         // string. Exactly five characters passes this line but fails at substring(6).
         String temp_name = javaText.textString.substring (0,5);

	      String file_path = javaText.textString.substring (6);

	      PdfFileSpecification file=null;

	      // Tags are compared without regard to case. URL00 makes a URL file specification, FILE0
	      // an external file reference, and FILE1 embeds the file with form_name as its display
	      // name. Any other tag leaves file null: no annotation is added, but the frame below is
	      // still drawn.
	      if (temp_name.compareToIgnoreCase ("URL00") == 0) {

	      	 file = PdfFileSpecification.url (writer, file_path);

	      }
	      else if (temp_name.compareToIgnoreCase ("FILE0") == 0) {

	      	file = PdfFileSpecification.fileExtern (writer, file_path);

	      }
	      else if (temp_name.compareToIgnoreCase ("FILE1") == 0) {

	      	file = PdfFileSpecification.fileEmbedded(writer, file_path, javaText.form_name, null);

	      }

	      if (file != null ) {

	         // form_name is passed as the clip title, form_tooltip as the MIME type and open as
	         // play-on-display.
	         PdfAnnotation av = PdfAnnotation.createScreen (writer,new Rectangle(fx1, fy2, fx2, fy1),javaText.form_name, file, javaText.form_tooltip,open);
	         av.setPage (javaText.pageIndexNumber+ 1);

	         stamp.addAnnotation (av, javaText.pageIndexNumber + 1);

      	}

	      // The frame is page content, not part of the annotation, so it stays on the page
	      // independently of it. border_style 0 draws it solid; any other value dashes it with
	      // x_Margin1 on and x_Margin2 off, from phase 0.
	      if (javaText.border_size > 0.0f) {

		      content.setLineWidth (javaText.border_size);

	       if (javaText.border_style == 0) {

	      	  content.setLineDash (0.0f);

	      	  content.setLineCap (PdfContentByte.LINE_CAP_BUTT);

	       }
	       else {

	      	  content.setLineDash (javaText.x_Margin1, javaText.x_Margin2, 0f);

	      	  content.setLineCap (PdfContentByte.LINE_CAP_BUTT);

	       }

		    if (javaText.color_border != null) {

		      	content.setColorStroke (javaText.color_border);

		       }

		       // The rectangle is given as a corner plus width and height: fx2-fx1 wide and
		       // fy1-fy2 high, again treating fy1 as the top.
		       content.rectangle (fx1, fy2, fx2-fx1, fy1-fy2);

		       content.stroke ();

	      }

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a Line annotation that runs from (x1, y1) to (x2, y2), both shifted by the page origin.
   * The Rect is built from the same corners as in the other builders.
   */
  public String Add_Comment_LineArrow (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      PdfAnnotation af = PdfAnnotation.createLine (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.textString,fx1,fy1,fx2,fy2);

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }
	      // Line opacity uses color_hightlight_trans, as the free text and square builders do.
	      float op = 1.0f - javaText.color_hightlight_trans;

	      af.put(new PdfName("CA"), new PdfNumber (op));

	      SetBorderStyle (javaText,af);

	      // form_visible 1 turns on Cap, so the contents text is shown as a caption with the line.
	      if (javaText.form_visible == 1) {

	         PdfBoolean bl = new PdfBoolean(true);

	         af.put (new PdfName("Cap"),bl);

	      }

	      // LL, the leader line length, is written for any non-zero y_Margin1, so negative lengths
	      // are kept. LLE, the leader extension, is written only for a positive y_Margin2.
	      if (javaText.y_Margin1 != 0) {

	      	PdfNumber num = new PdfNumber (javaText.y_Margin1);

	      	af.put (new PdfName ("LL"),num);

	      }

	      if (javaText.y_Margin2 > 0) {

	      	PdfNumber num = new PdfNumber (javaText.y_Margin2);

	      	af.put (new PdfName ("LLE"),num);

	      }

	      if ((javaText.arrow_style_begin > 0) ||

	      	  (javaText.arrow_style_end > 0)
	      	 ) {

	      	// Line ending names are indexed by arrow_style_begin and arrow_style_end, from 0 None
	      	// to 9 Slash. Once either value is set, both entries are written. An index outside 0
	      	// to 9 throws ArrayIndexOutOfBoundsException, which comes back as an error string. For
	      	// example, begin 0 and end 2 gives [/None /ClosedArrow].
	      	String line_end_style_array[] = new String[10];

	      	line_end_style_array[0] = "None";
	      	line_end_style_array[1] = "OpenArrow";
	      	line_end_style_array[2] = "ClosedArrow";
	      	line_end_style_array[3] = "Square";
	      	line_end_style_array[4] = "Circle";
	      	line_end_style_array[5] = "Diamond";
	      	line_end_style_array[6] = "Butt";
	      	line_end_style_array[7] = "ROpenArrow";
	      	line_end_style_array[8] = "RClosedArrow";
	      	line_end_style_array[9] = "Slash";

				PdfArray  lineEndingStyles = new PdfArray();

				lineEndingStyles.add (new PdfName (line_end_style_array[javaText.arrow_style_begin]));

				lineEndingStyles.add(new PdfName (line_end_style_array[javaText.arrow_style_end]));

				af.put (new PdfName("LE"), lineEndingStyles);

	      }

	      if (javaText.color_white_out != null) {

	      	// For the interior colour, getColorComponents fills the array with the colour's
	      	// components scaled to 0 to 1. An sRGB colour of (255, 128, 0) gives about 1.0, 0.502,
	      	// 0.0, which becomes the IC array.
	      	float color_fill[] = {0.0f,0.0f,0.0f};

	      	javaText.color_white_out.getColorComponents (color_fill);

	      	af.put (new PdfName("IC"), new PdfArray (color_fill));

	      }

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a Square or Circle annotation: form_visible 1 selects a circle, and anything else a
   * square. color_border goes to C and color_white_out to the interior colour IC.
   */
  public String Add_Comment_RectCirc (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      boolean square = true;

	      if (javaText.form_visible == 1) {

	      	 square = false;

	      }

	      PdfAnnotation af = PdfAnnotation.createSquareCircle (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.textString,square);

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      if (javaText.color_white_out != null) {

	      	float color_fill[] = {0.0f,0.0f,0.0f};

	      	javaText.color_white_out.getColorComponents (color_fill);

	      	af.put (new PdfName("IC"), new PdfArray (color_fill));

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      PdfNumber op = new PdfNumber(1.0f - javaText.color_hightlight_trans);

	      af.put(new PdfName("CA"), op);

	      SetBorderStyle (javaText,af);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds an Ink annotation from the record's point list. Strokes are delimited by curve_flags:
   * each entry of -1 ends a stroke, and that point is included in the stroke.
   */
  public String Add_Comment_Pencil (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();


	      int count_points = javaText.curve_points_count;

	      int inkListCnt = 0;

	      //a curve flag of -1 ends a stroke
	      for (int i = 0; i < count_points; i++) {

	      	// The first pass counts -1 flags to size the outer array, so bezierPoints has one row
	      	// per ended stroke.
	      	if (javaText.curve_flags[i] == -1) {

	      		inkListCnt++;

	      	}

	      }

	      float bezierPoints[][] = new float[inkListCnt][];

	      int strokeIndex = -1;

	      int aryBegin = 0;

	      int aryEnd = 0;

	      // The second pass copies each stroke as x,y pairs shifted by the page origin. With flags
	      // 0,0,-1,0,-1, the strokes are points 0 to 2 (six floats) and points 3 to 4 (four
	      // floats). Points after the last -1 are not copied, and a list with no -1 gives an empty
	      // ink list.
	      for (int i = 0; i < count_points; i++) {

	      	if (javaText.curve_flags[i] == -1) {

	      		aryEnd = i;

	      		strokeIndex ++;

	      		bezierPoints[strokeIndex] = new float[(aryEnd - aryBegin + 1) * 2];

	      		for (int j = 0; j < (aryEnd - aryBegin + 1); j++) {

	      			bezierPoints[strokeIndex][j * 2 + 0] = javaText.curve_points_X[aryBegin + j] + x_offset;

	      			bezierPoints[strokeIndex][j * 2 + 1] = javaText.curve_points_Y[aryBegin + j] + y_offset;

	      		}

	      		aryBegin = i + 1;

	      		aryEnd = i + 1;

	      	}

	      }

	      PdfAnnotation af = PdfAnnotation.createInk (writer, new Rectangle (fx1, fy2,  fx2, fy1), javaText.textString,bezierPoints);

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      // Ink, polyline, polygon and cloud take their opacity from color_trans, not
	      // color_hightlight_trans.
	      PdfNumber op = new PdfNumber(1.0f - javaText.color_trans);

	      af.put(new PdfName("CA"), op);

	      SetBorderStyle (javaText,af);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a PolyLine or Polygon annotation on a bare PdfAnnotation, with the subtype, Vertices
   * and line endings written as raw dictionary keys. curve_close_flag 0 gives an open PolyLine,
   * and any other value gives a Polygon.
   */
  public String Add_Comment_Polyline_Polygon (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      int count_points = javaText.curve_points_count;

	      //Polyline
	      float vertices[]=null;

			// In the open case there is one x,y pair per point, so three points give six numbers.
			if (javaText.curve_close_flag == 0) {

	      	vertices = new float[count_points * 2];

	         for (int i=0; i < count_points; i++) {

	            vertices[i * 2 + 0] = javaText.curve_points_X[i] + x_offset;

		    		vertices[i * 2 + 1] = javaText.curve_points_Y[i] + y_offset;

	         }

	      }
	      else {

	      	//Polygon, closed by repeating the first point
	      	vertices = new float[(count_points+1) * 2];

	         // In the closed case the first point is appended again after the last, so three
	         // points give eight numbers that end where they began.
	         for (int i=0; i < count_points; i++) {

	            vertices[i * 2 + 0] = javaText.curve_points_X[i] + x_offset;

		    		vertices[i * 2 + 1] = javaText.curve_points_Y[i] + y_offset;

	         }

	         vertices[count_points * 2 +0] = javaText.curve_points_X[0] + x_offset;

	         vertices[count_points * 2 +1] = javaText.curve_points_Y[0] + y_offset;
	      }

	      PdfAnnotation af = new PdfAnnotation(writer, new  Rectangle(fx1,fy2,fx2,fy1));

	      if (javaText.curve_close_flag == 0 ) {

	    	  af.put(PdfName.SUBTYPE, new PdfName("PolyLine"));

	      }
	      else {

	    	  af.put(PdfName.SUBTYPE, new PdfName("Polygon"));

	      }
	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      // Contents is written only for non-empty text; otherwise the key is left out.
	      if (javaText.textString.length () > 0) {

		      af.put (PdfName.CONTENTS,new PdfString (javaText.textString, PdfObject.TEXT_UNICODE));

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      PdfNumber op = new PdfNumber(1.0f - javaText.color_trans);

	      af.put(new PdfName("CA"), op);

	      SetBorderStyle (javaText,af);

			// PdfArray.add(float[]) appends each value as a separate number, so Vertices is a flat
			// list x0 y0 x1 y1 and so on.
			PdfArray vert_arr = new PdfArray ();

	      vert_arr.add (vertices);

	      af.put (new PdfName("Vertices"), vert_arr);

			// Line endings apply only to the open PolyLine; a Polygon gets none whatever the arrow
			// fields hold. The same 0 to 9 table and bounds apply as in the Line builder.
			if ((javaText.curve_close_flag == 0) &&
				 ((javaText.arrow_style_begin > 0) ||

	    	  	 (javaText.arrow_style_end > 0))
	    	 ) {

	    	String line_end_style_array[] = new String[10];

	    	line_end_style_array[0] = "None";
   	  	line_end_style_array[1] = "OpenArrow";
    		line_end_style_array[2] = "ClosedArrow";
    		line_end_style_array[3] = "Square";
    		line_end_style_array[4] = "Circle";
    		line_end_style_array[5] = "Diamond";
    		line_end_style_array[6] = "Butt";
    		line_end_style_array[7] = "ROpenArrow";
    		line_end_style_array[8] = "RClosedArrow";
    		line_end_style_array[9] = "Slash";

				PdfArray  lineEndingStyles = new PdfArray();

				lineEndingStyles.add (new PdfName (line_end_style_array[javaText.arrow_style_begin]));

				lineEndingStyles.add(new PdfName (line_end_style_array[javaText.arrow_style_end]));

				af.put (new PdfName("LE"), lineEndingStyles);

	    }

	      if (javaText.color_white_out != null) {

	      	float color_fill[] = {0.0f,0.0f,0.0f};

	      	javaText.color_white_out.getColorComponents (color_fill);

	      	af.put (new PdfName("IC"), new PdfArray (color_fill));

	      }

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a cloudy Polygon. The points are always closed by repeating the first one, and IT
   * PolygonCloud plus a cloudy border effect give it its cloud form.
   */
  public String Add_Comment_Cloud (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

	      PdfWriter writer = stamp.getWriter ();

	      int count_points = javaText.curve_points_count;

	      float vertices[] = new float[(count_points+1) * 2];

	         for (int i=0; i < count_points; i++) {

	            vertices[i * 2 + 0] = javaText.curve_points_X[i] + x_offset;

		    		vertices[i * 2 + 1] = javaText.curve_points_Y[i] + y_offset;

	         }

	      vertices[count_points * 2 +0] = javaText.curve_points_X[0] + x_offset;

	      vertices[count_points * 2 +1] = javaText.curve_points_Y[0] + y_offset;

          PdfAnnotation af = new PdfAnnotation(writer, new  Rectangle(fx1,fy2,fx2,fy1));
	      af.put(PdfName.SUBTYPE, new PdfName("Polygon"));

	      af.put(new PdfName("IT"), new PdfName ("PolygonCloud"));

	      if (javaText.color_border != null) {

	      	af.setColor (javaText.color_border);

	      }

	      if (javaText.textString.length () > 0) {

		      af.put (PdfName.CONTENTS,new PdfString (javaText.textString, PdfObject.TEXT_UNICODE));

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      PdfNumber op = new PdfNumber(1.0f - javaText.color_trans);

	      af.put(new PdfName("CA"), op);

	      // The border is set through PdfBorderDictionary instead of SetBorderStyle. Style 0 is
	      // solid; anything else is dashed with x_Margin1 on and x_Margin2 off.
	      PdfBorderDictionary bd = null;

	      if (javaText.border_style == 0) {

	         bd = new PdfBorderDictionary (javaText.border_size,0);

		     af.setBorderStyle (bd);

	      }
	      else {

	         bd = new PdfBorderDictionary (javaText.border_size,1,new PdfDashPattern (javaText.x_Margin1,javaText.x_Margin2));

	         af.setBorderStyle (bd);

	      }

			PdfArray vert_arr = new PdfArray ();

	      vert_arr.add (vertices);

	      af.put (new PdfName("Vertices"), vert_arr);

	      // The cloud intensity also comes from x_Margin1, so for a dashed cloud one value sets
	      // both the dash length and the intensity. The BE dictionary is written whatever that
	      // value is, unlike the free text's 0.1 threshold.
	      PdfDictionary BE = new PdfDictionary();

	      BE.put ( PdfName.S , new PdfName("C"));

	      BE.put ( PdfName.I,  new PdfNumber(javaText.x_Margin1));

	      af.put(new PdfName ("BE"),BE);


	      if (javaText.color_white_out != null) {

	      	float color_fill[] = {0.0f,0.0f,0.0f};

	      	javaText.color_white_out.getColorComponents (color_fill);

	      	af.put (new PdfName("IC"), new PdfArray (color_fill));

	      }

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  /**
   * Builds a Stamp annotation: either a named built-in stamp from STAMPS or an image stamp with
   * its own appearance stream. A positive rotate_deg first grows the rectangle to the bounding box
   * of the rotated one. The same angle plus the page rotation is later written as Rotate and, for
   * image stamps, applied inside the appearance.
   */
  public String Add_Comment_Stamp (PdfStamper stamp,JavaText javaText) {

	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      int rotate = parentFillPage.m_page_rotate[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

			//Rotate the rectangle
			if (javaText.rotate_deg > 0) {

				// The rectangle is turned about its centre. Each corner lies at the half-diagonal
				// radius, at angle alpha = atan(height/width) from the x axis, and beta adds the
				// rotation. For width 40, height 20 and 90 degrees, radius is about 22.36 and
				// alpha about 0.464, and the new box is 20 wide and 40 tall around the same
				// centre.
				double center_x = (fx1 + fx2) / 2.0f;
				double center_y = (fy1 + fy2) / 2.0f;
				double width = fx2 - fx1;
				double height = fy1 - fy2;
				double radius = Math.sqrt(width * width + height * height) / 2.0;
				double alpha = Math.atan(height / width);
				double beta = (javaText.rotate_deg / 180.0) * Math.PI;

				//Rotate the four vertexes
				float x1 = (float)(radius * Math.cos(alpha + beta) + center_x);
				float y1 = (float)(radius * Math.sin(alpha + beta) + center_y);
				float x2 = (float)(radius * Math.cos(Math.PI - alpha + beta) + center_x);
				float y2 = (float)(radius * Math.sin(Math.PI - alpha + beta) + center_y);
				float x3 = (float)(radius * Math.cos(Math.PI + alpha + beta) + center_x);
				float y3 = (float)(radius * Math.sin(Math.PI + alpha + beta) + center_y);
				float x4 = (float)(radius * Math.cos(-alpha + beta) + center_x);
				float y4 = (float)(radius * Math.sin(-alpha + beta) + center_y);

				// The new Rect is the axis-aligned box around the four turned corners: fx1 and fx2
				// are the smallest and largest x, and fy2 and fy1 the smallest and largest y.
				fx1 = Math.min(x1, x2);
				fx1 = Math.min(fx1, x3);
				fx1 = Math.min(fx1, x4);
				fx2 = Math.max(x1, x2);
				fx2 = Math.max(fx2, x3);
				fx2 = Math.max(fx2, x4);
				fy2 = Math.min(y1, y2);
				fy2 = Math.min(fy2, y3);
				fy2 = Math.min(fy2, y4);
				fy1 = Math.max(y1, y2);
				fy1 = Math.max(fy1, y3);
				fy1 = Math.max(fy1, y4);
			}

	      PdfWriter writer = stamp.getWriter ();

	      PdfAnnotation af = new PdfAnnotation(writer, new  Rectangle(fx1,fy2,fx2,fy1));

	      Image  im2 = null;

	      af.put(PdfName.SUBTYPE, new PdfName("Stamp"));

	      int image_width;

	      int image_height;

	      //Image stamp: build its own appearance stream
	      if (javaText.border_style >= 17 && javaText.form_op_nospellcheck != 1) {

	      	// The image branch runs for border_style 17 and above unless form_op_nospellcheck is
	      	// 1. textType 15 loads the image from image_pathname; textType 3 uses the Image
	      	// already in javaText.image.
	      	PdfName name = null;

					if (javaText.textType == 15) {

	         	im2 = Image.getInstance (javaText.image_pathname);

					}
					else {

						im2 = javaText.image;

					}

	         // The image's plain width and height, truncated to whole units, size both the icon
	         // scaling and the form BBox. For example, 120.7 by 40.2 becomes 120 by 40.
	         image_width = (int)im2.getPlainWidth () ;

	         image_height = (int)im2.getPlainHeight ();

	         // The factor is pi/180, turning the sum of the stamp angle and the page rotation into
	         // radians. Its sine and cosine feed the rotation matrix below.
	         double  rad_rot = 0.017453292519943295*(javaText.rotate_deg + rotate);

	         double  fsin   = Math.sin (rad_rot);

	         double   fcos   = Math.cos (rad_rot);

	         float   fsin_f = (float)fsin;

	         float   fcos_f = (float)fcos;

	         im2.setRotation ((float)rad_rot);

	         Image img = null;

	         // When the image carries a mask, the mask is added to the writer first. name is then
	         // overwritten by the image's own name further down.
	         img = im2.getImageMask ();

	         if (img != null) {

	         	name = writer.addDirectImageSimple (img);

	         }

	         // Without braces, this if governs only the next statement. When transparency is 0 but
	         // a blend mode and an angle are set and there is no mask, transparency is nudged to
	         // 0.01. The icon form then takes the identity matrix, so the rotation is not put on
	         // both the icon form and the outer form. The change is made on javaText itself, so
	         // the annotation's CA becomes 0.99.
	         if ((javaText.color_hightlight_trans == 0) && (javaText.blend_mode > 0) && (javaText.rotate_deg > 0) && (img == null))

	         	javaText.color_hightlight_trans = 0.01f;

	         // The indirect reference lets the form's resources name the image as /Icon.
	         PdfIndirectReference refIm2 = writer.getPdfIndirectReference ();

			   name = writer.addDirectImageSimple (im2, refIm2);

	         //Icon BBox
	         String draw_content = image_width +" 0 0 " + image_height+" 0 0 cm\n/Icon Do\n";

	         // The icon form scales the unit image square to image_width by image_height and
	         // paints it. For a 120 by 40 image, the stream reads "120 0 0 40 0 0 cm" followed by
	         // "/Icon Do".
	         byte [] b = draw_content.getBytes ();

	         PdfStream myStream = new PdfStream (b);

	         myStream.put(PdfName.TYPE, PdfName.XOBJECT);

	         myStream.put(PdfName.SUBTYPE, PdfName.FORM);

	         myStream.put(PdfName.FORMTYPE, new PdfNumber (1));

	         PdfArray basic_arr = new PdfArray ();

	   	   float basic_values[] = {1.0f,0.0f,0.0f,1.0f,0.0f,0.0f};

	         basic_arr.add (basic_values);

	         PdfArray rotate_arr = new PdfArray ();

	         float values[] = {fcos_f,fsin_f,-fsin_f,fcos_f,0.0f,0.0f};

	         rotate_arr.add (values);

	         // The rotation sits on this innermost form only when transparency and blend mode are
	         // 0. With either, the identity matrix is used here, and the rotation is carried by the
	         // outer form built below.
	         if ((javaText.color_hightlight_trans > 0) || (javaText.blend_mode > 0))

	          	myStream.put (PdfName.MATRIX,basic_arr);

	         else

	          	myStream.put (PdfName.MATRIX,rotate_arr);

	         PdfArray image_arr = new PdfArray ();

	         float boxs[] = {0.0f,0.0f,image_width,image_height};

	         image_arr.add (boxs);

	         myStream.put (PdfName.BBOX, image_arr);

	         PdfDictionary resources = new PdfDictionary ();

	         PdfArray procset = new PdfArray ();

				procset.add (PdfName.PDF);

	         resources.put (PdfName.PROCSET, procset);

	         PdfDictionary icon = new PdfDictionary ();

	       	icon.put(new PdfName ("Icon"),refIm2);

	         resources.put (PdfName.XOBJECT, icon);

	         myStream.put (PdfName.RESOURCES, resources);

	         PdfIndirectReference myRef = writer.addToBody (myStream).getIndirectReference ();

	         //Form BBox
	         if ((javaText.color_hightlight_trans > 0) || (javaText.blend_mode > 0)) {

		         // With transparency or a blend mode, the icon form is wrapped in further forms.
		         // myStream2 is a transparency group drawing /Form and is first added pointing at
		         // the icon form, as myRef2; myStream3 then draws myRef2.
		         String draw_content2 = "/Form Do\n";

		         byte [] b2 = draw_content2.getBytes ();

		         PdfStream myStream2 = new PdfStream (b2);

		         myStream2.put(PdfName.TYPE, PdfName.XOBJECT);

		         myStream2.put(PdfName.SUBTYPE, PdfName.FORM);

		         myStream2.put(PdfName.FORMTYPE, new PdfNumber (1));

			      myStream2.put (PdfName.MATRIX,basic_arr);

			      myStream2.put (PdfName.BBOX, image_arr);

			      PdfDictionary group = new PdfDictionary ();

			      group.put (PdfName.S, PdfName.TRANSPARENCY);

			      myStream2.put (PdfName.GROUP, group);

		         PdfDictionary resources2 = new PdfDictionary ();

		         resources2.put (PdfName.PROCSET, procset);

		         PdfDictionary form2 = new PdfDictionary ();

		       	form2.put(new PdfName ("Form"),myRef);

		         resources2.put (PdfName.XOBJECT, form2);

		         myStream2.put (PdfName.RESOURCES, resources2);

		         PdfIndirectReference myRef2 = writer.addToBody (myStream2).getIndirectReference ();

		         PdfStream myStream3 = new PdfStream (b2);

		         myStream3.put(PdfName.TYPE, PdfName.XOBJECT);

		         myStream3.put(PdfName.SUBTYPE, PdfName.FORM);

		         myStream3.put(PdfName.FORMTYPE, new PdfNumber (1));

			      myStream3.put (PdfName.MATRIX,basic_arr);

			      myStream3.put (PdfName.BBOX, image_arr);

		         PdfDictionary resources3 = new PdfDictionary ();

		         resources3.put (PdfName.PROCSET, procset);

		         PdfDictionary form3 = new PdfDictionary ();

		       	form3.put(new PdfName ("Form"),myRef2);

		         resources3.put (PdfName.XOBJECT, form3);

		         myStream3.put (PdfName.RESOURCES, resources3);

		         PdfIndirectReference myRef3 = writer.addToBody (myStream3).getIndirectReference ();

		         // addToBody writes an object out when called, so myRef2 keeps its link to the
		         // icon form. The same form2 dictionary is then pointed at myRef3, and myStream2
		         // is added again as myRef4. This gives the chain myRef4, then myRef3, then
		         // myRef2, then the icon form.
		         form2.put(new PdfName ("Form"),myRef3);

		         resources2.put (PdfName.XOBJECT, form2);

		         myStream2.put (PdfName.RESOURCES, resources2);

		         PdfIndirectReference myRef4 = writer.addToBody (myStream2).getIndirectReference ();

		         //Form rotate BBox
		         String draw_content5 = "/R0 gs\n/MWFOForm Do\n";

		         // The outermost form sets graphics state R0 and draws the chain as /MWFOForm
		         // under the rotation matrix. Rotation, opacity and blend are therefore applied
		         // around the whole chain.
		         byte [] b5 = draw_content5.getBytes ();

		         PdfStream myStream5 = new PdfStream (b5);

		         myStream5.put(PdfName.TYPE, PdfName.XOBJECT);

		         myStream5.put(PdfName.SUBTYPE, PdfName.FORM);

		         myStream5.put(PdfName.FORMTYPE, new PdfNumber (1));

			      myStream5.put (PdfName.MATRIX,rotate_arr);

			      myStream5.put (PdfName.BBOX, image_arr);

		         PdfDictionary resources5 = new PdfDictionary ();

		         resources5.put (PdfName.PROCSET, procset);

		         PdfDictionary form5 = new PdfDictionary ();

		       	form5.put(new PdfName ("MWFOForm"),myRef4);

		         resources5.put (PdfName.XOBJECT, form5);

	           PdfDictionary R0 = new PdfDictionary ();

	           // R0 sets both stroke (CA) and fill (ca) opacity to 1 minus the transparency. BM is
	           // added only for a positive blend_mode. AIS false makes these values act as opacity
	           // rather than shape.
	           R0.put(new PdfName("CA"), new PdfNumber (1.0f - javaText.color_hightlight_trans));
	           R0.put(new PdfName("ca"), new PdfNumber (1.0f - javaText.color_hightlight_trans));

	           if (javaText.blend_mode > 0)

	             	R0.put(PdfName.BM, parentFillPage.token.GetBlend_Mode (javaText.blend_mode));

	           R0.put(new PdfName("AIS"), new PdfBoolean (false));

	           R0.put(PdfName.TYPE, new PdfName("ExtGState"));

	           PdfDictionary ExtGState = new PdfDictionary();

	           ExtGState.put(new PdfName("R0"), R0);

	           resources5.put ( new PdfName("ExtGState"), ExtGState);

		         myStream5.put (PdfName.RESOURCES, resources5);

		         PdfIndirectReference myRef5 = writer.addToBody (myStream5).getIndirectReference ();

		         // The outer form replaces myRef, so the normal appearance below points at the top
		         // of the chain. Without transparency or a blend mode, it points straight at the
		         // icon form.
		         myRef = myRef5;

		      }

	         PdfDictionary ap = new PdfDictionary ();

	         ap.put (PdfName.N,myRef);

	         af.put (PdfName.AP,ap);

	         // Image stamps get the fixed Name #clipboard and intent StampFromClipboard instead of
	         // a STAMPS entry.
	         af.put (new PdfName("Name"), new PdfName("#clipboard"));

	         af.put (new PdfName("IT"), new PdfName("StampFromClipboard"));

	      }
	      else {

	      	// A named stamp gets no appearance stream here; its Name is STAMPS[border_style].
	      	af.put(new PdfName("Name"), new PdfName(STAMPS[javaText.border_style]));

	      }

	      if (javaText.textString.length () > 0) {

		      af.put (PdfName.CONTENTS,new PdfString (javaText.textString, PdfObject.TEXT_UNICODE));

	      }

	      if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

	      if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

	       }

	      // Stamps take their C colour from color_stroke, while the other builders use
	      // color_border.
	      if (javaText.color_stroke != null) {

	        af.setColor (javaText.color_stroke);

	      }

	      // This uses the transparency as possibly nudged above.
	      PdfNumber op = new PdfNumber(1.0f - javaText.color_hightlight_trans);

	      af.put (new PdfName("CA"),op);

	      if (javaText.form_op_readonly == 1) {

	        af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      //Rotate
	      int rot = (int)(javaText.rotate_deg + rotate);

	      // Same one-step wrap as the free text: rotate_deg 90 on a page rotated 270 gives 360,
	      // which wraps to 0, so no Rotate is written. rotate_deg is a float cast down to int, so
	      // 45.9 on an unrotated page writes 45.
	      if (rot >= 360) {

	      	 rot -= 360;

	      }

	      if (rot > 0) {

	         PdfNumber pn_rotate = new PdfNumber (rot);

	         af.put (new PdfName ("Rotate"),pn_rotate);

	      }

	      // One PdfDate holds the current time and is used as both the creation and the
	      // modification date.
	      PdfString date = new PdfDate();

	      af.put(PdfName.CREATIONDATE, date);

	      af.put(new PdfName("M"), date);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	      return "1";

	    }
	    catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	    }

  }

  //Text Highlight
  public String Add_Comment_Highlight (PdfStamper stamp,JavaText javaText) {

	    // Builds a Highlight annotation with a hand-made appearance: a filled and optionally
	    // stroked rectangle or ellipse path, wrapped in three forms that apply opacity and blend
	    // mode. The rectangle is first shifted by the page origin and, for a positive rotate_deg,
	    // grown to the rotated box as in the stamp builder.
	    try {

	      int page_index = javaText.pageIndexNumber;

	      float x_offset = parentFillPage.m_page_ax[page_index];

	      float y_offset = parentFillPage.m_page_ay[page_index];

	      int rotate = parentFillPage.m_page_rotate[page_index];

	      float fx1 = javaText.x1 + x_offset;

	      float fy1 = javaText.y1 + y_offset;

	      float fx2 = javaText.x2 + x_offset;

	      float fy2 = javaText.y2 + y_offset;

			//Rotate the rectangle
			if (javaText.rotate_deg > 0) {

				// Same corner rotation as the stamp builder: the corners sit at alpha, pi-alpha,
				// pi+alpha and -alpha from the centre, each plus beta. The diagram below shows
				// which corner is which before rotation.
				double center_x = (fx1 + fx2) / 2.0f;
				double center_y = (fy1 + fy2) / 2.0f;
				double width = fx2 - fx1;
				double height = fy1 - fy2;
				double radius = Math.sqrt(width * width + height * height) / 2.0;
				double alpha = Math.atan(height / width);
				double beta = (javaText.rotate_deg / 180.0) * Math.PI;

				//Rotate the four vertexes
				// x2,y2 -- x1,y1
				// |          |
				// x3,y3 -- x4,y4

				float x1 = (float)(radius * Math.cos(alpha + beta) + center_x);
				float y1 = (float)(radius * Math.sin(alpha + beta) + center_y);
				float x2 = (float)(radius * Math.cos(Math.PI - alpha + beta) + center_x);
				float y2 = (float)(radius * Math.sin(Math.PI - alpha + beta) + center_y);
				float x3 = (float)(radius * Math.cos(Math.PI + alpha + beta) + center_x);
				float y3 = (float)(radius * Math.sin(Math.PI + alpha + beta) + center_y);
				float x4 = (float)(radius * Math.cos(-alpha + beta) + center_x);
				float y4 = (float)(radius * Math.sin(-alpha + beta) + center_y);

				fx1 = Math.min(x1, x2);
				fx1 = Math.min(fx1, x3);
				fx1 = Math.min(fx1, x4);
				fx2 = Math.max(x1, x2);
				fx2 = Math.max(fx2, x3);
				fx2 = Math.max(fx2, x4);
				fy2 = Math.min(y1, y2);
				fy2 = Math.min(fy2, y3);
				fy2 = Math.min(fy2, y4);
				fy1 = Math.max(y1, y2);
				fy1 = Math.max(fy1, y3);
				fy1 = Math.max(fy1, y4);
			}

	      PdfWriter writer = stamp.getWriter ();

	      Rectangle  rect_box = new Rectangle (fx1, fy2,  fx2, fy1);

	      boolean square = true;

	      // form_visible 1 switches from the rectangle to the arc path below; anything else keeps
	      // the rectangle.
	      if (javaText.form_visible == 1) {

	      	 square = false;

	      }

			PdfArray box_arr = new PdfArray ();

	      // box_arr is the absolute box used for the first form's BBox. box_only is the same size
	      // placed at the origin, for the two outer forms.
	      float box_values[] = {rect_box.getLeft(),rect_box.getBottom(),rect_box.getRight(),rect_box.getTop()};

	      box_arr.add (box_values);

			PdfArray box_only_arr = new PdfArray ();

	      float box_only[] = {0.0f,0.0f,rect_box.getWidth(),rect_box.getHeight()};

	      box_only_arr.add (box_only);

			PdfArray quad_arr = new PdfArray ();

	      // QuadPoints list one quadrilateral covering the whole box, in the order top-left,
	      // top-right, bottom-left, bottom-right.
	      float quad_values[] = {rect_box.getLeft(),rect_box.getTop(),rect_box.getRight(),rect_box.getTop(),
	       		                rect_box.getLeft(),rect_box.getBottom(),rect_box.getRight(),rect_box.getBottom()};

	      quad_arr.add (quad_values);

	      PdfAnnotation af = new PdfAnnotation(writer, rect_box);

	      af.put(PdfName.SUBTYPE, new PdfName("Highlight"));

	      af.put(PdfName.TYPE,new PdfName("Annot"));

	      af.put(PdfName.QUADPOINTS,quad_arr);

	      //AP 1st form: draw_content
	      String draw_content = "";

	      // Here x1,y1 is the lower-left corner and x2,y2 the upper-right, unlike fy1 and fy2
	      // above, where 1 is the top.
	      float x1 = rect_box.getLeft();

	      float x2 = rect_box.getRight();

	      float y1 = rect_box.getBottom();

	      float y2 = rect_box.getTop();

	      float w = rect_box.getWidth();

	      float h = rect_box.getHeight();

	      //begin paint rectangle
	      //no foreground
	      //add background color
	      if (javaText.color_white_out != null) {

					//ColorToString
					int rr = javaText.color_white_out.getRed();
					// java.awt.Color channels from 0 to 255 are scaled to 0 to 1 for the rg
					// operator, so (255, 128, 0) gives "1.0 0.5019608 0.0 rg". The background is
					// painted only when color_white_out is set.
					int gg = javaText.color_white_out.getGreen();
					int bb = javaText.color_white_out.getBlue();

					String rrStr = "" + rr/255.0f + " ";
					String ggStr = "" + gg/255.0f + " ";
					String bbStr = "" + bb/255.0f + " ";

					draw_content += rrStr + ggStr + bbStr + "rg\n";

					//RectCircle
	      	if (square) {
	         	// The rectangle uses absolute page coordinates; the first form's Matrix later
	         	// moves them to the origin.
	         	draw_content += "" + x1 + " " +y1+" " + w + " " + h + " re\n";
					}
					else {
						PdfContentByte contentTmp = new PdfContentByte(null);

						// The non-rectangle path text comes from arc over the full box with 0 and
						// 360 as its last two arguments, and is appended to the stream as text.
						contentTmp.arc(x1,y1,x2,y2,0f,360f);
						ByteBuffer appearance = contentTmp.getInternalBuffer();

						draw_content += appearance.toString();

					}
					// f fills the path built above with the colour set by rg.
					draw_content += "f\n";

      }

	      //outline width must>0
	      if ((javaText.border_size > 0 ) && (javaText.color_border != null)) {
					//ColorToString
					int rrUpper = javaText.color_border.getRed();
					// The outline is drawn only when border_size is positive and a border colour
					// exists. It comes after the fill, so it is painted on top; RG sets the stroke
					// colour and w the width.
					int ggUpper = javaText.color_border.getGreen();
					int bbUpper = javaText.color_border.getBlue();

					String rrUpperStr = "" + rrUpper/255.0f + " ";
					String ggUpperStr = "" + ggUpper/255.0f + " ";
					String bbUpperStr = "" + bbUpper/255.0f + " ";

					draw_content += rrUpperStr + ggUpperStr + bbUpperStr + "RG\n";

					draw_content += "" + javaText.border_size +" w\n";

					//RectCircle
	      	if (square) {
	         	draw_content += "" + x1 + " " +y1+" " + w + " " + h + " re\n";
					}
					else {
						PdfContentByte contentTmp = new PdfContentByte(null);

						// For the arc outline, the box is shrunk by half the border width on each
						// side so the stroke falls within the box. The rectangle outline is not
						// shrunk.
						contentTmp.arc(x1 + javaText.border_size/2f ,y1 + javaText.border_size/2f,
													   												x2 - javaText.border_size/2f,y2 - javaText.border_size/2f,
													   												0f,360f);
						ByteBuffer appearance = contentTmp.getInternalBuffer();

						draw_content += appearance.toString();
					}
	      	// s closes and strokes the current path.
	      	draw_content += "s\n";
	      }
	    	//end paint rectangle
	    	//AP
	    	byte [] b1 = draw_content.getBytes ();

	    	// The first form holds the drawn content, with its BBox in page coordinates and a
	    	// Matrix that translates by minus left and minus bottom, so its output lands at the
	    	// origin where the outer forms' BBox sits. For example, a box from (100, 200) to (150,
	    	// 220) ends up at 0,0 to 50,20.
	    	PdfStream myStream1 = new PdfStream (b1);

	    	myStream1.put(PdfName.TYPE, PdfName.XOBJECT);

	    	myStream1.put(PdfName.SUBTYPE, PdfName.FORM);

	    	myStream1.put(PdfName.FORMTYPE, new PdfNumber (1));

	    	PdfDictionary resources = new PdfDictionary ();

	    	PdfArray procset = new PdfArray ();

				procset.add (PdfName.PDF);

	    	resources.put (PdfName.PROCSET, procset);

	    	myStream1.put (PdfName.RESOURCES, resources);

			PdfArray basic_arr = new PdfArray ();

	    	float basic_values[] = {1.0f,0.0f,0.0f,1.0f,0.0f,0.0f};

	    	basic_arr.add (basic_values);

 	    	PdfArray move_arr = new PdfArray ();

	    	float move_values[] = {1.0f,0.0f,0.0f,1.0f,-rect_box.getLeft(),-rect_box.getBottom()};

	    	move_arr.add (move_values);

	    	myStream1.put (PdfName.MATRIX,move_arr);

	    	myStream1.put (PdfName.BBOX, box_arr);

	    	PdfIndirectReference myRef1 = writer.addToBody (myStream1).getIndirectReference ();

	    	//2nd form: transparency group
	    	String draw_content2 = "/Form Do\n";

	    	// The second form is a transparency group that paints the first form as /Form, with an
	    	// identity matrix and the origin-based box.
	    	byte [] b2 = draw_content2.getBytes ();

	    	PdfStream myStream2 = new PdfStream (b2);

	    	myStream2.put(PdfName.TYPE, PdfName.XOBJECT);

	    	myStream2.put(PdfName.SUBTYPE, PdfName.FORM);

	    	myStream2.put(PdfName.FORMTYPE, new PdfNumber (1));

	    	myStream2.put (PdfName.MATRIX,basic_arr);

	    	myStream2.put (PdfName.BBOX, box_only_arr);

	    	PdfDictionary group = new PdfDictionary ();

	    	group.put (PdfName.S, PdfName.TRANSPARENCY);

	    	myStream2.put (PdfName.GROUP, group);

	    	PdfDictionary resources2 = new PdfDictionary ();

	    	resources2.put (PdfName.PROCSET, procset);

	    	PdfDictionary form2 = new PdfDictionary ();

	    	form2.put(new PdfName ("Form"),myRef1);

	    	resources2.put (PdfName.XOBJECT, form2);

	    	myStream2.put (PdfName.RESOURCES, resources2);

	    	PdfIndirectReference myRef2 = writer.addToBody (myStream2).getIndirectReference ();

	    	PdfDictionary R0 = new PdfDictionary ();

	    	// R0 sets both stroke and fill opacity to 1 minus color_hightlight_trans, with AIS
	    	// false so the values act as opacity.
	    	R0.put(new PdfName("CA"), new PdfNumber (1.0f - javaText.color_hightlight_trans));
	    	R0.put(new PdfName("ca"), new PdfNumber (1.0f - javaText.color_hightlight_trans));
	    	R0.put(new PdfName("AIS"), new PdfBoolean (false));
	    	R0.put(PdfName.TYPE, new PdfName("ExtGState"));

	    	PdfDictionary R1 = new PdfDictionary ();

	    	// R1 always carries a blend mode from GetBlend_Mode, even for blend_mode 0, unlike the
	    	// stamp builder, which adds BM only for positive values.
	    	R1.put(PdfName.BM, parentFillPage.token.GetBlend_Mode (javaText.blend_mode));
	    	R1.put(new PdfName("AIS"), new PdfBoolean (false));
	    	R1.put(PdfName.TYPE, new PdfName("ExtGState"));

	    	PdfDictionary ExtGState = new PdfDictionary();

	    	ExtGState.put(new PdfName("R0"), R0);

	    	ExtGState.put(new PdfName("R1"), R1);

	    	//3rd form: apply opacity and blend mode
	    	String draw_content3 = "/R0 gs\n/R1 gs\n/MWFOForm Do\n";

	    	// The third form applies R0 and then R1, and paints the group as /MWFOForm; its
	    	// reference becomes the normal appearance below.
	    	byte [] b3 = draw_content3.getBytes ();

	    	PdfStream myStream3 = new PdfStream (b3);

	    	myStream3.put(PdfName.TYPE, PdfName.XOBJECT);

	    	myStream3.put(PdfName.SUBTYPE, PdfName.FORM);

	    	myStream3.put(PdfName.FORMTYPE, new PdfNumber (1));

	    	myStream3.put (PdfName.MATRIX,basic_arr);

	    	myStream3.put (PdfName.BBOX, box_only_arr);

	    	PdfDictionary resources3 = new PdfDictionary ();

	    	resources3.put (PdfName.PROCSET, procset);

	    	PdfDictionary form3 = new PdfDictionary ();

	    	form3.put(new PdfName ("MWFOForm"),myRef2);

	    	resources3.put (PdfName.XOBJECT, form3);

	    	resources3.put( new PdfName("ExtGState"), ExtGState);

	    	myStream3.put (PdfName.RESOURCES, resources3);

	    	PdfIndirectReference myRef3 = writer.addToBody (myStream3).getIndirectReference ();

	    	PdfDictionary ap = new PdfDictionary ();

	    	ap.put (PdfName.N,myRef3);

	    	af.put (PdfName.AP,ap);

			if (javaText.textString.length () > 0) {

		      af.put (PdfName.CONTENTS,new PdfString (javaText.textString, PdfObject.TEXT_UNICODE));

	      }

		   if (javaText.form_name.length() > 0) {

	      	 af.setTitle (javaText.form_name);

	      }

		   if (javaText.form_tooltip.length() > 0) {

	      	 af.put (new PdfName("Subj"),new PdfString(javaText.form_tooltip,PdfObject.TEXT_UNICODE));

		   }

    		// The annotation's own CA repeats the opacity applied inside the appearance by R0.
    		PdfNumber op = new PdfNumber (1.0f - javaText.color_hightlight_trans);

    		af.put (new PdfName("CA"),op);

	      if (javaText.form_op_readonly == 1) {

	      	 af.setFlags (PdfAnnotation.FLAGS_PRINT);

	      }

	      //Rotate
	      int rot = (int)(javaText.rotate_deg + rotate);

	      // Rotation is written as in the stamp builder. The Rect and the appearance box were
	      // already grown to cover the rotated rectangle above.
	      if (rot >= 360) {

	      	 rot -= 360;

	      }

	      if (rot > 0) {

	      	PdfNumber pn_rotate = new PdfNumber (rot);

	      	af.put (new PdfName ("Rotate"),pn_rotate);

	      }

	      PdfString date = new PdfDate();

	      af.put(PdfName.CREATIONDATE, date);

	      af.put(new PdfName("M"), date);

	      stamp.addAnnotation (af,javaText.pageIndexNumber + 1);

	     return "1";

	   }
	   catch (Exception de) {

	      return ("Error Message:" + de.getMessage ());

	   }

  }



  //convert DashPattern String to DashPattern Array
  float [] GetDashArray (String s_string) {

	    // Turns a dash string into the numbers of a dash array in two passes over the shared
	    // token's Token_Dash. The first pass counts tokens to size the array; the second, after
	    // posDash is reset to 0, parses each token with Float.valueOf. Each loop runs until
	    // Token_Dash moves posDash below 0 or past the end. A token that is not a number throws
	    // NumberFormatException into the calling builder's catch. For example, a string that
	    // splits into "3" and "2" gives {3.0, 2.0}.
	    int intCount = 0;

	    parentFillPage.token.posDash = 0;

	    while (parentFillPage.token.posDash >= 0 && parentFillPage.token.posDash < s_string.length ()) {

	      parentFillPage.token.Token_Dash (s_string);

	      intCount++;

	    }

	    float float_result[] = new float[intCount];

	    int intIndex = 0;

	    parentFillPage.token.posDash = 0;

	    while (parentFillPage.token.posDash >= 0 && parentFillPage.token.posDash < s_string.length ()) {

	      String s_result = parentFillPage.token.Token_Dash (s_string);

	      float_result[intIndex] = Float.valueOf (s_result);

	      intIndex++;

	    }

	    return float_result;

  }

  //Set border style of every comment
  void SetBorderStyle (JavaText javaText,PdfAnnotation af) {

	    // Writes the BS dictionary for the free text, line, square/circle, ink and
	    // polyline/polygon builders. W is border_size. S is /S (solid) when border_style_str is
	    // empty, and /D (dashed) otherwise, with D built by GetDashArray. It replaces any BS
	    // already on the annotation.
	    PdfDictionary BS = new PdfDictionary();

	    BS.put( PdfName.W, new PdfNumber (javaText.border_size));

	    if (javaText.border_style_str.length() == 0){

	      BS.put(PdfName.S,PdfName.S);

	    }
	    else {

	      BS.put(PdfName.S,PdfName.D);

	      BS.put(PdfName.D, new PdfArray (GetDashArray (javaText.border_style_str)));

	    }

	    af.put (PdfName.BS,BS);

  }

}
