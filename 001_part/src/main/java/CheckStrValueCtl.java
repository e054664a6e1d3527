import java.awt.Choice;
import java.awt.TextField;

//
//		CheckStrValue controller
//
//		note:
//			CheckStrValue Control package
//
//
class CheckStrValueCtl{
	public Choice Condition;		//condition argument(>=,>,=,<=,<)
	/**
	 * The default index 3 selects "<=", following the order of the addItem calls.
	 */
	public int ConditionNo = 3;
	public TextField Limit;
	public String LimitVal = "";

	public CheckStrValueCtl() {
	}
	//
	//		initialize CheckStrValue control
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
		Limit.setText(LimitVal);
	}
	public void getStatCheckValueCtl(){
		// The limit is kept as raw text, with no numeric check.
		LimitVal = Limit.getText();
		ConditionNo = Condition.getSelectedIndex();
	}
}		//class CheckStrValueCtl End
