/*
 * Adds a check box or radio button form field, with all its widgets, to a PDF being stamped.
 * Add_Form_Field_Check_Radio builds one widget from the given JavaText via
 * Get_Kid_Check_Radio_Field and wraps it in a parent field named form_name. It then scans the
 * parent FillPage's Texts for further unused check or radio items with that same name and adds
 * each as another widget. Get_Kid_Check_Radio_Field sets form_used_flag on each item it converts,
 * so the scan skips the starting item and later calls skip items already placed. The parent field
 * is added to the stamper on the starting item's page.
 */
package zalnelix;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfBorderDictionary;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RadioCheckField;

public class FillPage_New_Check_Radio_Field {
	// Parameters ----------------------------------------
	FillPage parentFillPage;

	// Constructor --------
	public FillPage_New_Check_Radio_Field(){
	}
	
	public FillPage_New_Check_Radio_Field(FillPage fillPage) {
		parentFillPage = fillPage;
	}

	// Add_Form_Field_Check_Radio ---------------------------------------------------------------------
	public String Add_Form_Field_Check_Radio( PdfStamper stamp, JavaText javaText ){
		try{
			PdfWriter writer = stamp.getWriter();
	
			int flagRadio = 0;
			// Type 102 that may not be unchecked becomes a radio group; type 101, or 102 that
			// allows unchecking, becomes a check box whose widgets share one parent.
			if(javaText.textType == 102 && javaText.form_button_allow_unchecked == 0)
				flagRadio = 1;
			
			RadioCheckField bt = Get_Kid_Check_Radio_Field(writer, javaText);
			
			PdfFormField field=null;
			if(flagRadio == 0){
				field = bt.getCheckField();
				// Removing the widget's own name leaves the parent's form_name as the field name,
				// so all widgets act as one check box.
				field.remove(PdfName.T);
			}else{
				field = bt.getRadioField();
			}
	        // pageIndexNumber counts from 0, while PDF pages are numbered from 1.
	        field.setPlaceInPage(javaText.pageIndexNumber+1);
	        parentFillPage.token.SetPdfFieldAction(field, javaText.action_string, writer);
	        
			PdfFormField topField=null;
			if(flagRadio == 0){
				topField = PdfFormField.createCheckBox(writer);
				topField.setFieldName(javaText.form_name);
			}else{
				topField = bt.getRadioGroup(false, true);
			}
			
			// The read-only and required flags are combined bitwise and set only when at least one
			// is on.
			int options = 0;
			if( javaText.form_op_readonly == 1)
				options |= PdfFormField.FF_READ_ONLY;
			if( javaText.form_op_required == 1)
				options |= PdfFormField.FF_REQUIRED;
			if (options > 0)
	        	topField.setFieldFlags(options);
	        // The parent's value selects the widget that is on, the one whose textString equals
	        // form_CheckAllValue, matching the checked state set in Get_Kid_Check_Radio_Field.
	        topField.setValueAsName(javaText.form_CheckAllValue);
	        
			topField.addKid(field);
	        if (javaText.form_tooltip.length() > 0) {
	        	topField.put(PdfName.TU, new PdfString(javaText.form_tooltip));
	        }
	        
			for( int i=0; i<parentFillPage.textCount; i++ ){
				JavaText jt = parentFillPage.Texts[i];
				if( jt.textType != 101 && jt.textType != 102)
					continue;
				if( jt.form_used_flag != 0 )
					continue;
				
				if( jt.form_name.compareTo(javaText.form_name) != 0 )
					continue;
				
				RadioCheckField bjt = Get_Kid_Check_Radio_Field(writer, jt);
				
				PdfFormField fieldKid=null;
				if(flagRadio == 0){
					fieldKid = bjt.getCheckField();
					fieldKid.remove(PdfName.T);
				}else{
					fieldKid = bjt.getRadioField();
				}
				fieldKid.setPlaceInPage(jt.pageIndexNumber+1);				
		        parentFillPage.token.SetPdfFieldAction(fieldKid, jt.action_string, writer);
		        topField.addKid(fieldKid);
			}
			stamp.addAnnotation(topField, javaText.pageIndexNumber+1);

			return "1";
		}
		catch( Exception e ){
			return "Error Message:" + e.getMessage();
		}
	}	
	
	// Get_Kid_Check_Radio_Field ---------------------------------------------------------------------
	RadioCheckField Get_Kid_Check_Radio_Field(PdfWriter writer, JavaText javaText ){
		try{
			int index = javaText.pageIndexNumber;
			// Item coordinates are relative to their page's anchor, kept per page index in the
			// parent FillPage.
			float ax = parentFillPage.m_page_ax[index];
			float ay = parentFillPage.m_page_ay[index];
			
			float ax1 = javaText.x1+ax;
			float ay1 = javaText.y1+ay;
			float ax2 = javaText.x2+ax;
			float ay2 = javaText.y2+ay;
			float dx = ax2 - ax1;
	        // y1 is the upper edge and y2 the lower, which is why the rectangle runs from (ax1,
	        // ay2) to (ax2, ay1); da is the shorter side.
	        float dy = ay1 - ay2;
	        float da = Math.min(dx,dy);

	        String formname = null;
	        if(javaText.textType == 102)
	        	formname = javaText.form_name;
			RadioCheckField bt = new RadioCheckField(writer, new Rectangle(ax1, ay2, ax2, ay1), formname, javaText.textString);

			if( javaText.textString.compareTo(javaText.form_CheckAllValue) == 0){
				bt.setChecked(true);
			}else{
				bt.setChecked(false);
			}
			
			if( javaText.check_draw_shape <= 0 ){
				bt.setCheckType(RadioCheckField.TYPE_CROSS);   
			}else if( javaText.check_draw_shape == 1 ){
				bt.setCheckType(RadioCheckField.TYPE_CHECK);   
			}else if( javaText.check_draw_shape == 2 ){
				bt.setCheckType(RadioCheckField.TYPE_CIRCLE);   
			}else if( javaText.check_draw_shape == 3 ){
				bt.setCheckType(RadioCheckField.TYPE_SQUARE);   
			}else if( javaText.check_draw_shape == 4 ){
				bt.setCheckType(RadioCheckField.TYPE_DIAMOND);   
			}else if( javaText.check_draw_shape == 5 ){
				bt.setCheckType(RadioCheckField.TYPE_STAR);   
			}else{
				// Codes above 5 are taken as a character code drawn as the check, set after the
				// cross type because setCheckType overwrites the text.
				bt.setCheckType(RadioCheckField.TYPE_CROSS);   
				bt.setText( (char)javaText.check_draw_shape + "" );
			}
			if( javaText.check_draw_shape == 2 ){
				bt.setBorderStyle(PdfBorderDictionary.STYLE_SOLID);
				bt.setBorderColor(javaText.color);
				// The circle shape gets a border 10% of the shorter side, so a 20 by 30 box gives
				// width 2; a positive border_size below replaces this.
				bt.setBorderWidth(da * 0.1f);			
			}

			if( javaText.color_white_out != null)
				bt.setBackgroundColor(javaText.color_white_out);
			
			if( javaText.border_size > 0 ){
				bt.setBorderWidth(javaText.border_size);
				bt.setBorderColor(javaText.color_border);
				if( javaText.border_style == 0)
					bt.setBorderStyle(PdfBorderDictionary.STYLE_SOLID);		
				else if( javaText.border_style == 1)
					bt.setBorderStyle(PdfBorderDictionary.STYLE_DASHED);		
				else if( javaText.border_style == 2)
					bt.setBorderStyle(PdfBorderDictionary.STYLE_BEVELED);		
				else if( javaText.border_style == 3)
					bt.setBorderStyle(PdfBorderDictionary.STYLE_INSET);		
				else if( javaText.border_style == 4)
					bt.setBorderStyle(PdfBorderDictionary.STYLE_UNDERLINE);		
				else
					bt.setBorderStyle(PdfBorderDictionary.STYLE_SOLID);		
			}
			
			
			bt.setTextColor(javaText.color);
			bt.setFontSize(javaText.fontSize);
			bt.setRotation((int)javaText.rotate_deg);
	        if(javaText.form_visible == 0)
	        	bt.setVisibility(RadioCheckField.VISIBLE);
	        else if(javaText.form_visible == 1)
	            bt.setVisibility(RadioCheckField.HIDDEN);
	        else if(javaText.form_visible == 2)
	        	bt.setVisibility(RadioCheckField.VISIBLE_BUT_DOES_NOT_PRINT);
	        else if(javaText.form_visible == 3)
	        	bt.setVisibility(RadioCheckField.HIDDEN_BUT_PRINTABLE);	        

	        // Marking the item as used is what keeps it out of later scans for widgets with the
	        // same name.
	        javaText.form_used_flag = 1;
	        return bt;
		}
		catch( Exception e ){
			throw new ExceptionConverter(e);
		}
	}	
	
}
