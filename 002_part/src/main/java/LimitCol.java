/*
 * Holds a limit stored as a value times 100 and a background color, each with a text field for
 * editing. LimitCol_init must run before the transfer methods because it creates the fields and
 * the converter.
 */
import java.awt.Color;
import java.awt.TextField;

class LimitCol{
	public int limit = 0;
	public Color bColor;
	
	TextField valTxt, myTxtbg;
	
	FloatCtl floatCtl;
	
	public LimitCol(){
	}
	
	public void LimitCol_init(Color bkColor,int model){
		floatCtl = new FloatCtl(model);
		
		valTxt = new TextField();
		myTxtbg = new TextField();
		
		bColor = new Color(bkColor.getRGB());
		setValue2F();
	}
	
	public void setValue2F() {
		String str = "000000";
		char	buf[] = new char[10];
		
		str += Integer.toHexString(bColor.getRGB() & 0x00ffffff).toUpperCase();
		str.getChars(str.length() - 6,str.length(),buf,0);
		str = new String(buf, 0 ,6);
		myTxtbg.setText(str);	
		
		valTxt.setText(floatCtl.FloatInt2Str(limit));
	}
	
	public void setF2Value() {
		
		// Parsed by the model's rules; in model 2, "1.5" becomes 150.
		limit = floatCtl.Str2FloatInt(valTxt.getText(), limit);
		
		bColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, bColor.getRGB() & 0xFFFFFF));
	}

}
