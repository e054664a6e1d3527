import java.awt.Choice;

//
//		CH NO controller
//
//		note:
//			CH NO control package
//
//
class ChNoCtl{
	Choice 	InOut;		//In/Out
	Choice 	Group;		//CH group
	Choice 	Terminal;	//CH terminal: 0-7
	Choice 	Slot;		//terminal CH slot: 0-7 (0-15 with stack32)
	Choice 	ChNo;		//terminal CH ch: 0-7

	//internal condition
	public int InOutID = 0;
	public int GroupID = 9;
	public int TerminalID = 0;
	public int SlotID = 0;
	public int ChNoID = 0;
	public int Stack32Support = 0;

	public ChNoCtl() {
	}
	//
	//		initialize CH NO control
	//
	public void ChNoCtl_init(int stack32){

		InOut  = new Choice();
		Group  = new Choice();
		Terminal  = new Choice();
		Slot  = new Choice();
		ChNo  = new Choice();
		
		Stack32Support = stack32;

		//< CH No EDIT>

		InOut.addItem("input value");
		InOut.addItem("output value");

		// Group holds a single item, "9", so index 0 always means group 9.
		for (int i = 9;i < 10;i++)
			Group.addItem(String.valueOf(i));

		for (int i = 0;i < 8;i++)
			Terminal.addItem(String.valueOf(i));

		if (stack32 == 0){
			for (int i = 0;i < 8;i++){
				Slot.addItem(String.valueOf(i));
			}
		}
		else{
			for (int i = 0;i < 16;i++){
				Slot.addItem(String.valueOf(i));
			}
		}

		for (int i = 0;i < 8;i++)
			ChNo.addItem(String.valueOf(i));
			
		setValue2F();
	}

	public void setValue2F(){				//Set Value to Field 
		//Set ChNo
		//< CH No >
		InOut.select(InOutID);
		Group.select(0);
		Terminal.select(TerminalID);
		Slot.select(SlotID);
		// With stack32, Slot lists 0-15, so terminal 1 slot 3 is shown as terminal 0 slot 11. This
		// only happens when the folded index exists in the list.
		if (TerminalID > 0 && SlotID+TerminalID*8 < Slot.getItemCount()){
			Terminal.select(0);
			Slot.select(SlotID+TerminalID*8);		//terminal folded into slot number
		}
		ChNo.select(ChNoID);
	}
	public void getStatChNoCtl(){
		InOutID = InOut.getSelectedIndex();
		GroupID = 9;
		TerminalID = Terminal.getSelectedIndex();
		SlotID = Slot.getSelectedIndex();
		// Reverses the folding in setValue2F: slot 11 becomes terminal 1, slot 3, and overrides
		// the Terminal choice.
		if (SlotID > 7){
			TerminalID = SlotID/8;
			SlotID = (SlotID % 8);
		}
		ChNoID = ChNo.getSelectedIndex();
	}
}		//class ChNoCtl End
