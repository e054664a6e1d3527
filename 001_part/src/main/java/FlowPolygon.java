/**
 * Fills three-point arrays with an arrowhead triangle on one edge of a rectangle, chosen by
 * FlowStat.
 */
class FlowPolygon {

    public FlowPolygon() {
    }

    /**
     * States 0 to 3 put the tip at the bottom, right, left or top midpoint, with the other two
     * corners 10 pixels back. For example, LeftPos 0, TopPos 0, Width 100, Height 40 and state 1
     * give (90,10), (100,20) and (90,30). Other states return false and leave the arrays
     * untouched; each array needs at least three entries.
     */
    public boolean FlowPolygonSet(int FlowStat, int xpoint[], int ypoint[], int LeftPos, int TopPos, int Width, int Height) {
	int AXIS = 10;

	switch (FlowStat) {
	case 0://Stop
	    xpoint[0] = LeftPos + (Width) / 2 - AXIS;
	    ypoint[0] = TopPos  + Height - AXIS;
	    xpoint[1] = LeftPos + (Width) / 2;
	    ypoint[1] = TopPos  + Height;
	    xpoint[2] = LeftPos + (Width) / 2 + AXIS;
	    ypoint[2] = TopPos  + Height - AXIS;
	    // To bottom
	    break;
	case 1://Next
	    xpoint[0] = LeftPos + Width - AXIS;
	    ypoint[0] = TopPos  + (Height) / 2 - AXIS;
	    xpoint[1] = LeftPos + Width;
	    ypoint[1] = TopPos  + (Height) / 2;
	    xpoint[2] = LeftPos + Width - AXIS;
	    ypoint[2] = TopPos  + (Height) / 2 + AXIS;
	    // To right
	    break;
	case 2://Fault
	    xpoint[0] = LeftPos + AXIS;
	    ypoint[0] = TopPos  + (Height) / 2 - AXIS;
	    xpoint[1] = LeftPos;
	    ypoint[1] = TopPos  + (Height) / 2;
	    xpoint[2] = LeftPos + AXIS;
	    ypoint[2] = TopPos  + (Height) / 2 + AXIS;
	    // To left
	    break;
	case 3://Wait
	    xpoint[0] = LeftPos + (Width) / 2 - AXIS;
	    ypoint[0] = TopPos  + AXIS;
	    xpoint[1] = LeftPos + (Width) / 2;
	    ypoint[1] = TopPos;
	    xpoint[2] = LeftPos + (Width) / 2 + AXIS;
	    ypoint[2] = TopPos  + AXIS;
	    // To top
	    break;
	default:
	    return false;
	}
	return true;
    }
}
