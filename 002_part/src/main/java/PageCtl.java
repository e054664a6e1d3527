/*
 * Keeps a page index in step with the PageSel Choice: PageCtl_init fills it with 10 entries when
 * myModel is 1 or 20 when it is 2 and selects PageNo, setValue2F selects PageNo again and
 * getStatCtl reads the selection back.
 */
import java.awt.Choice;

class PageCtl{
	Choice PageSel;
	public int PageNo=0;
	public int myModel=1;
	public PageCtl(){
		
	}
	/**
	 * PageSel must be assigned first; any other myModel adds no entries.
	 */
	public void PageCtl_init(){
		int N_page=0;
		if (myModel==1) {
			N_page=10;
		} else if (myModel==2) {
			N_page=20;
		}
		for (int i=0;i<N_page;i++){
			PageSel.addItem("Page:" + (i + 1) + "  ");
		}
		this.setValue2F();
	}
	public void setValue2F() {
		PageSel.select(PageNo);
	}
	public void getStatCtl() {
		PageNo   =PageSel.getSelectedIndex();
	}
}
