import java.awt.Choice;
import java.awt.TextField;

//
//		CheckValue controller
//
//		note:
//			CheckValue Control package
//
//
class CheckValueCtl{
	public Choice Condition;		//condition argument(>=,>,=,<=,<)
	/**
	 * The default index 3 selects "<=". The stored number is a position in the Condition list, so
	 * reordering the items changes saved conditions.
	 */
	public int ConditionNo = 3;
	public TextField Limit;
	public int LimitVal = 0;

	public CheckValueCtl() {
	}
	//
	//		initialize CheckValue control
	//
	public void CheckValueCtl_init(){

		Condition = new Choice();
		Condition.addItem(">=");
		Condition.addItem(">");
		Condition.addItem("=");
		Condition.addItem("<=");
		Condition.addItem("<");

		
		Limit = new TextField();
			
		setValue2F();
	}

	public void setValue2F(){				//Set data to input window
		Condition.select(ConditionNo);
		Limit.setText(String.valueOf(LimitVal));
	}
	public void getStatCheckValueCtl(){
		try {
	 		// Empty or non-integer text is stored as 0, and the field then shows 0 on the next
	 		// setValue2F.
	 		LimitVal = Integer.parseInt(Limit.getText());
		} catch (NumberFormatException e) {
			LimitVal = 0;
		}

		ConditionNo = Condition.getSelectedIndex();
	}
}		//class CheckValueCtl End
