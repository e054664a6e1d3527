/*
 * Converts between text and an int holding a value times 100, using the model given at
 * construction: model 1 keeps whole numbers, model 2 keeps up to two decimals, and any other model
 * yields an empty string or zero.
 */
import java.util.StringTokenizer;

class FloatCtl{
	int myModel = 0;


	public FloatCtl(int model) {
		myModel	= model;
	}
	
	String Float2Str(){
		String s = "";
		
		return s;
	}
	
	String FloatInt2Str(int val){
		String s = "";
		
		if(myModel == 1){
			s = String.valueOf(val/100);
		} else if(myModel == 2){
			// For example, 1205 gives "12.05", 1250 gives "12.5" and -150 gives "-1.5"; the sign
			// is removed first so the digit math works on a positive value.
			if(val % 100 != 0) {
				if(val < 0) {
					val *= -1;
					s += "-";
				}
				s += String.valueOf(val/100);
				s += ".";
				s += String.valueOf(val%100/10);
				if(val % 10 != 0){
					s += String.valueOf(val % 10);	
				}
			} else {
				s = String.valueOf(val/100);
			}
		}
		return s;
	}
	
	int Str2FloatInt(String s) {
		int val = 0;
		
		if(myModel == 1){
			val = 100 * Integer.parseInt(s);
		} else if(myModel == 2){
			
			// Building a Float rejects non-numeric text with a NumberFormatException before any
			// splitting, and its value supplies the sign used below.
			Float rValue = new Float(s);
			if(s.startsWith(".") || s.startsWith("-.")) s = s.replace(".", "0.");	// 整数部のない値 (.5)
			
			if(s.length() > 0){
				StringTokenizer token = new StringTokenizer(s, ".");

				if(token.hasMoreTokens() == true ){
					val = Integer.parseInt(token.nextToken()) * 100;

					if(token.hasMoreTokens() == true ){

						// The fraction is padded and cut to two digits, so "3.14159" gives 314 and
						// "1.5" gives 150. The sign comes from the parsed float because "-0.5" has
						// integer part 0 and still gives -50.
						s = token.nextToken() + "00";

						s = s.substring(0,2);

						if(rValue < 0.0f) {
							val -= Integer.parseInt(s);
						} else {
							val += Integer.parseInt(s);
						}

					}
				}
			}
		}
		return val;
	}

	// 数値でない入力は元の値のままにする
	int Str2FloatInt(String s, int old) { try { return Str2FloatInt(s); } catch (NumberFormatException e) { return old; } }
}
