/*
 * Builds a modeless debug panel with a console text area, cursor X/Y fields, a TAG selector with a
 * value field, and step, debug-run, run, stop and close buttons. Each control reports straight to
 * target.Pare: the selector passes its index to selTagNo, the two set buttons call setCurPosi and
 * setTagValue, and the four run buttons write a code into JTaskStep. Output flows the other way
 * through setConsole, setXY and setSelTagValueL. Closing only hides the window.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//
//		Debug and Debug Control   Dialog
//
class DebugControlDialog extends Dialog {
	Button    cnBtn;			//CreateDailog
	DrawPanel target;
	boolean	OKCANCEL;	//OK=true  Cancel=false

	TextField CurX;		//Current position X
	TextField CurY;		//Current position Y
	Button	curSetBtn;	//Current position Set Button
	UsrValueCtl selTag;	//selectable TAG
	TextField tagValue;	//TAG value
	Button	tagSetBtn;	//TAG value Set Button
	TextArea debText;		//debug window
	Label	selTagValueL;	//variable value

	Button	stepBtn;	//step run
	Button	drunBtn;	//debug run
	Button	runBtn;		//run
	Button	stpBtn;		//stop


	/**
	 * Applies the current gbc to a new Label before adding it, so the constraints in force at the
	 * moment of the call decide its cell.
	 */
	void addLabel(String str,GridBagLayout layout,GridBagConstraints gbc){
			Label label;
			layout.setConstraints(label = new Label(str), gbc);
			add(label);
	}

	public DebugControlDialog(Frame frame, DrawPanel tg, String ttl,  int lng) {
		super(frame, ttl, false);
		target = tg;
        GridBagLayout layout =new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
    	setLocation(p.x + d.width/2, p.y + d.height/2);
    	setLayout(layout);
		setSize(400, 350);
		setResizable(true);

		// One GridBagConstraints is reused and changed between adds, and each change applies only
		// to components added after it, so reordering these lines changes the layout.
		gbc.weightx=0.0;
        gbc.weighty=0.1;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
		// lng indexes each caption array of DrawPanel, here and for every button label below.
		addLabel(DrawPanel.DEBUG_CONTROL[lng],layout,gbc);

		//debText
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx=0.0;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
		addLabel(DrawPanel.NEXT_STEP[lng],layout,gbc);
		// The large weighty gives the text area nearly all of the spare vertical space.
		gbc.weighty=10.0;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(debText = new TextArea("", 10, 10), gbc);
		add(debText);

		gbc.weighty=0.1;
		gbc.fill = GridBagConstraints.BOTH;
        // Each cell in this row spans five columns, and REMAINDER on the set button closes the
        // row.
        gbc.gridwidth=5;			//cur X Y line
        gbc.weightx=0.1;
		addLabel("X:",layout,gbc);
		gbc.weightx=1.0;
		layout.setConstraints(CurX = new TextField(), gbc);
		add(CurX);
		gbc.weightx=0.1;
		addLabel("Y:",layout,gbc);
		gbc.weightx=1.0;
		layout.setConstraints(CurY = new TextField(), gbc);
		add(CurY);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(curSetBtn = new Button(DrawPanel.SET[lng]), gbc);
		add(curSetBtn);


		selTag = new UsrValueCtl();		//selectable TAG line
		selTag.UsrValueCtl_init();
        gbc.gridwidth=5;
        gbc.weightx=0.1;
		addLabel("TAG:",layout,gbc);
		gbc.weightx=1.0;
		layout.setConstraints(selTag.UsrValue, gbc);
		add(selTag.UsrValue);
		// Every selection change passes the new index to selTagNo.
		selTag.UsrValue.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				int tnox = selTag.UsrValue.getSelectedIndex();
				target.Pare.selTagNo(tnox);
			}
		});
		// Called once with 0 so the first entry is reported before any change event.
		target.Pare.selTagNo(0);

		gbc.weightx=0.1;
		layout.setConstraints(selTagValueL = new Label("="), gbc);
		add(selTagValueL);
		gbc.weightx=1.0;
		layout.setConstraints(tagValue = new TextField(), gbc);
		add(tagValue);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(tagSetBtn = new Button(DrawPanel.SET[lng]), gbc);
		add(tagSetBtn);

		//Debug Control
        gbc.gridwidth=5;
		layout.setConstraints(stepBtn = new Button(DrawPanel.STEP[lng]), gbc);
		add(stepBtn);
		layout.setConstraints(drunBtn = new Button(DrawPanel.DEBUG_RUN[lng]), gbc);
		add(drunBtn);
		layout.setConstraints(runBtn = new Button(DrawPanel.RUN[lng]), gbc);
		add(runBtn);
		layout.setConstraints(stpBtn = new Button(DrawPanel.STOP[lng]), gbc);
		add(stpBtn);

        gbc.gridwidth=GridBagConstraints.REMAINDER;
		layout.setConstraints(cnBtn = new Button(DrawPanel.CLOSE[lng]), gbc);
		add(cnBtn);

		
		curSetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Both fields must hold decimal integers; otherwise parseInt throws and setCurPosi
				// is not reached.
				int tnox = Integer.parseInt(CurX.getText());
				int tnoy = Integer.parseInt(CurY.getText());
				target.Pare.setCurPosi(tnox, tnoy);
			}
		});
		tagSetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int tnox = selTag.UsrValue.getSelectedIndex();
				String fv = tagValue.getText();
				// An empty field counts as 0, and the Float round trip reformats the text, so 3 is
				// sent as 3.0 and an empty field as 0.0.
				if (fv.length() < 1)
					fv = "0";
				fv = Float.valueOf(fv).toString();
				target.Pare.setTagValue(tnox, fv);
			}
		});
		stepBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				target.Pare.JTaskStep = 3;		//Step run Task ID
			}
		});
		drunBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only debug run clears the console first.
				debText.setText("");
				target.Pare.JTaskStep = 1;		//Debug run Task ID
			}
		});
		runBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				target.Pare.JTaskStep = 2;		//run Task ID
			}
		});
		stpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				target.Pare.JTaskStep = 5;		//stop Task ID
			}
		});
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
		pack();
	}


 	/**
 	 * Only hides the window, so its console text stays for the next time it is shown.
 	 */
 	public void myExit(){		//End Process
		setVisible(false);
  	}

	void ApplySet(){
	}
	public void setConsole(String cons){
		String setdata;

		// Clears the console once it exceeds 102400 characters, then appends the line with CRLF.
		if (debText.getText().length() > 100*1024)
			debText.setText("");
		setdata = cons + "\r\n";
		debText.append(setdata);
	}
	public void setXY(int x, int y){
		CurX.setText(String.valueOf(x));
		CurY.setText(String.valueOf(y));
	}
	public void setSelTagValueL(String val){
		// For example, val 12.5 shows as =12.5.
		selTagValueL.setText("="+val);
	}
}
