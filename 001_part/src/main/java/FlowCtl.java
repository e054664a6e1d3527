/*
 * Keeps a next step and a fault next step as indices and mirrors them into two Choice lists.
 * FlowCtl_init creates those lists and must run before setValue2F or getStatFlowCtl.
 */
import java.awt.Choice;

class FlowCtl {
    Choice nextStep, nextFStep;
    public int NextStep = 0;
    public int NextFStep = 1;
    public int NextStepWait = 0;
    public int NextFStepWait = 0;

    public FlowCtl() {}

    public void FlowCtl_init(String StopStr, String NextStr, String FaultStr, String WaitStr, String RetStr) {
	nextStep = new Choice();
	nextFStep = new Choice();

	nextStep.addItem(StopStr);
	nextFStep.addItem(StopStr);

	nextStep.addItem(NextStr);
	nextFStep.addItem(NextStr);

	nextStep.addItem(FaultStr);
	nextFStep.addItem(FaultStr);

	nextStep.addItem(WaitStr);
	nextFStep.addItem(WaitStr);

	// The items are stop 0, next 1, fault 2 and wait 3; the return item is added as index 4 only
	// when the matching wait flag is 1.
	if (NextStepWait == 1)
	    nextStep.addItem(RetStr);
	if (NextFStepWait == 1)
	    nextFStep.addItem(RetStr);
	setValue2F();
    }

    public void setValue2F() {
	nextStep.select(NextStep);
	nextFStep.select(NextFStep);
    }

    // 設定値を戻す処理
    public void getStatFlowCtl() {
	NextStep = nextStep.getSelectedIndex();
	NextFStep = nextFStep.getSelectedIndex();
    }
}
