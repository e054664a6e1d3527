/*
 * Wraps a Choice of 100 entries, STAG00 to STAG99, and keeps the selected index in UsrValueID;
 * init fills the list and then selects that index.
 */
import java.awt.Choice;

class UsrStrValueCtl {
	

	Choice UsrValue;
	
	public int UsrValueID=0;

	public UsrStrValueCtl(){
		UsrValue = new Choice();
	}
	
	public void UsrValueCtl_init(){
		
		UsrValueCtl_DefSet();
			
		setValue2F();

	}
	

	public void UsrValueCtl_DefSet(){

		int i;
		// i/10 and i%10 give two digits, so 7 becomes STAG07.
		for(i=0;i<100;i++) UsrValue.addItem("STAG"+String.valueOf(i/10)+String.valueOf(i%10));
		
	}
	

	public void setValue2F(){
		
		UsrValue.select(UsrValueID);

	}

	public void getStatUsrValueCtl() {

		UsrValueID=UsrValue.getSelectedIndex();

	}

	
}
