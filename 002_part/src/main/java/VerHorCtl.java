/*
 * Holds a Choice index in VHflg; the constructor does not create VHSel, so it must be assigned
 * before any other method runs.
 */
import java.awt.Choice;

class VerHorCtl {
	

	Choice VHSel;
	
	public int VHflg=0;

	public VerHorCtl(){
	}
	
	public void VerHorCtl_addItem(String str){
		
		VHSel.addItem(str);
			
	}
	

	public void VerHorCtl_init(){
		
		setValue2F();

	}
	
	public void setValue2F(){
		
		VHSel.select(VHflg);

	}

	public void getStatCtl() {

		VHflg=VHSel.getSelectedIndex();

	}

	
}
