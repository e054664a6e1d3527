/*
 * Holds three Choices for month, day of month and day of week. Each lists its real values, then a
 * '*' wildcard, then TAG00 to TAG99 and LTAG00 to LTAG99. The ID fields store list positions, not
 * calendar numbers. setValue2F copies them into the Choices and getStatDateCtl reads them back,
 * and both need DateCtl_init to have run first.
 */
import java.awt.Choice;

//
//		Date controller
//
//		note:
//			Date control package
//
//
class DateCtl{
	Choice 	Month;
	Choice 	DayOfMonth;
	Choice	DayOfWeek;

	//internal conditin
	public int MonthID = 0;
	public int DayOfMonthID = 0;
	public int DayOfWeekID = 0;

	static final String dayw_name[] =
	{"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday",""};

	public DateCtl() {				
	}
	//
	//		initialize Date control
	//
	public void DateCtl_init(){

		String myTAG;

		Month  = new Choice();
		DayOfMonth  = new Choice();
		DayOfWeek  = new Choice();

		for (int i = 1;i < 13;i++){
			myTAG = String.valueOf(i);
			Month.addItem(myTAG);
		}
		for (int i = 1;i < 32;i++){
			myTAG = String.valueOf(i);
			DayOfMonth.addItem(myTAG);
		}
		for (int i = 0;i  < 7;i++){
			myTAG = dayw_name[i];
			DayOfWeek.addItem(myTAG);
		}
		//wildcard
		Month.addItem("*");
		DayOfMonth.addItem("*");
		DayOfWeek.addItem("*");
		//TAG
		for (int i = 0;i  < 100;i++){
			// The tag number always has two digits; for example, i=7 gives TAG07, which lands at
			// Month index 20 because 12 months and '*' come first.
			myTAG = "TAG"+String.valueOf(i/10)+String.valueOf(i%10);
			Month.addItem(myTAG);
			DayOfMonth.addItem(myTAG);
			DayOfWeek.addItem(myTAG);
		}
		//LTAG
		for (int i = 0;i  < 100;i++){
			myTAG = "LTAG"+String.valueOf(i/10)+String.valueOf(i%10);
			Month.addItem(myTAG);
			DayOfMonth.addItem(myTAG);
			DayOfWeek.addItem(myTAG);
		}
			
		setValue2F();
	}

	public void setValue2F(){				//Set Value to Field 
		Month.select(MonthID);
		DayOfMonth.select(DayOfMonthID);
		DayOfWeek.select(DayOfWeekID);
	}
	public void getStatDateCtl(){
		MonthID = Month.getSelectedIndex();
		DayOfMonthID = DayOfMonth.getSelectedIndex();
		DayOfWeekID = DayOfWeek.getSelectedIndex();
	}
}		//class DateCtl End
