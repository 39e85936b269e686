/*
 * One comment or check/radio record of a code 1002 request. FillPage reads the fields from the
 * request one a line, in the order they are declared here, up to image_pathname; image and
 * form_used_flag are set while the page is filled.
 */
package zalnelix;

import java.awt.Color;

import com.lowagie.text.Image;

public class JavaText {
	public int textType;
	public int pageIndexNumber;
	public float x1;
	public float y1;
	public float x2;
	public float y2;
	public String textString = "";
	public String form_name = "";
	public String form_tooltip = "";
	public String action_string = "";
	public Color color;
	public Color color_border;
	public Color color_white_out;
	public Color color_stroke;
	public float color_trans;
	public float color_hightlight_trans;
	public float fontSize;
	public float rotate_deg;
	public float border_size;
	public int border_style;
	public String border_style_str = "";
	public float x_Margin1;
	public float x_Margin2;
	public float y_Margin1;
	public float y_Margin2;
	public int arrow_style_begin;
	public int arrow_style_end;
	public int blend_mode;
	public int curve_type;
	public int curve_close_flag;
	public int curve_points_count;
	public float curve_points_X[] = new float[0];
	public float curve_points_Y[] = new float[0];
	public int curve_flags[] = new int[0];
	public int check_draw_shape;
	public String form_CheckAllValue = "";
	public int form_button_allow_unchecked;
	public int form_op_readonly;
	public int form_op_required;
	public int form_op_nospellcheck;
	public int form_visible;
	public String image_pathname = "";
	public Image image;
	public int form_used_flag;
}
