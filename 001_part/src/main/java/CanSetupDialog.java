/*
 * Builds a modeless two-column dialog for one CAN link's port, bitrate, mode, restart time and id
 * mask, and moves those settings to and from a comma-separated key=value string. DialogToStr
 * writes the Choice positions as indices and copies the two text fields as typed; StrToDialog
 * parses such a string back into the widgets. OK serializes the dialog and hands the string, with
 * an offset computed from LinkNo, to target.Pare.someSetupSetDetail before hiding. Cancel and the
 * window close button only hide it. OKCANCEL records which way the dialog was left.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

//
//		CAN SetupDialog
//
//		note:
//			get CAN 2F  Setting from setupText
//
class CanSetupDialog extends Dialog {
	int ActiveFlg = 0;
	Button    okBtn, cnBtn;	//CreateDailog
	Frame frame;
	DrawPanel target;
	int   lang = 0;		//language
	int Globali;

	//2F parts
	Choice 	portChoice;		//selection CAN port
	Choice 	bitrateChoice;  //selection bitrate
	Choice 	modeChoice;			//selection mode
	TextField restart_ms;		//restart time
	TextField can_id_mask;		//mask value
	int		LinkNo = 0;			// X Link No

	boolean	OKCANCEL;	//OK=true  Cancel=false

	public CanSetupDialog(Frame frame, DrawPanel tg, String ttl, int link, int page, int lng) {
		super(frame, ttl, false);
		target = tg;
		LinkNo = link;
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
    	// Places the dialog's top-left corner at the centre of the owner frame, not the dialog's
    	// centre.
    	this.setLocation(p.x + d.width/2, p.y + d.height/2);
		// Zero rows means rows are added as needed, and every label is followed by its control, so
		// the order of add calls decides which label sits beside which control.
		setLayout(new GridLayout(0,2));
		this.frame = frame;
		setSize(200, 400);
		setResizable(true);
		lang = lng;

		add(new Label ("CAN Link Config"));
		// The blank label fills the second column so the Port label starts a new row.
		add(new Label (" "));
		if (lang == 0)
			add(new Label ("Port:"));
		else
			add(new Label ("ポート:"));
		portChoice = new Choice();
		portChoice.addItem("can0");		//add Port No.
		add(portChoice);

		if (lang == 0)
			add(new Label ("Bitrate:"));
		else
			add(new Label ("ビットレート:"));
		bitrateChoice = new Choice();
		String[] bitrate_list = {"10k", "20k", "50k", "100k", "125k", "250k",
						"500k", "800k", "1000k", ""};
		// The loop stops at the empty sentinel, so nine rates are added and bitrate indices run
		// from 0 to 8; for example, index 4 is 125k.
		for (int idx = 0; bitrate_list[idx].length() != 0; ++idx)		//add bitrate
			bitrateChoice.addItem(bitrate_list[idx]);
		add(bitrateChoice);

		if (lang == 0)
			add(new Label ("mode:"));
		else
			add(new Label ("モード:"));
		modeChoice = new Choice();
		modeChoice.addItem("TRIPLE-SAMPLING");  //triple-sampling mode
		modeChoice.addItem("LISTEN-ONLY");		//listen-only mode
		add(modeChoice);			

		if (lang == 0)
			add(new Label ("restart(ms):"));
		else
			add(new Label ("リスタート(ms):"));
		restart_ms = new TextField("");
		add(restart_ms);	

		if (lang == 0)
			add(new Label ("CAN_id mask:"));
		else
			add(new Label ("CAN_id mask:"));
		can_id_mask = new TextField("");
		add(can_id_mask);	
		

		add(okBtn  = new Button("OK"));		//OK button
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKCANCEL = true;
				// The settings are sent before the dialog hides, while the widgets still hold the
				// user's choices.
				ApplySet();
				myExit();
			}
		});
		add(cnBtn  = new Button("CANCEL"));			//CANCEL button
		cnBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKCANCEL = false;
				myExit();
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {		//Close button (x button)
				OKCANCEL = false;
				myExit();
			}
		});
		// pack() sizes the dialog to its components' preferred sizes, after the earlier setSize.
		pack();
	}


    public void myExit(){		//End Process
		setVisible(false);
		// Hiding keeps the widget contents, so a reopened dialog shows the last values.
		ActiveFlg = 0;
    }

	public void setValue2F(){
	}

	/**
	 * Example result: lnk=can,port=0,bitrate=4,mode=1,restart_ms=100,can_id_mask=7FF, with a
	 * trailing comma, which StrToDialog can read back.
	 */
	public String DialogToStr(){
		String	ret = "";
		ret += "lnk=can,";
		ret += "port=" + portChoice.getSelectedIndex() + ",";
		ret += "bitrate=" + bitrateChoice.getSelectedIndex() + ",";
		ret += "mode=" + modeChoice.getSelectedIndex() + ",";
		ret += "restart_ms=" + restart_ms.getText() + ",";
		ret += "can_id_mask="+ can_id_mask.getText() + ",";
		return(ret);
	}
	public void StrToDialog(String src){
		int	dd;
		String dlg_items[] = {"lnk", "port", "bitrate", "mode", "restart_ms", "can_id_mask", ""};
		StringTokenizer st1;
		// StringTokenizer skips empty entries between commas, and keys not in dlg_items are
		// ignored.
		StringTokenizer st = new StringTokenizer(src, ",");
		
		while (st.hasMoreTokens()){
			String tkn = st.nextToken();
			st1 = new StringTokenizer(tkn, "=");
			// An entry made only of '=' signs yields no key, and it ends the whole parse rather
			// than just that entry.
			if (st1.hasMoreTokens() == false)
				break;
			tkn = st1.nextToken();

			for (dd = 0; dlg_items[dd].length() != 0; ++ dd){

				if (tkn.equals(dlg_items[dd])){
					// An entry such as restart_ms= has no value token, so that field keeps its
					// current contents.
					if (st1.hasMoreTokens()){
						tkn = st1.nextToken();
						int tkni;
						try {
				 			tkni = Integer.parseInt(tkn);
						
						} catch (NumberFormatException e) {
							// A non-numeric value becomes index 0 for the Choices; the text fields
							// use the raw token instead.
							tkni = 0;
						}
						if (dd == 0){
							// A lnk value other than can stops parsing, but any entries read
							// before it stay applied.
							if (tkn.equals("can") == false)
							return ;		// error
						}
						else if (dd == 1){
							// The index must lie within the list or select throws; port accepts
							// only 0.
							portChoice.select(tkni);
						}
						else if (dd == 2){
							bitrateChoice.select(tkni);
						}
						else if (dd == 3){
							modeChoice.select(tkni);
						}
						else if (dd == 4){
							restart_ms.setText(tkn);
						}
						else if (dd == 5){
							can_id_mask.setText(tkn);
						}
					}
					break;				
				}
			}
		}
	}
	//
	//  Set Current Settings to UsbDevice Module
	//
	void ApplySet(){
		//setup area offset of this link
		int offset = 0x5B0000 + ((LinkNo % 10) + 1)*0x1000 +
							(LinkNo / 10)*0xB000;

		// Worked value: LinkNo 12 gives 0x5B0000 + 3*0x1000 + 1*0xB000 = 0x5BE000, and LinkNo 0
		// gives 0x5B1000.
		target.Pare.someSetupSetDetail(offset, DialogToStr());
	}
}
