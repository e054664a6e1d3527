import java.awt.Button;
import java.awt.Label;

/************************/
/* status of Task       */
/************************/
class TaskStatus {
    Label   XYPosi;
    Label   ModuleType;
    Label   ScanTime;
    Label   Status;
    Button  Start;
    Button  Stop;

    /**
     * Fields stay null until TaskStatus_init runs, so call it before adding the components.
     */
    public TaskStatus() {}
    // == init ==
    public void TaskStatus_init() {
        // Task status
        XYPosi  = new Label("(x,y)");               // XYposition
        ModuleType = new Label("calc");             // module type
        ScanTime   = new Label("100ms");            // current scan time
        Status     = new Label("run");              // status 
        Start      = new Button("Start");           // task start
        Stop       = new Button("Stop");            // task stop
    }
    public void setValue2F(){}
    public void setF2Value(){}
}
